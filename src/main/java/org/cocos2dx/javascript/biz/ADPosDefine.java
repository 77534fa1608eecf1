/*
 * Sets up the ad manager with fallback ad plans stored as JSON string resources. initAdvManager
 * initializes AppConfig first. It then parses one plan each for splash, banner and video and hands
 * that map to AdvManager.initAdv, and last it turns off ad log uploading. The three constants are
 * the position IDs for splash, video and banner.
 */
package org.cocos2dx.javascript.biz;

import androidx.appcompat.widget.shadow.model.AdvConfigBean;
import androidx.appcompat.widget.shadow.xmanager.ADStyle;
import androidx.appcompat.widget.shadow.xmanager.AdvManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanrorex.panda.R;
import com.umeng.binding.pro.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class ADPosDefine {

    // 开屏位
    public final static String SPLASH = "h1c2x3g400000001";
    // 视频
    public final static String VIDEO = "h1c2x3g400000002";
    //banner
    public final static String BANNER = "h1c2x3g400000003";


    public static void initAdvManager() {
        AppConfig.init(AppConfig.getApp(), false);
        initLocalAdConfig();
        AdvManager.isUploadADLog = false;
    }


    /**
     * The map is raw-typed, keyed by ADStyle constants, with each value parsed from its resource
     * into a PlanBean.
     */
    private static void initLocalAdConfig() {
        Map localData = new HashMap<>();
        localData.put(ADStyle.SPLASH, GsonUtils.fromJson(StringUtils.getString(R.string.ad_default_splash_gson), AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean.class));
        localData.put(ADStyle.BANNER, GsonUtils.fromJson(StringUtils.getString(R.string.ad_default_banner_gson), AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean.class));
        localData.put(ADStyle.VIDEO, GsonUtils.fromJson(StringUtils.getString(R.string.ad_default_video_gson), AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean.class));
        AdvManager.initAdv(localData);
    }
}
