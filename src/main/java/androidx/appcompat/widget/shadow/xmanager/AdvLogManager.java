/*
 * Reports ad lifecycle events such as trigger, show, click and timeout to a collection endpoint.
 * The overloads all lead to the seven-argument sendAdvLog, which checks AdvManager.isUploadADLog,
 * builds a parameter map and subscribes to AdvApi.adCollect. Its callbacks are empty, so both
 * results and errors are ignored. getLogStartType turns a style enum into a short type code, and
 * plan entries supply the platform, app id and tag id.
 */
package androidx.appcompat.widget.shadow.xmanager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.shadow.model.AdvConfigBean;

import com.blankj.utilcode.util.LogUtils;
import com.lanrorex.basebiz.api.ApiException;
import com.lanrorex.basebiz.api.ApiObserver;
import com.lanrorex.basebiz.api.ApiResponse;
import com.umeng.binding.pro.AdvApi;

import java.util.HashMap;

public class AdvLogManager {

    // 广告开始类型
    public static final String LOG_ADV_SATRT_TYPE_KP = "kp";
    public static final String LOG_ADV_SATRT_TYPE_BANNER = "banner";
    public static final String LOG_ADV_SATRT_TYPE_JLSP = "jlsp";
    public static final String LOG_ADV_SATRT_TYPE_CP = "cp";
    public static final String LOG_ADV_SATRT_TYPE_BUTTON = "button";

    // 广告事件
    public static final String LOG_ADV_EVENT_LOAD = "trigger";
    public static final String LOG_ADV_EVENT_SHOW = "show";
    public static final String LOG_ADV_EVENT_CLICK = "click";
    public static final String LOG_ADV_EVENT_TIMEOUT = "timeout";
    public static final String LOG_ADV_EVENT_ERROR = "error";
    public static final String LOG_ADV_EVENT_FAIL = "fail";

    // 广告平台
    public static final String LOG_ADV_PLAT_ALL = "all";

    /**
     * Passing this code marks success, and the errorcode parameter is then sent empty instead of
     * the number.
     */
    public static final int ERROR_OK = 10101010;

    /**
     * Converts the enum to its short code, then delegates, with materialId defaulting to empty.
     */
    public static void sendAdvLog(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean plataInfo, ADStyle style, String event, int errorCode) {
        sendAdvLog(plataInfo, getLogStartType(style), event, errorCode);
    }

    public static void sendAdvLog(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean plataInfo, String adStyle, String event, int errorCode) {
        sendAdvLog(plataInfo, adStyle, event, errorCode, "");
    }

    /**
     * Maps each ADStyle to its log code; for example VIDEO gives jlsp and INTERSTITIAL gives cp. A
     * null style throws NullPointerException at the switch.
     */
    public static String getLogStartType(ADStyle style){
        String adStartType = "";
        switch (style) {
            case SPLASH:
                adStartType = LOG_ADV_SATRT_TYPE_KP;
                break;
            case BANNER:
                adStartType = LOG_ADV_SATRT_TYPE_BANNER;
                break;
            case INTERSTITIAL:
                adStartType = LOG_ADV_SATRT_TYPE_CP;
                break;
            case VIDEO:
                adStartType = LOG_ADV_SATRT_TYPE_JLSP;
                break;
            case BUTTON:
                adStartType = LOG_ADV_SATRT_TYPE_BUTTON;
                break;
        }
        return adStartType;
    }

    public static void sendAdvLog(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean plataInfo, String adStartType, String event, int errorCode, String materialId) {
        // Without a plan there is no platform, app id or tag id to report, so nothing is sent.
        if (plataInfo == null) {
            return;
        }
        sendAdvLog(plataInfo.getAdtype(), adStartType, plataInfo.getAppid(), plataInfo.getTagid(), event, errorCode, materialId);
    }

    public static void sendAdvLog(String adv_platform, String adStartType, String appid, String tagId, String event, int errorCode, String materialId) {
        // An unassigned static boolean is false, so nothing is uploaded until some code sets the
        // flag to true.
        if (!AdvManager.isUploadADLog) {
            return;
        }
        LogUtils.iTag("ADDirector", "sendAdvLog", adStartType, event, errorCode);
        HashMap<String, Object> params = new HashMap<>();
        params.put("advplatform", adv_platform);
        params.put("advtype", adStartType);
        params.put("appid", appid);
        params.put("tagid", tagId);
        params.put("type", event);
        // 如果是成功的话 就传空
        params.put("errorcode", errorCode == ERROR_OK ? "" : errorCode);
        params.put("materialid", materialId);
        // The request is fire-and-forget: with both callbacks empty, a failed upload is simply
        // dropped.
        AdvApi.adCollect(params).subscribe(new ApiObserver<ApiResponse<Object>>(null, false) {
            @Override
            protected void onError(@NonNull ApiException e) {

            }

            @Override
            protected void onResult(@NonNull ApiResponse<Object> result) {

            }
        });
    }

    /**
     * The argument order differs from the seven-argument form, with the tag id before the start
     * type. The app id is sent as "0" and the material id as empty, for events with no plan, such
     * as AdvManager.sendTimeOutLog.
     */
    public static void sendAdvLog(String advPlatform, String tagId, String adStartType, String event, int errorCode) {
        sendAdvLog(advPlatform, adStartType, "0", tagId, event, errorCode, "");
    }

    /**
     * Sends a separate video callback request under the same upload flag, and ignores its outcome.
     */
    public static void sendAdvVideoCallBack(){
        if (!AdvManager.isUploadADLog) {
            return;
        }
        AdvApi.sendAdvVideoCallBack().subscribe(new ApiObserver<ApiResponse<Object>>(null) {
            @Override
            protected void onError(@NonNull ApiException e) {

            }

            @Override
            protected void onResult(@NonNull ApiResponse<Object> result) {

            }
        });
    }

}
