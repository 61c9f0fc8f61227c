/*
 * Keeps a single default-configured Gson, created with the class and shared through getInstance,
 * and forwards fromJson and toJson to it.
 */
package com.obvazo.baselib.util;

import com.google.gson.Gson;

/**
 * 共用的 Gson 实例。
 */
public class GsonUtil {
    private static final GsonUtil INSTANCE = new GsonUtil();

    private final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
