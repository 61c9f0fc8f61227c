/*
 * Supplies the network layer's settings through the IConfigProvider callbacks: client type 0,
 * RxJava on, a FastJson converter, an in-memory cookie store, two request interceptors and one
 * fixed timeout value. Each call builds new objects, so two calls to configCookie or
 * getInterceptors give separate instances with no shared state.
 */
package com.obvazo.baselib.api;

import android.content.Context;

import com.obvazo.baselib.base.BasePresenter.FastJsonConverterFactory;
import com.obvazo.baselib.base.BasePresenter.IConfigProvider;
import com.obvazo.baselib.base.BasePresenter.LoginExprieInterceptor;
import com.obvazo.baselib.base.net.BusinessApiHeaderInterceptor;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Converter;

public final class ApiConfig implements IConfigProvider {

    /**
     * The same 20 is returned for connect, read and write; which time unit it means is decided by
     * the caller that applies it.
     */
    private static final long DEFAULT_CONNECT_TIMEOUT_MILLIS          = 20L;
    private static final long DEFAULT_READ_TIMEOUT_MILLIS             = 20L;
    private static final long DEFAULT_WRITE_TIMEOUT_MILLIS            = 20L;
    private static final long                       CONNECT_EXPIRE_TIME    = 20L;
    private static final long                       READ_EXPIRE_TIME       = 20L;
    private static final long                       WRITE_EXPIRE_TIME      = 20L;

    public static ArrayList<String> mCookies=new ArrayList<>();

    @Override
    public int okHttpClientType() {
        return 0;
    }

    @Override
    public boolean useRxJava() {
        return true;
    }

    @Override
    public Converter.Factory configJsonParseFactory() {
        return new FastJsonConverterFactory();
    }

    @Override
    public CookieJar configCookie() {
        CookieManager cookieManager = new CookieManager();
        // JavaNetCookieJar connects OkHttp to java.net cookie handling, and a new default
        // CookieManager keeps cookies in memory only, so they are lost when the process ends and
        // are not shared with a jar from another call.
        return new JavaNetCookieJar(cookieManager);
    }

    @Override
    public void configClientBuilder(Context context, OkHttpClient.Builder builder) {

    }

    @Override
    public void configImageClientBuilder(Context context, OkHttpClient.Builder builder) {
    }

    @Override
    public long configConnectTimeoutMills() {
        return DEFAULT_CONNECT_TIMEOUT_MILLIS;
    }

    @Override
    public long configReadTimeoutMills() {
        return DEFAULT_READ_TIMEOUT_MILLIS;
    }

    @Override
    public long configWriteTimeoutMills() {
        return DEFAULT_WRITE_TIMEOUT_MILLIS;
    }

    @Override
    public String[] configTrustedHostNames() {
        // An empty array adds no host names, and IsTrustAllHttpsManager below returns false.
        return new String[0];
    }

    @Override
    public boolean IsTrustAllHttpsManager() {
        return false;
    }

    @Override
    public List<Interceptor> getInterceptors() {
        // A new list on each call, with the login-expiry interceptor first and the business header
        // interceptor second; the order in which the caller adds them decides which one sees a
        // request first.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new LoginExprieInterceptor());
        interceptors.add(new BusinessApiHeaderInterceptor());
        return interceptors;
    }

}
