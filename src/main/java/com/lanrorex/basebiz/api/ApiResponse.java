package com.lanrorex.basebiz.api;

import com.blankj.utilcode.util.GsonUtils;

/**
 * The server's answer: a code (0 is success), a message and the data.
 */
public class ApiResponse<T> {
    private int code = -1; // no answer yet: not a success until a code is set
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSucceed() {
        return code == 0;
    }

    public boolean isSucceedWithData() {
        return isSucceed() && data != null;
    }

    /**
     * The JSON form, as handed to the game and to H5 pages.
     */
    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
