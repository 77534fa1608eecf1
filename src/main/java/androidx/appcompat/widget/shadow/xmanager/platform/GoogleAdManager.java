/*
 * Connects Google Mobile Ads to the platform-manager contract for banner, app-open splash and
 * rewarded-video ads. Each kind is shown directly from a plan through its own helper object,
 * created per call. Every show path wraps the caller's AdShowListener in an AdSDKWrappedListener.
 * That wrapper sends click, show and fail logs for the plan and calls adDirector.continueShowAd()
 * on error so the director can try its next option.
 */
package androidx.appcompat.widget.shadow.xmanager.platform;

import androidx.appcompat.widget.shadow.interfaces.AdSDKListener;
import androidx.appcompat.widget.shadow.interfaces.AdSDKWrappedListener;
import androidx.appcompat.widget.shadow.interfaces.AdShowListener;
import androidx.appcompat.widget.shadow.model.AdvConfigBean;
import androidx.appcompat.widget.shadow.model.BannerEntity;
import androidx.appcompat.widget.shadow.xmanager.AdCache;
import androidx.appcompat.widget.shadow.xmanager.AdvLogManager;
import androidx.appcompat.widget.shadow.xmanager.platform.google.GAdBannerView;
import androidx.appcompat.widget.shadow.xmanager.platform.google.GAdSplash;
import androidx.appcompat.widget.shadow.xmanager.platform.google.GAdVideo;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.jetbrains.annotations.NotNull;

public class GoogleAdManager extends AbsAdPlatformManager {
    /**
     * Banner callback typed on AdView. The click log is sent before the wrapped listener is told,
     * while the show log is sent after it. getBannerEntity only passes the entity on.
     */
    @NotNull
    private AdSDKWrappedListener<AdView> getBannerShowCallback(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdShowListener adShowListener) {
        return new AdSDKWrappedListener<AdView>(adShowListener) {
            @Override
            public void getBannerEntity(BannerEntity bannerEntity) {
                super.getBannerEntity(bannerEntity);
            }

            @Override
            public void onADClick() {
                AdvLogManager.sendAdvLog(planBean, "banner", "click", AdvLogManager.ERROR_OK);
                super.onADClick();
            }

            @Override
            public void onADShow() {
                super.onADShow();
                AdvLogManager.sendAdvLog(planBean, "banner", "show", AdvLogManager.ERROR_OK);
            }

            @Override
            public void onErr(int code, String msg) {
                // Fail logs are limited to codes that pass isValidErrorCode, but the director is
                // moved on for every error.
                if (isValidErrorCode(code)) {
                    AdvLogManager.sendAdvLog(planBean, "banner", "fail", code);
                }
                LogUtils.d("AdDebug", "请求穿山甲展示失败");
                adDirector.continueShowAd();
            }
        };
    }

    /**
     * Splash callback typed on AppOpenAd. Click and show are both logged under "kp" before the
     * wrapped listener hears of them.
     */
    @NotNull
    private AdSDKWrappedListener<AppOpenAd> getSplashShowCallback(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdShowListener adShowListener) {
        return new AdSDKWrappedListener<AppOpenAd>(adShowListener) {
            @Override
            public void onADClick() {
                AdvLogManager.sendAdvLog(planBean, "kp", "click", AdvLogManager.ERROR_OK);
                super.onADClick();
            }

            @Override
            public void onADShow() {
                AdvLogManager.sendAdvLog(planBean, "kp", "show", AdvLogManager.ERROR_OK);
                super.onADShow();
            }

            @Override
            public void onErr(int code, String msg) {
                if (isValidErrorCode(code)) {
                    AdvLogManager.sendAdvLog(planBean, "kp", "fail", code);
                }
                adDirector.continueShowAd();
            }
        };
    }

    /**
     * Rewarded callback typed on RewardedAd. On show it fires sendAdvVideoCallBack() and the
     * "jlsp" show log, then notifies the wrapped listener last.
     */
    @NotNull
    private AdSDKWrappedListener<RewardedAd> getVideoShowCallback(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdShowListener adShowListener) {
        return new AdSDKWrappedListener<RewardedAd>(adShowListener) {
            @Override
            public void onADClick() {
                AdvLogManager.sendAdvLog(planBean, "jlsp", "click", AdvLogManager.ERROR_OK);
                super.onADClick();
            }

            @Override
            public void onADShow() {
                AdvLogManager.sendAdvVideoCallBack();
                AdvLogManager.sendAdvLog(planBean, "jlsp", "show", AdvLogManager.ERROR_OK);
                super.onADShow();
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

    }

    @Override
    protected void loadBanner(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdSDKListener loadADListener) {

    }

    @Override
    protected void loadSplash(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdSDKListener loadADListener) {

    }

    @Override
    protected void loadVideo(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdSDKListener loadADListener) {

    }

    @Override
    protected boolean shouldIgnoreErrorCode(int errorCode) {
        // Every Google error code is treated as not ignorable, unlike the GDT manager, which
        // filters codes.
        return false;
    }

    @Override
    protected <T> void showBanner(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdShowListener<T> showListener) {
        // Each show gets a new GAdBannerView. The callback is set before showBannerAd so it is in
        // place for the helper's results, and the ad goes into the shared lequAdContainer.
        GAdBannerView gAdBannerView = new GAdBannerView();
        gAdBannerView.setAdCallback(getBannerShowCallback(planBean, adDirector, showListener));
        gAdBannerView.showBannerAd(planBean, adDirector.lequAdContainer);
    }

    @Override
    protected void showCachedBanner(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdCache adCache, AdShowListener adShowListener) {

    }

    @Override
    protected void showCachedVideo(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdCache adCache, AdShowListener adShowListener) {

    }

    @Override
    protected <T> void showInterstitial(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdShowListener<T> showListener) {

    }

    @Override
    protected <T> void showSplash(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdShowListener<T> showListener) {
        // The callback is attached before showSplashAd, and the helper receives the whole plan
        // rather than only its tag id.
        GAdSplash gAdSplash = new GAdSplash();
        gAdSplash.setAdSdkCallback(getSplashShowCallback(planBean, adDirector, showListener));
        gAdSplash.showSplashAd(planBean, adDirector.lequAdContainer);
    }

    @Override
    protected <T> void showVideo(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdShowListener<T> showListener) {
        GAdVideo gAdVideo = new GAdVideo();
        // The video helper takes only the plan and no container, with the logging callback
        // attached first.
        gAdVideo.setAdSdkCallback(getVideoShowCallback(planBean, adDirector, showListener));
        gAdVideo.showVideoAd(planBean);
    }
}
