/*
 * Exposes user and routing actions to an H5 page. Each call casts the page's params to JSONObject
 * and forwards them to H5UserHelper or H5RouteHelper. Calls that use h5UserHelper must not arrive
 * after destroy, which sets it to null.
 */
package org.cocos2dx.javascript.h5;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.lanrorex.basebiz.api.ApiResponse;
import com.lanrorex.basebiz.hybird.dsbridge.Callback;
import com.umeng.binding.pro.H5JsApi;

import org.cocos2dx.javascript.h5.helper.H5RouteHelper;
import org.cocos2dx.javascript.h5.helper.H5UserHelper;
import org.json.JSONObject;

public class AppH5JsApi implements H5JsApi {


    /**
     * Kept only to build h5UserHelper; destroy clears it.
     */
    private AppH5WebView appH5WebView;
    private H5UserHelper h5UserHelper;

    /**
     * Needs no view, so it is created eagerly and destroy leaves it in place.
     */
    private H5RouteHelper h5RouteHelper = new H5RouteHelper();

    public AppH5JsApi(AppH5WebView appH5WebView) {
        this.appH5WebView = appH5WebView;
        h5UserHelper = new H5UserHelper(appH5WebView);
    }

    @JavascriptInterface
    @Keep
    public void bindWechat(Object params, Callback<ApiResponse> cb) {
        // params must be a JSONObject, or the cast throws ClassCastException.
        h5UserHelper.bindWechat((JSONObject) params, cb);
    }

    @JavascriptInterface
    @Keep
    public void bindPhone(Object params, Callback<ApiResponse> cb) {
    }

    @Override
    public void destroy() {
        // The helper is destroyed before its reference is dropped, so its own cleanup still runs.
        h5UserHelper.destroy();
        appH5WebView = null;
        h5UserHelper = null;
    }

    @JavascriptInterface
    @Keep
    public void log(Object params) {
        h5UserHelper.log((JSONObject) params);
    }

    @JavascriptInterface
    @Keep
    public void shareActivity(Object params) {
    }
    /**
     * 路由跳转
     */
    @JavascriptInterface
    @Keep
    public void redirectTo(Object params) {
        // Same JSONObject cast requirement as the other handlers.
        h5RouteHelper.redirectTo((JSONObject) params);
    }
}
