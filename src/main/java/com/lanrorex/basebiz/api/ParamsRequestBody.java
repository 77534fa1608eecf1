/*
 * Collects request parameters into a map and serializes them as the body of an OkHttp request.
 * With encryptType 0 the body is plain JSON; otherwise the JSON is encrypted by the XorCipher for
 * that type and sent as a single form field named params. format, bodyType, tag and verbose are
 * only stored here and exposed through getters.
 */
package com.lanrorex.basebiz.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.lanrorex.basebiz.utils.XorCipher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.text.Charsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP 请求参数构造器
 */
public class ParamsRequestBody extends RequestBody {
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType FORM_URLENCODED = MediaType.parse("application/x-www-form-urlencoded");
    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
    /**
     * Created lazily by put, putAll or putJson, and stays null until a parameter is added.
     */
    private Map<String, Object> params;
    private int format = 1;
    private int bodyType = 0;
    /**
     * Defaults to 1, so the no-argument constructor produces an encrypted form body.
     */
    private int encryptType = 1;
    private String tag;
    private boolean verbose = false;

    public ParamsRequestBody() {
        this(1);
    }

    public ParamsRequestBody(int encryptType) {
        this(encryptType, 1);
    }

    public ParamsRequestBody(int encryptType, int format) {
        this.encryptType = encryptType;
        this.format = format;
    }

    /**
     * A repeated key overwrites the earlier value.
     */
    public ParamsRequestBody put(@NonNull String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }


    /**
     * Incoming entries overwrite existing keys; a null map makes HashMap.putAll throw
     * NullPointerException.
     */
    public ParamsRequestBody putAll(Map<String, ? extends Object> params) {
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        this.params.putAll(params);
        return this;
    }

    /**
     * Copies top-level values as they are, so nested values stay JSONObject or JSONArray objects;
     * a JSONException stops the copy but keeps the keys already added.
     */
    public ParamsRequestBody putJson(JSONObject json) {
        if (json != null) {
            try {
                Iterator<String> it = json.keys();
                String key;
                while (it.hasNext()) {
                    key = it.next();
                    this.put(key, json.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    // 加密类型 0 表示不加密
    public boolean isEncrypted() {
        return encryptType != 0;
    }

    public String toJson() {
        // A null or empty map yields an empty string rather than {}.
        return ObjectUtils.isEmpty(params) ? "" : GsonUtils.toJson(params);
    }


    public int getFormat() {
        return format;
    }




    @Nullable
    @Override
    public MediaType contentType() {
        // The content type follows encryption: form-urlencoded for the params= field, JSON for the
        // raw body.
        if (isEncrypted()) {
            return FORM_URLENCODED;
        } else {
            return JSON;
        }
    }

    public int getBodyType() {
        return bodyType;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public String getTag() {
        return tag;
    }


    /**
     * There is no contentLength override, so OkHttp's default of -1 applies and the body length is
     * not announced in advance.
     */
    @Override
    public void writeTo(@NotNull BufferedSink sink) throws java.io.IOException {
        String jsonStr = this.toJson();
        int type = this.encryptType;
        if (type != 0) {
            XorCipher cipher = XorCipher.get(type);

            LogUtils.e("params=" +GsonUtils.toJson(jsonStr));
            // Example: params {a:1} with encryptType 1 produce a body of params= followed by the
            // XorCipher.get(1) encryption of {"a":1}. With no params, the empty string is what
            // gets encrypted.
            jsonStr = "params=" + cipher.encrypt(jsonStr);
        }
        sink.writeString(jsonStr, Charsets.UTF_8);
        sink.flush();
    }
}
