/*
 * The response converter reads the body text once and checks its "code" field. Only if the code is
 * "200" does it parse the whole text into the type the service method declares, so that type
 * describes the full envelope, e.g. GeneralEntity<X>. The request converter writes any body object
 * as JSON.
 */
package com.obvazo.baselib.base.BasePresenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converters on fastjson. Request bodies are sent as JSON. A response must be the
 * backend's envelope: code "200" gives the parsed value, any other code throws
 * ServerException(code, message).
 */
public class FastJsonConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final String SUCCESS_CODE = "200";

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Every type is accepted, so converter factories added after this one are never consulted
        // for response bodies.
        return new ResponseConverter<>(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestConverter<>();
    }

    static final class ResponseConverter<T> implements Converter<ResponseBody, T> {
        private final Type type;

        ResponseConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // A body can be read only once, so the same string is used for both parses.
                String json = value.string();
                JSONObject envelope = JSON.parseObject(json);
                // A missing code reads as null, which is not "200", so it ends in
                // ServerException(null, message).
                String code = envelope.getString("code");
                if (!SUCCESS_CODE.equals(code)) {
                    throw new ServerException(code, envelope.getString("message"));
                }
                return JSON.parseObject(json, type);
            } finally {
                // The body is closed both after a successful parse and when ServerException or a
                // parse error is thrown.
                value.close();
            }
        }
    }

    static final class RequestConverter<T> implements Converter<T, RequestBody> {
        @Override
        public RequestBody convert(T value) {
            // Without DisableCircularReferenceDetect an object met twice would be written as "$ref".
            return RequestBody.create(MEDIA_TYPE, JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect));
        }
    }
}
