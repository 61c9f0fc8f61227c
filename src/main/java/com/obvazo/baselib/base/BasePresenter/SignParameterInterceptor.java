/*
 * OkHttp interceptor that collects a request's parameters, passes them through signParameters and
 * writes them back. For GET these are query parameters, for form bodies the fields, and for other
 * non-multipart bodies the top-level JSON object. signParameters returns its map unchanged, so the
 * values sent match the ones collected, but the rewrite still changes the request's shape as noted
 * below. Multipart bodies, null bodies and bodies that are not a JSON object go on with their body
 * as it was.
 */
package com.obvazo.baselib.base.BasePresenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.obvazo.baselib.util.MD5;
import com.obvazo.baselib.util.StringUtil;
import com.obvazo.baselib.util.Utils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONArray;

public class SignParameterInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl originalHttpUrl = request.url();
        HttpUrl.Builder httpUrlBuilder = originalHttpUrl.newBuilder();
        Request.Builder requestBuilder = request.newBuilder();
        // 收集非空参数
        Map<String, Object> parameters = new HashMap<>();
        String method = request.method();
        // Only a GET check chooses the branch; a bodyless method such as HEAD falls to the else
        // branch, matches neither body case and goes on unchanged.
        if (method.equalsIgnoreCase("GET")) {
            Set<String> names = originalHttpUrl.queryParameterNames();
            for (String name : names) {
                String value = originalHttpUrl.queryParameter(name);
                // Empty values are not collected but stay in the URL, since the builder started
                // from the original URL and only collected names are set again.
                if (StringUtil.isEmpty(value)) {
                    continue;
                }
                parameters.put(name, value);
            }

            Map<String, Object> export = signParameters(parameters);
            for (Map.Entry<String, Object> entry : export.entrySet()) {
                // setQueryParameter replaces every value of that name, so a repeated query
                // name ends up with only its first value.
                httpUrlBuilder.setQueryParameter(entry.getKey(), entry.getValue().toString());
            }
            HttpUrl url = httpUrlBuilder.build();
            requestBuilder.url(url);
        } else {
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                // The form is rebuilt from the collected map only, so empty fields are dropped, a
                // repeated name keeps its last value, and field order follows HashMap iteration,
                // not the original order.
                FormBody.Builder signedFormBuilder = new FormBody.Builder();
                for (int i = 0; i < formBody.size(); i++) {
                    String name = formBody.name(i);
                    String value = formBody.value(i);
                    if (StringUtil.isEmpty(value)) {
                        continue;
                    }
                    parameters.put(name, value);
                }
                Map<String, Object> export = signParameters(parameters);
                for (Map.Entry<String, Object> entry : export.entrySet()) {
                    signedFormBuilder.add(entry.getKey(), entry.getValue().toString());
                }
                FormBody signedForm = signedFormBuilder.build();
                // The original method is kept with the new body.
                requestBuilder.method(method, signedForm);
            } else if (body != null && !(body instanceof MultipartBody)) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                // Reads the whole body into memory as UTF-8 text in order to parse it.
                String bodyJson = buffer.readUtf8();
                try {
                    // TreeMap sorts keys alphabetically, so the rewritten JSON comes out in key
                    // order. A body that is no JSON object goes out as it came, unsigned.
                    parameters = JSON.parseObject(bodyJson, new TypeReference<TreeMap<String, Object>>(){}, Feature.OrderedField);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse error the original request goes on, not the copy in the builder.
                    return chain.proceed(request);
                }

                Map<String, Object> export = signParameters(parameters);
                // Re-serialized from the sorted map with content type application/json;
                // charset=utf-8, whatever type the original body had. Example: {"b":1,"a":2} goes
                // out as {"a":2,"b":1}.
                requestBuilder.method(method,
                        RequestBody.create(JSON.toJSONString(export),
                                MediaType.parse("application/json; charset=utf-8")));
            }
        }

        // For GET this sets the URL built above a second time; for other methods the builder still
        // holds the original URL, so the URL does not change.
        Request finalRequest = requestBuilder.url(httpUrlBuilder.build()).build();
        return chain.proceed(finalRequest);
    }

    /**
     * 参数签名规则实现
     * @param map
     * @param <T>
     * @return
     */
    private <T> String createSign(Map<String, T> map)
    {
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : map.keySet()) {
            T value = map.get(key);
            if (Utils.isEmpty(key) || "sign".equalsIgnoreCase(key) || null == value
                    || Utils.isEmpty(value.toString())) {
                continue;
            }
            String output;
            if (value instanceof JSONArray || value instanceof JSONObject) {
                output = JSONObject.toJSONString(value, SerializerFeature.WriteMapNullValue);
            } else if (value instanceof Object[]) {
                output = Arrays.toString((Object[]) value);
            } else {
                output = value.toString();
            }
            stringBuilder.append(key).append("=").append(output).append("&");
        }
        stringBuilder.append("key" + "=" + "YOUR_SIGN_KEY");
        return MD5.hexdigest(stringBuilder.toString()).toLowerCase();
    }

    /**
     * 参数签名处理，目前原样返回
     * @param parameters 原有参数
     * @return 处理后的参数
     */
    private Map<String, Object> signParameters(Map<String, Object> parameters) {
        // Every branch in intercept sends exactly what this returns, so the request carries the
        // collected parameters as they are.
        return parameters;
    }

}
