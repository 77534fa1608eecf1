/*
 * Retrofit converter factory that handles String itself and hands every other type to a Gson
 * factory. String parameters become text/plain request bodies, and String return types get the
 * body text as is. The Gson fallback accepts any type, so a converter factory added after this one
 * on the same Retrofit is never reached.
 */
package com.umeng.binding.pro;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 字符串转换
 */
public class StringConverterFactory extends Converter.Factory {
    /**
     * With no charset in the media type, OkHttp encodes the string as UTF-8.
     */
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");

    private GsonConverterFactory gsonFactory = GsonConverterFactory.create();


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Matches only the exact String type, so a parameter such as List<String> or CharSequence
        // goes to Gson.
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    return toRequestBody(value);
                }

                RequestBody toRequestBody(String value) {
                    return RequestBody.create(TEXT_PLAIN, value);
                }
            };
        }
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return toText(value);
                }

                String toText(ResponseBody value) throws IOException {
                    // Reads the whole body into memory, decoding it with the response's charset,
                    // or UTF-8 when none is given.
                    return value.string();
                }
            };
        }

        return gsonFactory.responseBodyConverter(type, annotations, retrofit);
    }
}
