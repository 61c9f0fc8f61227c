package com.obvazo.baselib.base.net;

import com.obvazo.baselib.app.BaseApp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the saved user's token in the request header "token" (empty when logged out).
 */
public class BusinessApiHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = BaseApp.getApp() == null ? null : BaseApp.getApp().getUserInfoBean().getToken();
        Request request = chain.request().newBuilder()
                .header("token", token == null ? "" : token)
                .build();
        return chain.proceed(request);
    }
}
