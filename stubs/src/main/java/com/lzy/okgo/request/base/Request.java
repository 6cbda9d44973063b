// Stand-in for the OkGo HTTP client (com.lzy.okgo): the request base (tag, params, cache mode, execute), run through OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "OkGo");
        t.setDaemon(true);
        return t;
    });
    /** Last good reply per request key, kept in REQUEST_FAILED_READ_CACHE mode: {Long time, body}. */
    private static final Map<String, Object[]> CACHE = new ConcurrentHashMap<>();
    private static final List<Run> RUNNING = new ArrayList<>();

    /** One execution: its tag, current OkHttp call and cancelled flag. */
    private static final class Run {
        final Object tag;
        volatile Call call;
        volatile boolean cancelled;

        Run(Object tag) {
            this.tag = tag;
        }
    }

    protected final String method;
    protected final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private Object tag;
    private CacheMode cacheMode;

    protected Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A null value is skipped. */
    public R params(String key, String value) {
        if (value != null) params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, File file) {
        if (file != null) params.put(key, file);
        return (R) this;
    }

    public R cacheMode(CacheMode mode) {
        cacheMode = mode;
        return (R) this;
    }

    /** The OkHttp request for these params (String or File values, common params first). */
    protected abstract okhttp3.Request.Builder newBuilder(Map<String, Object> params);

    /** Cancels the running executions whose tag equals this one; they deliver nothing. */
    public static void cancelTag(Object tag) {
        if (tag == null) return;
        synchronized (RUNNING) {
            for (Run run : RUNNING) {
                if (tag.equals(run.tag)) {
                    run.cancelled = true;
                    Call call = run.call;
                    if (call != null) call.cancel();
                }
            }
        }
    }

    public void execute(final AbsCallback<T> callback) {
        final OkGo go = OkGo.getInstance();
        final Map<String, Object> all = new LinkedHashMap<>(go.getCommonParams().urlParamsMap);
        all.putAll(params);
        final CacheMode mode = cacheMode != null ? cacheMode : go.getCacheMode();
        final String key = method + " " + url + " " + all;
        final Run run = new Run(tag);
        synchronized (RUNNING) {
            RUNNING.add(run);
        }
        callback.onStart(this);
        EXECUTOR.execute(() -> {
            T body = null;
            Throwable error = null;
            try {
                body = fetch(go, run, all, callback);
                // The kept reply lives only in this process's static map and is lost when the
                // process ends, unlike OkGo, which keeps its cache in a database that survives a
                // restart.
                if (body != null && mode == CacheMode.REQUEST_FAILED_READ_CACHE) CACHE.put(key, new Object[]{System.currentTimeMillis(), body});
            } catch (Throwable t) {
                error = t;
            }
            final T result = body;
            final Throwable failure = error;
            new Handler(Looper.getMainLooper()).post(() -> deliver(go, run, mode, key, result, failure, callback));
        });
    }

    private T fetch(OkGo go, Run run, Map<String, Object> all, AbsCallback<T> callback) throws Throwable {
        okhttp3.Request.Builder builder = newBuilder(all).tag(tag);
        for (Map.Entry<String, String> h : go.getCommonHeaders().headersMap.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        okhttp3.Request request = builder.build();
        okhttp3.Response response = null;
        for (int attempt = 0; response == null; attempt++) {
            Call call = go.getOkHttpClient().newCall(request);
            run.call = call;
            if (run.cancelled) call.cancel();
            try {
                response = call.execute();
            } catch (IOException e) {
                // This stub retries on any IOException up to the retry count, while OkGo retries
                // only on a socket timeout.
                if (run.cancelled || attempt >= go.getRetryCount()) throw e;
            }
        }
        try {
            // In this stub any non-2xx reply fails here and never reaches convertResponse; OkGo
            // treats only 404 and codes from 500 up as network errors and hands other replies to
            // convertResponse.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message() + ": " + request.url());
            }
            return callback.convertResponse(response);
        } finally {
            response.close();
        }
    }

    private void deliver(OkGo go, Run run, CacheMode mode, String key, T body, Throwable error, AbsCallback<T> callback) {
        synchronized (RUNNING) {
            RUNNING.remove(run);
        }
        if (run.cancelled) return;
        if (error == null) {
            callback.onSuccess(new Response<>(body, null));
        } else {
            Object[] kept = mode == CacheMode.REQUEST_FAILED_READ_CACHE ? CACHE.get(key) : null;
            long maxAge = go.getCacheTime();
            if (kept != null && (maxAge < 0 || System.currentTimeMillis() - (Long) kept[0] <= maxAge)) {
                callback.onCacheSuccess(new Response<>((T) kept[1], null));
            } else {
                callback.onError(new Response<>(null, error));
            }
        }
        callback.onFinish();
    }
}
