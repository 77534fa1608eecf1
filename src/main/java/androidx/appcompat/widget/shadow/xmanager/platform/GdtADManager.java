/*
 * Connects the GDT ad SDK to the shared platform-manager contract. It registers the app with the
 * SDK and preloads banner, splash and reward-video ads into caller listeners. It shows those ads
 * either freshly loaded or from an AdCache. Each show path wraps the caller's AdShowListener in an
 * AdSDKWrappedListener that sends click, show and fail logs for the plan through AdvLogManager. On
 * any error, or on a cached object of the wrong type, that wrapper calls
 * adDirector.continueShowAd() so the director can move on. Banners render into lequAdContainerGdt
 * when the director has one and into lequAdContainer otherwise, while splash ads are shown in
 * lequAdContainer.
 */
package androidx.appcompat.widget.shadow.xmanager.platform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.shadow.interfaces.AdSDKListener;
import androidx.appcompat.widget.shadow.interfaces.AdSDKWrappedListener;
import androidx.appcompat.widget.shadow.interfaces.AdShowListener;
import androidx.appcompat.widget.shadow.model.AdvConfigBean;
import androidx.appcompat.widget.shadow.model.BannerEntity;
import androidx.appcompat.widget.shadow.utils.ErrLogFilterUtils;
import androidx.appcompat.widget.shadow.xmanager.ADConstants;
import androidx.appcompat.widget.shadow.xmanager.AdCache;
import androidx.appcompat.widget.shadow.xmanager.AdvLogManager;
import androidx.appcompat.widget.shadow.xmanager.AdvManager;
import androidx.appcompat.widget.shadow.xmanager.platform.ylhad.YlhNativeAdView;

import com.androidquery.callback.BitmapAjaxCallback;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.umeng.binding.pro.RewardVideoManager;
import com.umeng.binding.pro.SplashAdManager;
import com.umeng.binding.pro.AppConfig;

import org.jetbrains.annotations.NotNull;

public class GdtADManager extends AbsAdPlatformManager {
    /**
     * Log tag for every debug line in this class; it is public and static, so other classes can
     * log under the same tag.
     */
    public static final String TAG = "ADDirector";

    /**
     * Builds a two-stage banner callback. The outer listener receives the loaded BannerEntity and
     * renders it through showGdtBanner only when it carries a GDT object; an inner listener then
     * logs click, show and fail. A null entity, an entity without a GDT object, or an error at
     * either stage sends the director on through continueShowAd().
     */
    @NotNull
    private AdSDKWrappedListener<YlhNativeAdView> getBannerShowCallback(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdShowListener adShowListener) {
        return new AdSDKWrappedListener<YlhNativeAdView>(adShowListener) {
            @Override
            public void getBannerEntity(BannerEntity bannerEntity) {
                // The base implementation runs before the checks below, so it is called even for a
                // null or unusable entity.
                super.getBannerEntity(bannerEntity);
                if (bannerEntity == null || bannerEntity.getGdtBean() == null) {
                    adDirector.continueShowAd();
                    LogUtils.dTag(TAG, "请求广点通失败");
                    return;
                }
                LogUtils.dTag(TAG, "请求广点通成功");
                // Uses the GDT-specific container when the director has one and falls back to the
                // shared lequAdContainer. onADShow and showCachedBanner repeat the same choice, so
                // all three must stay in step.
                showGdtBanner(bannerEntity.getGdtBean(), adDirector.lequAdContainerGdt == null ? adDirector.lequAdContainer : adDirector.lequAdContainerGdt, new AdSDKWrappedListener(adShowListener) {
                    @Override
                    public void onADClick() {
                        super.onADClick();
                        AdvLogManager.sendAdvLog(planBean, "banner", "click", AdvLogManager.ERROR_OK);
                    }

                    @Override
                    public void onADShow() {
                        // Hides the shared container only when the ad went into the separate GDT
                        // container; with no GDT container, the shared one holds the ad and stays
                        // visible.
                        if (adDirector.lequAdContainerGdt != null) {
                            adDirector.lequAdContainer.setVisibility(View.GONE);
                        }
                        LogUtils.dTag(TAG, "请求广点通展示成功");
                        // interceptDownload is given the loaded entity and the same container the
                        // ad was rendered into.
                        AdDirector.interceptDownload(bannerEntity, adDirector.lequAdContainerGdt == null ? adDirector.lequAdContainer : adDirector.lequAdContainerGdt);
                        AdvLogManager.sendAdvLog(planBean, "banner", "show", AdvLogManager.ERROR_OK);
                        // The wrapped listener is told last, after the container change, the
                        // download hook and the show log.
                        super.onADShow();
                    }

                    @Override
                    public void onErr(int code, String msg) {
                        // Only codes that pass isValidErrorCode are logged as fail, but
                        // continueShowAd below runs for every error.
                        if (isValidErrorCode(code)) {
                            AdvLogManager.sendAdvLog(planBean, "banner", "fail", code);
                        }
                        adDirector.continueShowAd();
                    }
                });
            }

            @Override
            public void onErr(int code, String msg) {
                if (isValidErrorCode(code)) {
                    AdvLogManager.sendAdvLog(planBean, "banner", "fail", code);
                }
                adDirector.continueShowAd();
            }

        };
    }


