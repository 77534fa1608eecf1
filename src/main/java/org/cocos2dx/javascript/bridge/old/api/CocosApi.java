/*
 * Holds the operations the game can reach through CocosBridgeHelper's reflective dispatch. Each
 * public method receives the parsed message. A method with a second CocosCompletionHandler
 * parameter is dispatched as async, and its handler reports the result later. The others run
 * synchronously, and a String return becomes the reply's data. Calls forward either to static
 * CocosBridge methods or to helper objects owned by this instance.
 */
package org.cocos2dx.javascript.bridge.old.api;

import android.webkit.JavascriptInterface;

import androidx.lifecycle.Lifecycle;

import org.cocos2dx.javascript.bridge.BridgeConstants;
import org.cocos2dx.javascript.bridge.CocosBridge;
import org.cocos2dx.javascript.bridge.helper.CocosLifeCycleHelper;
import org.cocos2dx.javascript.bridge.helper.CocosRequestHelper;
import org.cocos2dx.javascript.bridge.helper.CocosShareHelper;
import org.cocos2dx.javascript.bridge.helper.CocosUIHelper;
import org.cocos2dx.javascript.bridge.old.CocosCompletionHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class CocosApi {
    public static final String LOG_TAG = "CocosApi";
    /**
     * Replaced on each attachToLifeCycle; the previous helper is destroyed first, so at most one
     * is held.
     */
    private CocosLifeCycleHelper cocosLifeCycleHelper;
    /**
     * Request, share and UI helpers are created with the instance and shared by all calls to it.
     */
    private final CocosRequestHelper cocosRequestHelper = new CocosRequestHelper();
    private final CocosShareHelper cocosShareHelper = new CocosShareHelper();
    private final CocosUIHelper cocosUIHelper = new CocosUIHelper();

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
        return CocosBridge.getNetwork();
    }


    @JavascriptInterface
    public void navigateTo(JSONObject json) {
        CocosBridge.navigateTo(json.toString());
    }

    @JavascriptInterface
    public void navigateBack(JSONObject json) {
    }

    @JavascriptInterface
    public void showToast(JSONObject json) {
        CocosBridge.showToast(json.toString());
    }

    @JavascriptInterface
    public void showModal(JSONObject json) {
    }

    @JavascriptInterface
    public void showLoading(JSONObject json) {
        // Forwards the whole message plus its callback-key value, which is "" when absent.
        CocosBridge.showLoading(json.toString(), json.optString(BridgeConstants.JSON_KEY_CALLBACK));
    }

    @JavascriptInterface
    public void hideLoading(JSONObject json) {
        CocosBridge.hideLoading();
    }

    @JavascriptInterface
    public void hideDialog(JSONObject json) {
    }

    @JavascriptInterface
    public void vibrator(JSONObject json, CocosCompletionHandler<String> completionHandler) {
    }

    @JavascriptInterface
    public void setCache(JSONObject json) {
        // A missing key or value is stored as "", because optString substitutes "".
        CocosBridge.setConfig(json.optString("key"), json.optString("value"));
    }

    @JavascriptInterface
    public String getCache(JSONObject json) {
        // A missing defaultValue becomes ""; the stored or default string is returned as the
        // reply's data.
        return CocosBridge.getConfig(json.optString("key"), json.optString("defaultValue"));
    }

    @JavascriptInterface
    public void wxLogin(JSONObject json, CocosCompletionHandler<String> completionHandler) {
        // The message content is not used; only the handler is passed on.
        cocosShareHelper.wxLogin(completionHandler);
    }

    @JavascriptInterface
    public void download(JSONObject json, CocosCompletionHandler<String> completionHandler) {
    }


    @JavascriptInterface
    public void request(JSONObject json, CocosCompletionHandler<String> completionHandler) {
        try { // "method" names this call here, so the request's own method comes as "type"
            // When "type" is absent the request defaults to post; e.g.
            // {"method":"request","url":"…"} is forwarded with "method":"post".
            json.put(BridgeConstants.JSON_KEY_METHOD, json.optString("type", "post"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cocosRequestHelper.request(json.toString(), completionHandler);
    }

    @JavascriptInterface
    public String getLogParameter(JSONObject json) {
        return CocosBridge.getLogParameter();
    }

    @JavascriptInterface
    public void log(JSONObject json) {
        CocosBridge.log(json.toString());
    }

    @JavascriptInterface
    public String getPollingData(JSONObject data) {
        // The reply's data is always the empty string.
        return "";
    }


    @JavascriptInterface
    public void onShare(JSONObject json, CocosCompletionHandler<String> completionHandler) {
        cocosShareHelper.share(json.toString(), completionHandler);
    }

    @JavascriptInterface
    public void showVideo(JSONObject json, CocosCompletionHandler<String> completionHandler) {
        // The ad position is read from "posID"; "" when absent.
        cocosUIHelper.showVideoAd(json.optString("posID"), completionHandler);
    }

    @JavascriptInterface
    public void showBanner(JSONObject json) {
        // Passes the banner "key" and callback-key values, each "" when absent.
        CocosBridge.showBanner(json.optString("key"), json.optString(BridgeConstants.JSON_KEY_CALLBACK));
    }

    @JavascriptInterface
    public void hideBanner(JSONObject json) {
        CocosBridge.hideBanner(json.optString(BridgeConstants.JSON_KEY_CALLBACK));
    }
}
