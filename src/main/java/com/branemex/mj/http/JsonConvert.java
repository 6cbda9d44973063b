/*
 * Converts an OkHttp response into the type given at construction. The JSONObject case reads the
 * whole body as text; every other type is streamed to GsonUtil. After parsing, a BaseResponse with
 * code 2 triggers ActivityNavigator.handleLoginConflict, and the finally block closes the response
 * on every path, including the null-body return and parse exceptions.
 */
package com.branemex.mj.http;

import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.model.BaseResponse;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a reply body into T: a JSONObject target gets the parsed JSON text, any other type (e.g.
 * BaseResponse<PageResult<AddressItem>>) is parsed with Gson. A BaseResponse with code 2 (login
 * conflict) clears the session. The response is always closed.
 */
public class JsonConvert<T> {

    private Type type;

    public JsonConvert(Type type) {
        this.type = type;
    }

    public T convertResponse(Response response) throws IOException, JSONException {
        try {
            ResponseBody body = response.body();
            if (body == null) {
                return null;
            }
            if (type == JSONObject.class) {
                // The unchecked cast holds because type is JSONObject in this branch.
                return (T) new JSONObject(body.string());
            }
            T result = GsonUtil.fromJson(new JsonReader(body.charStream()), type);
            if (result instanceof BaseResponse && ((BaseResponse) result).code == 2) {
                ActivityNavigator.handleLoginConflict(2);
            }
            return result;
        } finally {
            response.close();
        }
    }
}
