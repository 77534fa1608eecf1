/*
 * Reads the server base addresses from string resources and passes them to the URL holders that
 * depend on them. init() fills its own static fields first. It then builds HabityApiUrl from sApp,
 * sH5 and sCloud, gives the user and tool domains to ApiLogTags, and gives the cloud, cultivate,
 * log and ad domains to ApiAdConfig before each of those initializes.
 */
package org.cocos2dx.javascript.api;

import androidx.appcompat.widget.shadow.api.AdvApiUrl;
import androidx.appcompat.widget.shadow.api.ApiAdConfig;

import com.blankj.utilcode.util.StringUtils;
import com.lanrorex.basebiz.api.ApiLogTags;
import com.lanrorex.panda.R;

public class ApiConfig {

    public static String sUser;
    public static String sCultivate;
    public static String sLog;//日志域名
    public static String sCloud;//cloud域名
    public static String sAd;//广告域名
    public static String sTool;
    public static String sApp;
    public static String sH5;

    public static void init() {
        sUser = StringUtils.getString(R.string.user_domain);
        sCultivate = StringUtils.getString(R.string.cultivate_domain);
        sApp = StringUtils.getString(R.string.update_domain);
        sH5 = StringUtils.getString(R.string.h5_domain);
        sTool = StringUtils.getString(R.string.tool_domain);
        sUser = StringUtils.getString(R.string.user_domain);
        sLog = StringUtils.getString(R.string.log_domain);
        sCloud = StringUtils.getString(R.string.cloud_domain);
        sAd = StringUtils.getString(R.string.ad_domain);

        // Must follow the assignments above, because HabityApiUrl.init reads ApiConfig.sApp, sH5
        // and sCloud.
        HabityApiUrl.init();

        ApiLogTags.userDomain = sUser;
        ApiLogTags.toolDomain = sTool;
        ApiLogTags.init();

        // The ad config's sAdv gets the cloud domain, while its sAd gets the ad domain.
        ApiAdConfig.sAdv = sCloud;
        ApiAdConfig.sCultivate = sCultivate;
        ApiAdConfig.sLog = sLog;
        ApiAdConfig.sAd = sAd;

        AdvApiUrl.init();
    }

}
