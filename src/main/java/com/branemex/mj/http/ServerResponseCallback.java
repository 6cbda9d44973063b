/*
 * Parses a response only when the callback's type argument is a parameterized BaseResponse. Code 1
 * returns the parsed object. Code 2 is reported to handleLoginConflict and then throws. Any other
 * code throws. Every path closes the response, and a thrown exception keeps OkGo from calling
 * onSuccess.
 */
package com.branemex.mj.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import com.branemex.mj.model.BaseResponse;
import com.branemex.mj.api.ActivityNavigator;

public abstract class ServerResponseCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {

    @Override
    public T convertResponse(Response response) {
        // For example, new ServerResponseCallback<BaseResponse<User>>(){} yields
        // BaseResponse<User>. A bare BaseResponse is a Class rather than a ParameterizedType, so
        // it throws on the next line.
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("没有填写泛型参数");
        }
        com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(response.body().charStream());
        Type rawType = ((ParameterizedType) type).getRawType();
        // Any other generic type is rejected without reading the body.
        if (rawType == BaseResponse.class) {
            BaseResponse baseResponse = GsonUtil.fromJson(jsonReader, type);
            if (baseResponse.code==1) {
                // Closed once the reader has consumed the body, on the success path as on each
                // error path.
                response.close();
                return (T) baseResponse;
            } else if (baseResponse.code==2) {
                response.close();
                ActivityNavigator.handleLoginConflict(baseResponse.code);
                // Throwing after the conflict is reported sends this request to OkGo's error
                // callback, so onSuccess never sees code 2.
                throw new IllegalStateException("服务端接口错误");
            } else {
                response.close();
                throw new IllegalStateException("服务端接口错误");
            }
        } else {
            response.close();
            throw new IllegalStateException("基类错误无法解析!");
        }
    }
}
