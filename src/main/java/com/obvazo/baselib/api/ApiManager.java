package com.obvazo.baselib.api;

import android.content.Context;

import com.obvazo.baselib.BuildConfig;
import com.obvazo.baselib.app.XiaoWuApp;
import com.obvazo.baselib.base.BasePresenter.IConfigProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the app's one Retrofit (OkHttp client, fastjson converter, RxJava2 call adapter) from
 * {@link ApiConfig} and hands out cached service instances.
 * <p>
 * Addresses: when the system property {@value #STUB_HOST_PROPERTY} is set (e.g. "127.0.0.1:18080")
 * the API is at "http://" + host and the H5 pages at "http://" + host + "/h5/"; otherwise
 * BuildConfig.BASE_URL and BuildConfig.BASE_H5_URL.
 */
public class ApiManager {
    public static final String STUB_HOST_PROPERTY = "obvazo.stub.host";

    private static final Map<Class<?>, Object> SERVICE_CACHE = new ConcurrentHashMap<>();
    private static volatile Retrofit retrofit;

    private ApiManager() {
    }

    /**
     * (Re)builds the client from ApiConfig and empties the service cache. Called from
     * BaseApp.onCreate; the timeouts ApiConfig gives are taken as seconds.
     */
    public static synchronized void initialize() {
        IConfigProvider config = new ApiConfig();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.configConnectTimeoutMills(), TimeUnit.SECONDS)
                .readTimeout(config.configReadTimeoutMills(), TimeUnit.SECONDS)
                .writeTimeout(config.configWriteTimeoutMills(), TimeUnit.SECONDS)
                .cookieJar(config.configCookie());
        for (Interceptor interceptor : config.getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        Context context = XiaoWuApp.getApplication();
        config.configClientBuilder(context, builder);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(builder.build())
                .addConverterFactory(config.configJsonParseFactory());
        if (config.useRxJava()) {
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
        retrofit = retrofitBuilder.build();
        SERVICE_CACHE.clear();
    }

    /**
     * The Retrofit service for this interface, created once per initialize.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getServiceApiInstance(Class<T> service) {
        if (retrofit == null) {
            initialize();
        }
        Object instance = SERVICE_CACHE.get(service);
        if (instance == null) {
            instance = retrofit.create(service);
            SERVICE_CACHE.put(service, instance);
        }
        return (T) instance;
    }

    /**
     * Base address of the H5 pages, ending with "/".
     */
    public static String getBASE_H5_CONTENT_URL() {
        String host = getStubHost();
        return host == null ? BuildConfig.BASE_H5_URL : "http://" + host + "/h5/";
    }

    /**
     * Base address of the API (and of the push service), without a trailing "/".
     */
    public static String getBaseUrl() {
        String host = getStubHost();
        return host == null ? BuildConfig.BASE_URL : "http://" + host;
    }

    /**
     * The stand-in host ("name:port") or null when the property is unset or empty.
     */
    private static String getStubHost() {
        String host = System.getProperty(STUB_HOST_PROPERTY);
        return host == null || host.isEmpty() ? null : host;
    }
}
