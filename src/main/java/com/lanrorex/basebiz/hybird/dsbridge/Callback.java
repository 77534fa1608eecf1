package com.lanrorex.basebiz.hybird.dsbridge;

/**
 * Answers a call that the page made to a bridge method.
 */
public interface Callback<T> {
    void onResult(T result);
}
