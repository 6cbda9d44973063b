/*
 * Adapts the update library's HttpManager to OkGo. asyncGet and asyncPost each build a String
 * request for their HTTP method and pass it to one shared execute. execute adds the parameters and
 * turns OkGo's callback into the library's onResponse or onError.
 */
package com.branemex.mj.util;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.vector.update_app.HttpManager;

import java.util.Map;

/** Runs the version check's HTTP requests through OkGo. */
public class UpdateHttpClient implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callBack) {
        execute(OkGo.<String>get(url), params, callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callBack) {
        execute(OkGo.<String>post(url), params, callBack);
    }

    /** The reply body as text goes to onResponse; a failure's message to onError. */
    private void execute(Request<String, ?> request, Map<String, String> params, final Callback callBack) {
        // A null map sends the request with no parameters.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                request.params(param.getKey(), param.getValue());
            }
        }
        request.execute(new AbsCallback<String>() {
            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                // The body is read whole into a String on OkGo's side, and onSuccess hands it on
                // unchanged.
                return response.body().string();
            }

            @Override
            public void onSuccess(Response<String> response) {
                callBack.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                Throwable e = response.getException();
                // With no exception the fixed failure text is sent. String.valueOf turns a null
                // message into "null" rather than passing null on.
                callBack.onError(e == null ? "请求失败" : String.valueOf(e.getMessage()));
            }
        });
    }
}
