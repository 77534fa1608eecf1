/*
 * Static entry point for showing and preloading ads. When the class loads, it reads a cached ad
 * configuration from a JSON file cache and builds a CommonAdConfig from it. initAdv later installs
 * per-style local fallback plans and initializes the two ad SDKs. Each show method asks
 * AdDirectorFactory for a director keyed by position id, sets the style, shared config, containers
 * and listener, then calls showAd. loadAd builds the same chain but calls loadAd and reports
 * through LiveData. Global switches such as isVipMode and isUploadADLog are plain static fields,
 * read here and by AdvLogManager.
 */
package androidx.appcompat.widget.shadow.xmanager;

import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.shadow.api.AdvApiUrl;
import androidx.appcompat.widget.shadow.interfaces.AdShowListener;
import androidx.appcompat.widget.shadow.model.AdvConfigBean;
import androidx.appcompat.widget.shadow.model.AdvSizePort;
import androidx.appcompat.widget.shadow.view.LequAdContainer;
import androidx.appcompat.widget.shadow.xmanager.platform.AdDirectorFactory;
import androidx.appcompat.widget.shadow.xmanager.platform.TTAdManagerHolder;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.reflect.TypeToken;
import com.lanrorex.basebiz.api.ApiResponse;
import com.lanrorex.basebiz.api.JsonFileCache;
import com.umeng.binding.pro.AppConfig;

import java.util.List;
import java.util.Map;

public class AdvManager {
    public static final String ADV_PLAT_TYPE_BXM = "bianxianmao";
    public static final String ADV_PLAT_TYPE_GOOGLE = "googlesdk-sdk";
    public static final String ADV_PLAT_TYPE_CSJ = "toutiaosdk-sdk";
    public static final String ADV_PLAT_TYPE_GDT = "gdtsdk-sdk";
    public static final String ADV_PLAT_TYPE_ONE_WAY = "oneway";
    public static final String ADV_PLAT_TYPE_ZDZJ = "zdzj";

    // 广告修改配置
    // 是否使用到云控
    public static boolean isCloudControl = false;
    /**
     * Within this class only showInterstitialAdv checks this flag; when it is true, the listener
     * gets showOnVip and no director is created.
     */
    public static boolean isVipMode = false;
    public static boolean hideSplashAndBanner = false;
    public static boolean isUploadADLog;
    public static boolean isBannerIconClose;

    /**
     * Marked volatile so a config swapped in by init is seen across threads. init replaces the
     * object rather than changing it, so a director already given the old config keeps it.
     */
    private static volatile CommonAdConfig sAdConfig = new CommonAdConfig();

    /**
     * Kept here because init builds a fresh CommonAdConfig and must pass these fallbacks into it.
     */
    private static Map<ADStyle, AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean> sLocalAdMap;

    static {
        // Runs once, when the class is first used and before initAdv. If the cache is missing, or
        // is not a success with data, the empty config from the field initializer stays in place.
        ApiResponse<AdvConfigBean> data = JsonFileCache.getInstance().read(AdvApiUrl.sAdvConfig, new TypeToken<ApiResponse<AdvConfigBean>>() {
        }.getType());
        if (data != null && data.isSucceedWithData()) {
            LogUtils.i("使用缓存的广告配置");
            // sLocalAdMap is still null at this point, so fallbacks reach this config only later
            // through setupLocalAd.
            init(data.getData().getCacheData().getAdv_position());
        }
    }

    /**
     * Installs the local fallbacks into the current config first, then initializes both SDKs with
     * the application context.
     */
    @MainThread
    public static void initAdv(Map<ADStyle, AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean> localAd) {
        setupLocalAd(localAd);
        TTAdManagerHolder.init(AppConfig.getApp());
        MobileAds.initialize(AppConfig.getApp());
    }

    /**
     * A null list is ignored and keeps the current config, while an empty list yields a config
     * with no positions.
     */
    public static void init(List<AdvConfigBean.CacheDataBean.AdvPositionBean> advPositions) {
        if (advPositions == null) {
            return;
        }
        sAdConfig = new CommonAdConfig();
        sAdConfig.init(advPositions, sLocalAdMap);
    }

    public static void setupLocalAd(Map<ADStyle, AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean> localAd) {
        AdvManager.sLocalAdMap = localAd;
        // Pushes the fallbacks into the live config so they apply without rebuilding it.
        if (sAdConfig != null) {
            sAdConfig.initLocalAd(localAd);
        }
    }

    public static void showSplashAdv(String positionId, LequAdContainer adContainer, AdShowListener listener) {
        LogUtils.dTag("splash", "showSplashAdv");
        showSplashRandom(positionId, adContainer, listener);
    }

    public static void showBanner(String positionId, LequAdContainer parent, View adClose, AdShowListener adShowListener) {
        // Defaults to a 30 percent banner with no separate second container.
        showBanner(positionId, parent, null, adClose, adShowListener, 30);
    }

