// Stand-in for the OkGo HTTP client (com.lzy.okgo): an OkHttp interceptor that logs requests and replies through java.util.logging.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = printLevel;
        if (level == Level.NONE) return chain.proceed(request);
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        log("--> " + request.method() + " " + request.url());
        if (headers && request.headers().size() > 0) log(request.headers().toString().trim());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = (System.nanoTime() - start) / 1000000L;
        log("<-- " + response.code() + " " + response.message() + " " + request.url() + " (" + ms + "ms)");
        if (headers && response.headers().size() > 0) log(response.headers().toString().trim());
        // At BODY level this stub logs only the response body, as text of up to 1 MiB whatever its
        // content type; OkGo's interceptor also logs the request body, and prints bodies of text
        // types only.
        if (level == Level.BODY) log(response.peekBody(1024L * 1024L).string());
        return response;
    }
}
