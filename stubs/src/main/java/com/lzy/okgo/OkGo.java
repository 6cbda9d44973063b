// Stand-in for the OkGo HTTP client (com.lzy.okgo): global setup, get/post entry points and cancel by tag; the HTTP work is done by OkHttp.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient client;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1L;
    private int retryCount;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        // This stub keeps nothing, where the library's init stores the Application and sets up
        // defaults.
        return this;
    }

    public synchronized OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /** Maximum age in ms of a kept reply; negative: never expires. */
    public OkGo setCacheTime(long millis) {
        cacheTime = millis;
        return this;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /** Extra attempts after an IO failure. */
    public OkGo setRetryCount(int count) {
        retryCount = Math.max(0, count);
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.headersMap.putAll(headers.headersMap);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public OkGo addCommonParams(HttpParams params) {
        commonParams.urlParamsMap.putAll(params.urlParamsMap);
        return this;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    /** Cancels the running calls of this tag; they deliver no callback. */
    public void cancelTag(Object tag) {
        Request.cancelTag(tag);
    }
}
