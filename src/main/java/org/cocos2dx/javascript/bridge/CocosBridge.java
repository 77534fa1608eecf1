/*
 * Static entry points that the game script calls through the JavascriptInterface bridge. Each one
 * hands its raw JSON string to one of four shared helper instances, or answers synchronously with
 * a string built by Gson. Asynchronous calls take the name of a game callback function, and
 * jsCallbackHandler wraps that name so a helper's success or fail ends in Js.call with the result
 * string. The request, share, UI and config helpers are created once when the class loads and are
 * shared by every call. The lifecycle helper is instead replaced each time start is called with a
 * new Lifecycle.
 */
package org.cocos2dx.javascript.bridge;

import android.webkit.JavascriptInterface;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanrorex.basebiz.account.bean.AccountInfo;
import com.lanrorex.basebiz.api.ApiResponse;
import com.lanrorex.basebiz.hybird.api.H5SystemInfo;
import com.lanrorex.basebiz.hybird.api.H5UserInfo;
import com.lanrorex.basebiz.utils.AppCommonParams;
import com.lanrorex.basebiz.utils.TimeFormatUtils;
import com.umeng.binding.pro.AccountManager;

import org.cocos2dx.javascript.biz.CloudControl;
import org.cocos2dx.javascript.bridge.helper.CocosConfigHelper;
import org.cocos2dx.javascript.bridge.helper.CocosLifeCycleHelper;
import org.cocos2dx.javascript.bridge.helper.CocosRequestHelper;
import org.cocos2dx.javascript.bridge.helper.CocosShareHelper;
import org.cocos2dx.javascript.bridge.helper.CocosUIHelper;
import org.cocos2dx.javascript.bridge.old.CocosCompletionHandler;
import org.json.JSONObject;

public class CocosBridge {
    /**
     * The only state these helpers keep is CocosRequestHelper's disposable set and CocosUIHelper's
     * last toast, so one static instance serves all calls.
     */
    private static CocosRequestHelper cocosRequestHelper =new CocosRequestHelper();
    private static CocosShareHelper cocosShareHelper =new CocosShareHelper();
    private static CocosUIHelper cocosUIHelper =new CocosUIHelper();
    private static CocosConfigHelper cocosConfigHelper =new CocosConfigHelper();
    private static CocosLifeCycleHelper cocosLifeCycleHelper;

    /**
     * Destroying the previous helper first unregisters its observer, so after repeated start calls
     * only the newest lifecycle sends hide and show events to the game.
     */
    public static void start(Lifecycle lifecycle ){
        if(cocosLifeCycleHelper!=null){
            cocosLifeCycleHelper.destroy();
        }
        cocosLifeCycleHelper=new CocosLifeCycleHelper(lifecycle);
    }


    /**
     * 网络请求
     */
    @JavascriptInterface
    public static void request(final String paramsJson, final String callback) {
        // The request result is passed to the callback unchanged as a string. If the request fails
        // to start, the callback gets a code -1 response instead.
        cocosRequestHelper.request(paramsJson, jsCallbackHandler(callback));
    }

    /**
     * 显示/隐藏 加载中
     */
    @JavascriptInterface
    public static void showLoading(final String paramsJson, final String callback) {
        // Unlike request, the raw callback name is passed on, and the helper itself sends a
        // success with null data when the loading dialog is dismissed.
        cocosUIHelper.showLoading(paramsJson,callback);
    }

    @JavascriptInterface
    public static void hideLoading() {
        cocosUIHelper.hideLoading();
    }

    /**
     * 显示提示
     * @param paramsJson
     */
    @JavascriptInterface
    public static void showToast(final String paramsJson) {
        cocosUIHelper.showToast(paramsJson);
    }


    @JavascriptInterface
    public static void showModal(final JSONObject object) {

    }


    @JavascriptInterface
    public static void showDialog(final JSONObject object) {

    }


    @JavascriptInterface
    public static void hideDialog(final JSONObject object) {

    }


