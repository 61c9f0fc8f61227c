/*
 * Looks at each JSON response's envelope before the converter does. A code of "401" ends the call
 * with TokenExpiredException; every other response is passed on untouched.
 */
package com.obvazo.baselib.base.BasePresenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obvazo.baselib.base.net.TokenExpiredException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Turns an envelope with code "401" (token expired or refused) into TokenExpiredException, which
 * GeneralSubscriber answers with the "com.counselor.pass.login" broadcast.
 */
public class LoginExprieInterceptor implements Interceptor {
    private static final String TOKEN_EXPIRED_CODE = "401";
    /**
     * peekBody copies at most 1 MiB without consuming the body. A longer body gives a truncated
     * copy that fails to parse, so that response is passed on.
     */
    private static final long MAX_PEEK_BYTES = 1024 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        MediaType contentType = response.body() == null ? null : response.body().contentType();
        // Only the subtype "json" is checked, e.g. "application/json; charset=UTF-8". A type such
        // as "problem+json" is skipped.
        if (contentType != null && "json".equals(contentType.subtype())) {
            String json = response.peekBody(MAX_PEEK_BYTES).string();
            JSONObject envelope;
            try {
                envelope = JSON.parseObject(json);
            } catch (JSONException e) {
                // Not an envelope; the converter reports it.
                return response;
            }
            if (envelope != null && TOKEN_EXPIRED_CODE.equals(envelope.getString("code"))) {
                // The response is closed here, since the exception means no caller ever receives
                // it.
                response.close();
                throw new TokenExpiredException(envelope.getString("message"));
            }
        }
        return response;
    }
}
