package com.lanrorex.basebiz.hybird.dsbridge;

/**
 * Receives the page's answer to a handler called through H5WebView.callHandler.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