    /**
     * 显示视频广告
     */
    @JavascriptInterface
    public static void showVideo(final String posID, final String callbackFun) {
       // The callback gets a code 0 response after onUserReward, or a code -1 response with
       // "close" or "error" otherwise.
       cocosUIHelper.showVideoAd(posID, jsCallbackHandler(callbackFun));
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public static void onShare(final String paramJson, final String callback) {
    cocosShareHelper.share(paramJson, jsCallbackHandler(callback));
    }

    @JavascriptInterface
    public static void navigateBack(final String url) {

    }


    /**
     * 跳转
     *
     * @param paramsJson
     */
    @JavascriptInterface
    public static void navigateTo(final String paramsJson) {
      cocosUIHelper.navigateTo(paramsJson);
    }


    /**
     * 日志处理
     *
     * @param paramsJson
     */
    @JavascriptInterface
    public static void log(final String paramsJson) {
      cocosUIHelper.log(paramsJson);
    }

    /**
     * 网络状态
     */
    @JavascriptInterface
    public static String getNetwork() {
      return TimeFormatUtils.getNetworkName(NetworkUtils.getNetworkType());
    }

    //获取系统信息
    @JavascriptInterface
    public static String getSystemInfo() {
        return GsonUtils.toJson(new H5SystemInfo());
    }

    //获取用户信息
    @JavascriptInterface
    public static String getUserInfo() {
        AccountInfo info = AccountManager.getInstance().getAccountInfo();
        H5UserInfo userInfo = new H5UserInfo();
        // With no account info, nickname becomes an empty string and userinfo stays null, while
        // uid and mobile are still read from AccountManager.
        userInfo.nickname = info != null ? info.getNickName() : "";
        userInfo.uid = AccountManager.getInstance().getUid();
        userInfo.mobile = AccountManager.getInstance().getMobile();
        userInfo.userinfo = info;
        return GsonUtils.toJson(userInfo);
    }

    /**
     * 获取全局参数
     */
    @JavascriptInterface
    public static String getLogParameter() {
        return GsonUtils.toJson(AppCommonParams.getAppCommonParamMap());
    }

    /**
     * 显示banner
     */
    @JavascriptInterface
    public static void showBanner(final String key, final String callbackFun) {
       cocosUIHelper.showBannerAd(key,callbackFun);
    }

    /**
     * 隐藏banner
     */
    @JavascriptInterface
    public static void hideBanner(final String callbackFun) {
      cocosUIHelper.hideBannerAd(callbackFun);
    }

    /**
     * 获取cloudControl
     */
    @JavascriptInterface
    public static String getCloudControl() {
        // Serializes whatever bean CloudControl holds at the moment of the call.
        return GsonUtils.toJson(CloudControl.sCloudControlBean);
    }



    /**
     * 获取、设置配置项
     *
     * @param key
     * @param defaultValue
     */
    @JavascriptInterface
    public static String getConfig(String key, String defaultValue) {
       // The config helper substitutes the current language as the default for the "lang" key;
       // both the key and the result are logged.
       String config = cocosConfigHelper.getConfig(key,defaultValue);
       LogUtils.i("getConfig", key, config);
       return config;
    }

    /**
     * 获取、设置配置项
     *
     * @param key
     * @param value
     */
    @JavascriptInterface
    public static void setConfig(String key, String value) {
     // Setting "lang" also relaunches the app about half a second later.
     cocosConfigHelper.setConfig(key,value);
    }

    /**
     * 微信登陆
     *
     * @param callback
     */
    @JavascriptInterface
    public static void wxLogin(final String callback) {
       // The callback receives the user data in a code 0 response on login, or a code -1 response
       // with an empty message otherwise.
       cocosShareHelper.wxLogin(jsCallbackHandler(callback));
    }

    /**
     * -----------------------------------------工具方法-------------------------------------
     */
    public static ApiResponse getResponse() {
        // Default success response (code 0, null data, empty message), used by the share and video
        // callbacks.
        return getResponse(BridgeConstants.CODE_SUCCESS, null, "");
    }

    public static <T> ApiResponse<T> getResponse(int code, T data, String message) {
        ApiResponse<T> response = new ApiResponse<>();
        response.setCode(code);
        response.setData(data);
        response.setMessage(message);
        return response;
    }

    /**
     * Answers the game's callback function: success hands the JSON on, fail a code -1 response.
     */
    public static CocosCompletionHandler<String> jsCallbackHandler(final String callbackFunc) {
        return new CocosCompletionHandler<String>() {
            @Override
            public void fail(String message) {
                jsCallbackFail(callbackFunc, message);
            }

            @Override
            public void success(String message) {
                jsCallback(callbackFunc, message);
            }
        };
    }

    public static <T> void jsCallbackSuccess(String callbackFunc, T data) {
        // Wraps data into a code 0 response with an empty message. Null data is allowed, as the UI
        // helper uses for dismiss and close events.
        jsCallback(callbackFunc, getResponse(BridgeConstants.CODE_SUCCESS, data, ""));
    }

    public static void jsCallbackFail(String callbackFunc, String errorMsg) {
        jsCallback(callbackFunc, getResponse(-1, null, errorMsg));
    }

    /**
     * A null response calls the function with no argument; otherwise the response's toString is
     * passed. This is the same branch as jsCallback, but it goes through Js.callGlobal.
     */
    public static void jsCallbackGlobal(String callbackFunc, ApiResponse apiResponse) {
        if (apiResponse == null) {
            Js.callGlobal(callbackFunc);
        } else {
            Js.callGlobal(callbackFunc, apiResponse.toString());
        }
    }

    public static void jsCallback(String callbackFunc, ApiResponse apiResponse) {
        if (apiResponse == null) {
            Js.call(callbackFunc);
        } else {
            Js.call(callbackFunc, apiResponse.toString());
        }
    }

    /**
     * String overload used by jsCallbackHandler. The string goes to the game unchanged, and null
     * calls the function with no argument.
     */
    public static void jsCallback(String callbackFunc, String apiResponse) {
        if (apiResponse == null) {
            Js.call(callbackFunc);
        } else {
            Js.call(callbackFunc, apiResponse);
        }
    }


}
