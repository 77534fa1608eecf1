/*
 * Holds remote configuration parsed from the cloud control response: the review switch and the
 * splash timeout. When the class loads, it reads a cached response stored under
 * HabityApiUrl.sCloudControl and applies it, so earlier values are available before a fresh fetch.
 * That URL must already be set by HabityApiUrl.init at that point. setCloudControl applies a new
 * bean, posts it as the CLOUD_CONTROL_GETTED event and copies the review switch into
 * AdvManager.isCloudControl.
 */
package org.cocos2dx.javascript.biz;

import android.text.TextUtils;

import androidx.appcompat.widget.shadow.xmanager.AdvManager;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanrorex.basebiz.api.ApiResponse;
import com.lanrorex.basebiz.api.JsonFileCache;
import com.lanrorex.basebiz.cloud.bean.CloudControlBean;

import org.cocos2dx.javascript.api.HabityApiUrl;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudControl {


    public static CloudControlBean sCloudControlBean;

    private static String homeADUrl = "http://lobby.example/template/index.html?app_id=YOUR_APP_ID&v=5#/news";
    private static boolean cloudControl;
    private static boolean showHomeAD;
    /**
     * Stays 8 until a config with a usable "configs" object sets it.
     */
    private static int splashTimeOut = 8;

    private static final String QYC_POSTIONS = "qyc-position";
    private static final String QYC_REVIEW = "qyc_review";


    static {
        ApiResponse<CloudControlBean> response = (ApiResponse<CloudControlBean>) JsonFileCache.getInstance().read(HabityApiUrl.sCloudControl, new TypeToken<ApiResponse<CloudControlBean>>() {
        }.getType());
        if (response != null && response.isSucceedWithData()) {
            LogUtils.i("使用缓存的云控配置");
            setCloudControl(response.getData());
        }
    }

    public static void enableCloudControl(boolean cloudControl) {
        AdvManager.isCloudControl = cloudControl;
    }

    public static String getHomeADUrl() {
        return homeADUrl;
    }

    public static boolean canShowHomeAD() {
        return showHomeAD;
    }

    public static boolean getCloudControl() {
        return cloudControl;
    }



    public static void setCloudControl(CloudControlBean cloudControlBean) {
        // A null bean or empty cache data skips parsing, but the current switch is still pushed to
        // AdvManager below.
        if (cloudControlBean != null && !TextUtils.isEmpty(cloudControlBean.getCacheData())) {
            CloudControl.sCloudControlBean = cloudControlBean;//保存云控数据
            // Only the JSONObject constructor can throw here; if it does, the bean is already
            // stored but no event is posted and the switch stays unchanged.
            try {
                JSONObject config = new JSONObject(cloudControlBean.getCacheData());

                // qyc_review counts only as an object of type 1: {"type":1,"value":true} gives
                // true, and anything else gives false.
                cloudControl = getValueByKey(QYC_REVIEW, config);

                JSONObject configs = config.optJSONObject("configs");
                // With type 2, "value" is read as an object. For example,
                // {"type":2,"value":{"splash_timeout":3}} gives 3, and a missing key gives 5; a
                // value that is no object keeps the previous timeout.
                if (configs != null && configs.optInt("type") == 2 && configs.optJSONObject("value") != null) {
                    splashTimeOut = configs.optJSONObject("value").optInt("splash_timeout", 5);

                }

                // Listeners receive the whole bean, posted only after the cache data has parsed.
                LiveEventBus.get("CLOUD_CONTROL_GETTED").post(cloudControlBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        enableCloudControl(cloudControl);

    }

    public static int getSplashTimeOut() {
        return splashTimeOut;
    }

    /**
     * Reads a boolean switch entry; a missing key, a non-object value or a type other than 1 all
     * give false.
     */
    private static boolean getValueByKey(String key, JSONObject config) {
        JSONObject cache = config.optJSONObject(key);
        if (cache != null && cache.optInt("type") == 1) {
            return cache.optBoolean("value");
        }
        return false;
    }


}
