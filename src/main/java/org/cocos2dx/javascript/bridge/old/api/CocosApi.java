package org.cocos2dx.javascript.bridge.old.api;

import android.webkit.JavascriptInterface;

import androidx.lifecycle.Lifecycle;

import com.lanrorex.basebiz.api.ApiResponse;
import com.lanrorex.basebiz.hybird.dsbridge.Callback;

import org.cocos2dx.javascript.bridge.helper.CocosLifeCycleHelper;
import org.json.JSONObject;

public class CocosApi {
    public static final String LOG_TAG = "CocosApi";
    private CocosLifeCycleHelper cocosLifeCycleHelper;

    public void attachToLifeCycle(Lifecycle lifecycle) {
        if (cocosLifeCycleHelper != null) {
            cocosLifeCycleHelper.destroy();
        }
        cocosLifeCycleHelper = new CocosLifeCycleHelper(lifecycle);
    }


    public void destroy() {
    }

    @JavascriptInterface
    public String getNetwork(JSONObject json) {
        return "";
    }


    @JavascriptInterface
    public void navigateTo(JSONObject json) {
    }

    @JavascriptInterface
    public void navigateBack(JSONObject json) {
    }

    @JavascriptInterface
    public void showToast(JSONObject json) {
    }

    @JavascriptInterface
    public void showModal(JSONObject json) {
    }

    @JavascriptInterface
    public void showLoading(JSONObject json) {
    }

    @JavascriptInterface
    public void hideLoading(JSONObject json) {
    }

    @JavascriptInterface
    public void hideDialog(JSONObject json) {
    }

    @JavascriptInterface
    public void vibrator(JSONObject json, Callback<ApiResponse> completionHandler) {
    }

    @JavascriptInterface
    public void setCache(JSONObject json) {
    }

    @JavascriptInterface
    public String getCache(JSONObject json) {
        return "";
    }

    @JavascriptInterface
    public void wxLogin(JSONObject json, Callback<ApiResponse> completionHandler) {
    }

    @JavascriptInterface
    public void download(JSONObject json, Callback<ApiResponse> completionHandler) {
    }


    @JavascriptInterface
    public void request(JSONObject json, Callback<ApiResponse> completionHandler) {
    }

    @JavascriptInterface
    public String getLogParameter(JSONObject json) {
        return "";
    }

    @JavascriptInterface
    public void log(JSONObject json) {
    }

    @JavascriptInterface
    public String getPollingData(JSONObject data) {
        return "";
    }


    @JavascriptInterface
    public void onShare(JSONObject json, Callback<ApiResponse> completionHandler) {
    }

    @JavascriptInterface
    public void showVideo(JSONObject json, Callback<ApiResponse> completionHandler) {
    }

    @JavascriptInterface
    public void showBanner(JSONObject json) {
    }

    @JavascriptInterface
    public void hideBanner(JSONObject json) {
    }
}