    public static void showBanner(String positionId, LequAdContainer parent, View adClose, AdShowListener adShowListener, AdvSizePort port) {
        showBanner(positionId, parent, null, adClose, adShowListener, port);
    }

    public static void showBanner(String positionId, LequAdContainer leQuAdContainer, LequAdContainer gdtAdContainer, View adClose, AdShowListener adShowListener) {
        showBanner(positionId, leQuAdContainer, gdtAdContainer, adClose, adShowListener, 30);
    }

    public static void showBanner(String positionId, LequAdContainer leQuAdContainer, LequAdContainer gdtAdContainer, View adClose, AdShowListener adShowListener, int percent) {
        // The percent becomes the third AdvSizePort argument, with a fixed 16 by 9 ratio.
        showBanner(positionId, leQuAdContainer, gdtAdContainer, adClose, adShowListener, new AdvSizePort(16, 9, percent));
    }

    public static void showBanner(String positionId, LequAdContainer leQuAdContainer, LequAdContainer gdtAdContainer, View adClose, AdShowListener adShowListener, AdvSizePort port) {
        // Unlike loadAd, this chain never calls setPosition, so the director gets the id only
        // through the factory.
        AdDirectorFactory.getAdDirector(positionId)
                .setAdStyle(ADStyle.BANNER)
                .setCommonAdConfig(sAdConfig)
                .setLequAdContainer(leQuAdContainer)
                .setLequAdContainerGdt(gdtAdContainer)
                .setAdShowListener(adShowListener)
                .setPort(port)
                .setClose(adClose)
                .showAd();
    }

    public static void showVideo(String positionId, AdShowListener adShowListener) {
        showVideoRandom(positionId, adShowListener);
    }

    public static MutableLiveData<AdResult> loadAd(String positionId, ADStyle adStyle) {
        return loadAd(positionId, adStyle, null);
    }

    public static MutableLiveData<AdResult> loadAd(String positionId, ADStyle adStyle, AdvSizePort port) {
        // Result codes are 0 on load success, -1 on show error and 1 when VIP mode suppresses the
        // ad. postValue accepts calls from any thread, and an observer sees only the latest value
        // if several arrive quickly.
        MutableLiveData<AdResult> resultLiveData = new MutableLiveData<>();
        AdDirectorFactory.getAdDirector(positionId)
                .setPosition(positionId)
                .setAdStyle(adStyle)
                .setCommonAdConfig(sAdConfig)
                .setAdShowListener(new AdShowListener() {
                    @Override
                    public void loadSuccess(Object ad) {
                        resultLiveData.postValue(new AdResult(0));
                    }


                    @Override
                    public void showOnError() {
                        resultLiveData.postValue(new AdResult(-1));
                    }

                    @Override
                    public void showOnVip() {
                        resultLiveData.postValue(new AdResult(1));
                    }
                })
                .loadAd();
        return resultLiveData;
    }

    private static void showSplashRandom(String positionId, LequAdContainer adContainer, AdShowListener listener) {
        AdDirectorFactory.getAdDirector(positionId)
                .setAdStyle(ADStyle.SPLASH)
                .setLequAdContainer(adContainer)
                .setCommonAdConfig(sAdConfig)
                .setAdShowListener(listener)
                .showAd();
    }

    private static void showVideoRandom(String positionId, AdShowListener adShowListener) {
        AdDirectorFactory.getAdDirector(positionId)
                .setAdStyle(ADStyle.VIDEO)
                .setCommonAdConfig(sAdConfig)
                .setAdShowListener(adShowListener)
                .showAd();
    }

    public static void showInterstitialAdv(String positionId, AdShowListener listener) {

        // The VIP check comes before any director is built, so no load, log or SDK call happens; a
        // null listener is tolerated.
        if (isVipMode) {
            if (listener != null) {
                listener.showOnVip();
            }
            return;
        }
        AdDirectorFactory.getAdDirector(positionId)
                .setAdStyle(ADStyle.INTERSTITIAL)
                .setAdShowListener(listener)
                .setCommonAdConfig(sAdConfig)
                .showAd();
    }

    /*广告埋点*/
    public static void sendTimeOutLog(@NonNull ADStyle adStyle, String positionId) {
        // Logged under platform "all", with the position id as tag id, because no single plan is
        // known at a timeout.
        AdvLogManager.sendAdvLog(AdvLogManager.LOG_ADV_PLAT_ALL, positionId, AdvLogManager.getLogStartType(adStyle), AdvLogManager.LOG_ADV_EVENT_TIMEOUT, ADConstants.ERROR_AD_SHOW_TIMEOUT);
    }


    public static void showAdButton(String postionId, LequAdContainer adButtonContainer, AdShowListener adShowListener) {
        AdDirectorFactory.getAdDirector(postionId)
                .setAdStyle(ADStyle.BUTTON)
                .setLequAdContainer(adButtonContainer)
                .setCommonAdConfig(sAdConfig)
                .setAdShowListener(adShowListener)
                .showAd();
    }


}
