/*
 * Holds a lazily built, process-wide OkHttpClient with one interceptor that may rewrite where each
 * request goes. On every request the interceptor reads the passenger.server system property. When
 * that parses as a URL and the request host is in API_HOSTS, the scheme, host and port are
 * replaced while the path and query stay the same. release cancels queued and running calls and
 * drops idle pooled connections.
 */
package com.zalrolin.alibrary.core.init;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 基础库初始化：建立全库共用的OkHttpClient
 */
public class LibraryInitializer {

    /**
     * 设置了系统属性passenger.server（如 http://127.0.0.1:8089）时，发往这两个主机的请求改发到该地址，
     * 路径和参数不变
     */
    private static final String SERVER_PROPERTY = "passenger.server";
    private static final String[] API_HOSTS = {"api.example", "api.rideservice.example"};

    private static LibraryInitializer sInstance = null;
    private static OkHttpClient sOkHttpClient = null;

    public static synchronized LibraryInitializer getInstance() {
        if (sInstance == null) {
            sInstance = new LibraryInitializer();
        }
        return sInstance;
    }

    public void init(Context context) {
        // Only forces the shared client to be built.
        getOkHttpClient();
    }

    /**
     * 退出前取消进行中的请求并关闭空闲连接
     */
    public void release() {
        if (sOkHttpClient != null) {
            sOkHttpClient.dispatcher().cancelAll();
            sOkHttpClient.connectionPool().evictAll();
        }
    }

    /**
     * Synchronized so callers such as ApiClient that arrive at the same time get one instance.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            return chain.proceed(redirect(chain.request()));
                        }
                    })
                    .build();
        }
        return sOkHttpClient;
    }

    private static Request redirect(Request request) {
        String server = System.getProperty(SERVER_PROPERTY);
        // The property is read per request; if it is unset or does not parse as a URL, the request
        // goes out unchanged.
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        if (target == null) {
            return request;
        }
        for (String host : API_HOSTS) {
            if (host.equals(request.url().host())) {
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme())
                        .host(target.host())
                        .port(target.port())
                        .build();
                return request.newBuilder().url(url).build();
            }
        }
        return request;
    }
}
