/*
 * Runs at process start: it stores itself in a static field, sets up the global OkGo HTTP client,
 * then initializes the utility library. It also implements an uncaught-exception handler that only
 * logs the message.
 */
package com.branemex.mj.mar;

import android.app.Application;
import android.os.Environment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class MyApplication extends Application implements Thread.UncaughtExceptionHandler {

    /**
     * Computed once at class load: the external storage root followed by "/XiangQin/".
     */
    public static String storageDir = Environment.getExternalStorageDirectory() + "/XiangQin/";

    /**
     * Null until onCreate runs.
     */
    public static MyApplication instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before initOkGo, which passes MyApplication.instance to OkGo.
        instance = this;
        initOkGo();

        Utils.init(this);

    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // String.valueOf turns a null message into the text "null".
        LogUtils.e(String.valueOf(e.getMessage()));


    }


    private void initOkGo() {
        HttpHeaders headers = new HttpHeaders();
        // Added to every request made through OkGo.
        headers.put("commonHeaderKey", "okhttpHead");

        // Empty, so the common params add nothing to requests.
        HttpParams params = new HttpParams();



        //使用默认
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // BODY logs the full request and response bodies.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.SEVERE);


        builder.addInterceptor(loggingInterceptor);
        // Read, write and connect timeouts are each 60 seconds.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        // Cookies are kept in memory only and are lost when the process ends.
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));

        builder.hostnameVerifier(new SystemHostnameVerifier());
        // Caching is off, the cache time is -1, and failed requests are retried 3 times.
        OkGo.getInstance().init(MyApplication.instance).setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(3)
                .addCommonHeaders(headers)
                .addCommonParams(params);



    }
    /**
     * Passes each check to the platform's default hostname verifier.
     */
    private class SystemHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }



}
