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
        if (com.umeng.umzid.pro.d.a()) {
            Stetho.initializeWithDefaults(Utils.getApp());

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        }
    }

    public static <S> S createService(Class<S> restAPI) {
        return createService(restAPI, "https://api.example/", 15 * 1000L);
    }

    public static <S> S createService(Class<S> restAPI, String baseUrl, long timeout) {
        OkHttpClient.Builder builder;

        if (com.umeng.umzid.pro.d.a()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .addInterceptor(interceptor)
                    .addInterceptor(new com.umeng.umzid.pro.g())
                    .addNetworkInterceptor(new StethoInterceptor());
        } else {
            builder = new OkHttpClient.Builder()
                    .addInterceptor(new com.umeng.umzid.pro.g())
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS);
        }
        OkHttpClient client = builder.readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new com.umeng.umzid.pro.f())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        return retrofit.create(restAPI);
    }
}
