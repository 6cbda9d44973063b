package com.branemex.mj.mar;

import android.app.Application;
import android.os.Environment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.lzy.a.j.c;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class MyApplication extends Application implements Thread.UncaughtExceptionHandler {

    public static String storageDir = Environment.getExternalStorageDirectory() + "/XiangQin/";

    public static MyApplication instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initOkGo();

        Utils.init(this);

    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogUtils.e(String.valueOf(e.getMessage()));


    }


    private void initOkGo() {
        com.lzy.a.j.a_2 headers = new com.lzy.a.j.a_2();
        headers.put("commonHeaderKey", "okhttpHead");

        c cacheConfig = new c();



        //使用默认
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //log相关
        com.lzy.a.i.a_2 loggingInterceptor = new com.lzy.a.i.a_2("OkGo");
        loggingInterceptor.a(com.lzy.a.i.a_2.a_3.BODY);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.a(Level.SEVERE);


        builder.addInterceptor(loggingInterceptor);
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        builder.cookieJar(new com.lzy.a.e.a_2(new com.lzy.a.e.a.b_2()));

        builder.hostnameVerifier(new SystemHostnameVerifier());
        com.lzy.a.a_2.a().a(MyApplication.instance) .a(builder.build())
                .a(com.lzy.a.b.b_2.NO_CACHE)
                .a(-1L)
                .a(3)
                .a(headers)
                .a(cacheConfig);



    }
    private class SystemHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }



}
