/*
 * Builds Retrofit service proxies whose responses pass through a string converter and whose calls
 * are exposed as RxJava 3 types. Every createService call constructs a fresh OkHttpClient and
 * Retrofit instance. A retry interceptor is added in both modes, and test mode adds full-body HTTP
 * logging and Stetho network inspection on top of it.
 */
package com.lanrorex.basebiz.api;

import com.blankj.utilcode.util.Utils;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class ApiClient {
    static {
        // Runs once when the class loads, so Stetho is initialized before any test-mode client
        // adds its network interceptor.
        if (com.umeng.binding.pro.AppConfig.isTestMode()) {
            Stetho.initializeWithDefaults(Utils.getApp());

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        }
    }

    public static <S> S createService(Class<S> restAPI) {
        // Default base address with a 15 000 ms timeout.
        return createService(restAPI, "https://api.example/", 15 * 1000L);
    }

    public static <S> S createService(Class<S> restAPI, String baseUrl, long timeout) {
        OkHttpClient.Builder builder;

        if (com.umeng.binding.pro.AppConfig.isTestMode()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .addInterceptor(interceptor)
                    .addInterceptor(new com.umeng.binding.pro.RetryInterceptor())
                    .addNetworkInterceptor(new StethoInterceptor());
        } else {
            builder = new OkHttpClient.Builder()
                    .addInterceptor(new com.umeng.binding.pro.RetryInterceptor())
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS);
        }
        // Connect and read timeouts both take the given value in milliseconds; the write timeout
        // keeps OkHttp's default.
        OkHttpClient client = builder.readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new com.umeng.binding.pro.StringConverterFactory())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        return retrofit.create(restAPI);
    }
}
