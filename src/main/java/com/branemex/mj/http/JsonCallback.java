/*
 * Converts an OkGo response body with JsonConvert, using the type argument that the concrete
 * subclass declares for T.
 */
package com.branemex.mj.http;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;

public abstract class JsonCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {

    private Type responseType;
    private Class<T> rawType;

    @Override
    public void onStart(com.lzy.okgo.request.base.Request<T, ? extends com.lzy.okgo.request.base.Request> request) {
        super.onStart(request);
    }

    @Override
    public T convertResponse(Response response) throws IOException, JSONException {
        if (responseType == null) {
            if (rawType != null) {
                JsonConvert<T> adapter = new JsonConvert<>(rawType);
                return adapter.convertResponse(response);
            } else {
                // Reads T from the subclass declaration; for example, new
                // JsonCallback<List<Item>>(){} gives List<Item>. If the direct superclass is not
                // parameterized, the cast throws a ClassCastException.
                Type genType = getClass().getGenericSuperclass();
                Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                // Cached, so later responses on the same callback skip the reflection.
                responseType = type;
            }
        }
        JsonConvert<T> adapter = new JsonConvert<>(responseType);
        return adapter.convertResponse(response);

    }
}
