/*
 * Declares the settings ApiManager reads: timeouts, cookie jar, interceptors, JSON converter and
 * whether to add the RxJava adapter.
 */
package com.obvazo.baselib.base.BasePresenter;

import android.content.Context;

import java.util.List;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;

/**
 * Network settings that ApiManager builds its OkHttp client and Retrofit from (see ApiConfig).
 */
public interface IConfigProvider {
    int okHttpClientType();

    boolean useRxJava();

    Converter.Factory configJsonParseFactory();

    CookieJar configCookie();

    void configClientBuilder(Context context, OkHttpClient.Builder builder);

    void configImageClientBuilder(Context context, OkHttpClient.Builder builder);

    /**
     * ApiManager passes all three timeouts as seconds, whatever the "Mills" in their names says.
     */
    long configConnectTimeoutMills();

    long configReadTimeoutMills();

    long configWriteTimeoutMills();

    String[] configTrustedHostNames();

    boolean IsTrustAllHttpsManager();

    List<Interceptor> getInterceptors();
}