    /**
     * Splash show callback that logs click and show under "kp" after passing them on. On error it
     * calls continueShowAd before the optional fail log, which is the reverse of the order in the
     * banner and video callbacks.
     */
    @NotNull
    private AdSDKWrappedListener<SplashAdManager> getSplashShowCallback(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdShowListener showListener) {
        return new AdSDKWrappedListener<SplashAdManager>(showListener) {
            @Override
            public void onADClick() {
                super.onADClick();
                AdvLogManager.sendAdvLog(planBean, "kp", "click", AdvLogManager.ERROR_OK);
            }

            @Override
            public void onADShow() {
                super.onADShow();
                AdvLogManager.sendAdvLog(planBean, "kp", "show", AdvLogManager.ERROR_OK);
            }

            @Override
            public void onErr(int code, String msg) {
                adDirector.continueShowAd();
                if (isValidErrorCode(code)) {
                    AdvLogManager.sendAdvLog(planBean, "kp", "fail", code);
                }
            }
        };
    }

    /**
     * Reward-video show callback. On show it also calls AdvLogManager.sendAdvVideoCallBack()
     * before the "jlsp" show log, which the banner and splash callbacks do not do.
     */
    @NotNull
    private AdSDKWrappedListener getVideoShowListener(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdShowListener adShowListener) {
        return new AdSDKWrappedListener(adShowListener) {
            @Override
            public void onADClick() {
                super.onADClick();
                AdvLogManager.sendAdvLog(planBean, "jlsp", "click", AdvLogManager.ERROR_OK);
            }

            @Override
            public void onADShow() {
                super.onADShow();
                AdvLogManager.sendAdvVideoCallBack();
                AdvLogManager.sendAdvLog(planBean, "jlsp", "show", AdvLogManager.ERROR_OK);
            }

            @Override
            public void onErr(int code, String msg) {
                if (isValidErrorCode(code)) {
                    AdvLogManager.sendAdvLog(planBean, "jlsp", "fail", code);
                }
                adDirector.continueShowAd();
            }
        };
    }

    @Override
    public void init() {
        LogUtils.dTag(TAG, "adinit gdt start");
        // Registers the GDT app id using the application object from AppConfig.getApp(). The two
        // global settings below are then applied: channel 1 and the mediation tool switched on.
        GDTADManager.getInstance().initWith(AppConfig.getApp(), ADConstants.GDT_APPID);
        GlobalSetting.setChannel(1);
        GlobalSetting.setEnableMediationTool(true);
        // Gives AQuery image requests a user agent of "GDTMobSDK-AQuery-" followed by the
        // integrated SDK version string.
        BitmapAjaxCallback.setAgent("GDTMobSDK-AQuery-" + SDKStatus.getIntegrationSDKVersion());
        LogUtils.dTag(TAG, "adinit gdt end");
    }

    @Override
    protected void loadBanner(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdSDKListener adSDKListener) {
        // Unlike showBanner, this passes the caller's listener unwrapped, so no plan logs are sent
        // and nothing is rendered here. showCachedBanner later accepts only a YlhNativeAdView from
        // the cache.
        loadGdtBanner(ActivityUtils.getTopActivity(), planBean.getTagid(), adSDKListener);
    }

