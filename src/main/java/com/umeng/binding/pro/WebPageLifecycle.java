/*
 * Passes a host page's visibility changes to the JavaScript side of an H5WebView. It calls the
 * "onShow" or "onHide" bridge handler with an empty parameter map and logs whatever the page
 * returns. After detach drops the view, both calls only log and send nothing.
 */
package com.umeng.binding.pro;

import com.blankj.utilcode.util.LogUtils;
import com.lanrorex.basebiz.hybird.dsbridge.H5WebView;
import com.lanrorex.basebiz.hybird.dsbridge.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class WebPageLifecycle {
    private H5WebView webView;

    public WebPageLifecycle(H5WebView webView) {
        this.webView = webView;
    }

    public void onPageShow() {
        LogUtils.dTag("h5js_api", "callOnPageShow");
        if (webView != null) {
            Map<String, Object> params = new HashMap<>();
            // The arguments are an array holding one empty map. The page's answer arrives later in
            // the callback.
            webView.callHandler("onShow", new Object[]{params}, new ResultCallback<Object>() {
                @Override
                public void onResult(Object o) {
                    LogUtils.dTag("h5js_api", "onShow返回", o);
                }
            });
        }
    }

    public void onPageHide() {
        LogUtils.dTag("h5js_api", "callOnPageHide");
        if (webView != null) {
            Map<String, Object> params = new HashMap<>();
            webView.callHandler("onHide", new Object[]{params}, new ResultCallback<Object>() {
                @Override
                public void onResult(Object o) {
                    LogUtils.dTag("h5js_api", "onHide返回", o);
                }
            });
        }
    }

    /**
     * Drops the reference so this object no longer keeps the WebView alive. Later calls skip the
     * bridge.
     */
    public void detach() {
        webView = null;
    }
}
