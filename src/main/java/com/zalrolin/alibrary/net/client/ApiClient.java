/*
 * Caches one Retrofit per base URL string in a static map. Each one is built on the shared
 * OkHttpClient with Gson conversion and RxJava call adapters.
 */
package com.zalrolin.alibrary.net.client;

import android.content.Context;

import com.zalrolin.alibrary.core.init.LibraryInitializer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 每个baseUrl一个Retrofit（Gson解析，接口返回rx.Observable），共用LibraryInitializer的OkHttpClient
 */
public class ApiClient {

    private static final Map<String, Retrofit> sRetrofits = new HashMap<>();

    public static synchronized Retrofit get(Context context, String baseUrl) {
        // The key is the exact string, so URLs that differ only by a trailing slash get separate
        // instances; Retrofit itself requires the base URL to end in a slash.
        Retrofit retrofit = sRetrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(LibraryInitializer.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            sRetrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