    @Override
    protected void loadSplash(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdSDKListener adSDKListener) {
        // Preload passes the GDT container, while showSplash passes the shared one.
        // showCachedSplash later accepts only a SplashAdManager from the cache.
        loadGdtSplashAd(ActivityUtils.getTopActivity(), adDirector.lequAdContainerGdt, planBean.getTagid(), adSDKListener);
    }

    @Override
    protected void loadVideo(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdSDKListener listener) {
        // Each preload gets its own RewardVideoManager, and the listener is attached before loadAd
        // so it receives the load results.
        RewardVideoManager rewardVideoManager = new RewardVideoManager();
        rewardVideoManager.setListener(listener);
        // The last argument is false here and true in the direct-show path
        // showRewardVideoAd(Context, ...). Cached instances are shown through the no-argument showAd().
        rewardVideoManager.loadAd(ActivityUtils.getTopActivity(), planBean.getTagid(), false);
    }

    @Override
    protected boolean shouldIgnoreErrorCode(int errorCode) {
        // Inverts the filter: a code is ignored exactly when ErrLogFilterUtils.filterGDTErrCode
        // returns false for it.
        return !ErrLogFilterUtils.filterGDTErrCode(errorCode);
    }

    @Override
    protected void showBanner(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdShowListener showListener) {
        // The close view follows the global AdvManager.isBannerIconClose flag on every show and is
        // skipped when the director has none.
        if (adDirector.close != null) {
            adDirector.close.setVisibility(AdvManager.isBannerIconClose ? View.VISIBLE : View.GONE);
        }
        LogUtils.dTag(TAG, "请求广点通");
        loadGdtBanner(ActivityUtils.getTopActivity(), planBean.getTagid(), getBannerShowCallback(planBean, adDirector, showListener));
    }

    @Override
    protected void showCachedBanner(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdCache adCache, AdShowListener adShowListener) {
        if (adDirector.close != null) {
            adDirector.close.setVisibility(AdvManager.isBannerIconClose ? View.VISIBLE : View.GONE);
        }
        // Only a cached YlhNativeAdView can be shown; any other object, including null, moves the
        // director on without sending a log.
        if (adCache.getAdObject() instanceof YlhNativeAdView) {
            showGdtBanner((YlhNativeAdView) adCache.getAdObject(), adDirector.lequAdContainerGdt == null ? adDirector.lequAdContainer : adDirector.lequAdContainerGdt, getBannerShowCallback(planBean, adDirector, adShowListener));
        } else {
            adDirector.continueShowAd();
        }
    }

    @Override
    protected void showCachedSplash(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdCache adCache, AdShowListener adShowListener) {
        // A null or non-SplashAdManager cache entry falls through to continueShowAd without a log.
        if (adCache.getAdObject() instanceof SplashAdManager) {
            showGdtSplashAd(adDirector.lequAdContainer, (SplashAdManager) adCache.getAdObject(), getSplashShowCallback(planBean, adDirector, adShowListener));
        } else {
            adDirector.continueShowAd();
        }
    }

    @Override
    protected void showCachedVideo(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdCache adCache, AdShowListener adShowListener) {
        // Only a cached RewardVideoManager is shown; anything else, including null, moves the
        // director on.
        if (adCache.getAdObject() instanceof RewardVideoManager) {
            showRewardVideoAd((RewardVideoManager) adCache.getAdObject(), getVideoShowListener(planBean, adDirector, adShowListener));
        } else {
            adDirector.continueShowAd();
        }
    }

    @Override
    protected void showInterstitial(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdShowListener adShowListener) {

    }

