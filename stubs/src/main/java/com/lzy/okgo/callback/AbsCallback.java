// Stand-in for the OkGo HTTP client (com.lzy.okgo): the callback base that the app's callbacks extend.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    /** On the calling thread, before the request is sent. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    /** Off the main thread: turns a 2xx reply into the body. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    /** A kept reply delivered after a failed request (CacheMode.REQUEST_FAILED_READ_CACHE). */
    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    /** After onSuccess, onCacheSuccess or onError. */
    public void onFinish() {
    }
}