    @Override
    protected void showSplash(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdShowListener adShowListener) {
        // Fetches and shows in one step. loadSuccess hands the fresh SplashAdManager straight to
        // showGdtSplashAd, which swaps in the logging splash callback. Load errors go through this
        // listener's own onErr, which logs under "kp" the same way.
        loadGdtSplashAd(ActivityUtils.getTopActivity(), adDirector.lequAdContainer, planBean.getTagid(), new AdSDKWrappedListener<SplashAdManager>(adShowListener) {
            @Override
            public void loadSuccess(SplashAdManager splashAdManager) {
                super.loadSuccess(splashAdManager);
                showGdtSplashAd(adDirector.lequAdContainer, splashAdManager, getSplashShowCallback(planBean, adDirector, adShowListener));
            }

            @Override
            public void onErr(int code, String msg) {
                adDirector.continueShowAd();
                if (isValidErrorCode(code)) {
                    AdvLogManager.sendAdvLog(planBean, "kp", "fail", code);
                }
            }
        });
    }

    @Override
    protected void showVideo(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdShowListener adShowListener) {
        // Direct path: the logging listener is attached from the start and a new manager is loaded
        // with the flag set to true.
        showRewardVideoAd(ActivityUtils.getTopActivity(), planBean.getTagid(), getVideoShowListener(planBean, adDirector, adShowListener));
    }

    /**
     * Renders an already loaded YlhNativeAdView into the given container. The callback is set
     * before showNativeAd, so it is in place when the view reports show, click or error.
     */
    public static void showGdtBanner(YlhNativeAdView ylhNativeAdView, FrameLayout frameLayout, AdSDKListener<YlhNativeAdView> showNativeAdCallback) {
        ylhNativeAdView.setYlhShowNativeAdCallback(showNativeAdCallback);
        ylhNativeAdView.showNativeAd(frameLayout);
    }

    /**
     * Wraps raw NativeUnifiedADData in a new YlhNativeAdView before rendering, for callers that
     * hold SDK data rather than a loaded view.
     */
    public static void showGdtBanner(NativeUnifiedADData nativeAD, FrameLayout banner, AdSDKListener<YlhNativeAdView> sdkListener) {
        YlhNativeAdView ylhNativeAdView = new YlhNativeAdView();
        ylhNativeAdView.setYlhShowNativeAdCallback(sdkListener);
        ylhNativeAdView.showNativeAd(nativeAD, banner);
    }

    /**
     * Static, so it can be called without a manager instance; each call creates its own
     * RewardVideoManager.
     */
    public static void showRewardVideoAd(Context context, String posID, AdSDKListener listener) {
        RewardVideoManager rewardVideoManager = new RewardVideoManager();
        rewardVideoManager.setListener(listener);
        rewardVideoManager.loadAd(context, posID, true);
    }

    public static void showRewardVideoAd(RewardVideoManager rewardVideoManager, AdSDKListener listener) {
        // Sets the listener on a cached manager before showAd(), so show-time events reach the
        // listener passed here.
        rewardVideoManager.setListener(listener);
        rewardVideoManager.showAd();
    }

    /**
     * A null context, for example when there is no top activity, is reported as
     * ERROR_UI_FINISHED, so the director moves on.
     */
    public void loadGdtSplashAd(Context context, View skipContainer, String posID, AdSDKListener<SplashAdManager> adListener) {
        if (context == null) {
            adListener.onErr(ADConstants.ERROR_UI_FINISHED, "");
            return;
        }
        SplashAdManager splashAdManager = new SplashAdManager();
        // The listener is attached before fetchAd so that it receives the load result.
        splashAdManager.setListener(adListener);
        splashAdManager.fetchAd(context, skipContainer, posID);
    }

    public void showGdtSplashAd(ViewGroup viewGroup, SplashAdManager splashAdManager, AdSDKListener<SplashAdManager> adListener) {
        // A manager fetched with a load listener gets the show callback here before showAd, so
        // display events go to the new listener.
        splashAdManager.setListener(adListener);
        splashAdManager.showAd(viewGroup);
    }

    public void loadGdtBanner(Context context, String posID, AdSDKListener<YlhNativeAdView> listener) {
        // Each request uses a fresh YlhNativeAdView with the listener attached before loading;
        // showGdtBanner may later set a different one.
        YlhNativeAdView ylhNativeAdView = new YlhNativeAdView();
        ylhNativeAdView.setYlhShowNativeAdCallback(listener);
        ylhNativeAdView.loadNativeAd(context, posID);
    }
}
