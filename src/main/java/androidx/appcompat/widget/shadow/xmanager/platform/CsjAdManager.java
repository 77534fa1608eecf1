/*
 * Connects one ad SDK to the shared platform-manager base class. A single static native-ad loader
 * is created once. Each banner, splash, interstitial or rewarded-video request then builds a fresh
 * view object, attaches a listener and passes that loader in. The overridden show hooks wrap the
 * caller's AdShowListener so that click, show and fail events are first logged through
 * AdvLogManager under a per-format tag and then forwarded. Every failure path shown here ends in
 * adDirector.continueShowAd(), which hands control back to the director. Cached ads are replayed
 * only when the cached object has the view type that format expects; anything else counts as a
 * miss.
 */
package androidx.appcompat.widget.shadow.xmanager.platform;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.shadow.interfaces.AdSDKListener;
import androidx.appcompat.widget.shadow.interfaces.AdSDKWrappedListener;
import androidx.appcompat.widget.shadow.interfaces.AdShowListener;
import androidx.appcompat.widget.shadow.model.AdvConfigBean;
import androidx.appcompat.widget.shadow.model.AdvSizePort;
import androidx.appcompat.widget.shadow.model.BannerEntity;
import androidx.appcompat.widget.shadow.utils.ErrLogFilterUtils;
import androidx.appcompat.widget.shadow.xmanager.AdCache;
import androidx.appcompat.widget.shadow.xmanager.AdvLogManager;
import androidx.appcompat.widget.shadow.xmanager.platform.csj.BannerView;
import androidx.appcompat.widget.shadow.xmanager.platform.csj.InterstitialAdView;
import androidx.appcompat.widget.shadow.xmanager.platform.csj.RewardedVideoAdView;
import androidx.appcompat.widget.shadow.xmanager.platform.csj.SplashAdView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.umeng.binding.pro.AppConfig;

import org.jetbrains.annotations.NotNull;

public class CsjAdManager extends AbsAdPlatformManager {

    /**
     * Static, so it is shared by every instance of this manager. It stays null until init runs,
     * and every load method passes it on without a null check, so init must come first.
     */
    private static TTAdNative mTTAdNative;

    /**
     * Lazy one-time setup: once the loader exists, later calls are ignored, even with a different
     * Context. The holder is initialised with the application object, but the loader is created
     * from the Context passed in here.
     */
    public static void init(Context context) {
        if (mTTAdNative == null) {
            TTAdManagerHolder.init(AppConfig.getApp());
            TTAdManager ttAdManager = TTAdManagerHolder.get();
            mTTAdNative = ttAdManager.createAdNative(context);
            LogUtils.d("穿山甲SDK版本号", ttAdManager.getSDKVersion());
        }
    }

    @Override
    public void init() {
        LogUtils.d("adinit", "csj start");
        // The instance hook goes through the static entry with the application object, so both
        // paths share the same null guard and create at most one loader.
        init(AppConfig.getApp());
        LogUtils.d("adinit", "csj end");
    }

    /**
     * Width and height go straight to the SDK call unchanged, so the caller decides the units.
     */
    public void loadAndShowBannerAd(
            AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean adPlan,
            int adwidth, int adHeight,//adwidth广告尺寸宽，adHeight广告尺寸高
            FrameLayout container, AdSDKListener<BannerView> adSDKListener) {

        BannerView bannerView = new BannerView();
        bannerView.setAdCallback(adSDKListener);
        bannerView.showExpressAd(mTTAdNative, adPlan, adwidth, adHeight, container);

    }

    public void loadAndShowBannerAd(
            AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean adPlan,
            FrameLayout container, AdSDKListener<BannerView> adSDKListener, AdvSizePort advSizePort) {

        BannerView bannerView = new BannerView();
        bannerView.setAdCallback(adSDKListener);
        // A null size falls back to AdvSizePort(16, 9, 0), whose width and height fields are then
        // used as the requested size.
        if (advSizePort == null) {
            advSizePort = new AdvSizePort(16, 9, 0);
        }
        bannerView.showExpressAd(mTTAdNative, adPlan, advSizePort.width, advSizePort.height, container);

    }

    public void loadAndShowBannerAd(
            AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean adPlan,
            FrameLayout container, AdSDKListener<BannerView> adSDKListener) {

        BannerView bannerView = new BannerView();
        bannerView.setAdCallback(adSDKListener);
        // Full screen width minus a 30dp margin, converted to dp. For example, a 1080px screen at
        // density 3 gives 1080 - 90 = 990px, which is 330dp.
        int width = SizeUtils.px2dp(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0F));
        // 16:9 banner
        int height = (int) (width * 1.0F / 16.0F * 9.0F);
        bannerView.showExpressAd(mTTAdNative, adPlan, width, height, container);

    }

    public void loadBannerAd(
            AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean adPlan,
            AdSDKListener<BannerView> adSDKListener) {
        BannerView bannerView = new BannerView();
        bannerView.setAdCallback(adSDKListener);
        // Load only: no container is passed, so the loaded view must be shown later, for example
        // through showBannerAd.
        bannerView.loadExpressAd(mTTAdNative, adPlan, 317/*单位dp*/, 158/*单位dp*/);
    }

    public void loadInterstitialAd(
            AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean adPlan,
            int width, int height,
            AdSDKListener<InterstitialAdView> adSDKListener) {
        InterstitialAdView interstitialAdView = new InterstitialAdView();
        interstitialAdView.setAdCallback(adSDKListener);
        interstitialAdView.loadExpressAd(mTTAdNative, adPlan, width, height);
    }

    public void loadAndplaySplashAd(
            AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean adPlan,
            boolean isFull,
            FrameLayout container, AdSDKListener<SplashAdView> adSDKListener) {
        SplashAdView splashAdView = new SplashAdView();
        splashAdView.setShowAdCallback(adSDKListener);
        splashAdView.playSplashAd(mTTAdNative, adPlan, isFull, container);
    }

    /**
     * Reuses a video view that was already loaded, for example from the cache, and replaces its
     * callback before starting playback.
     */
    public void playRewardedVideoAd(RewardedVideoAdView rewardedVideoAdView,
                                    AdSDKListener<RewardedVideoAdView> adSDKListener) {
        rewardedVideoAdView.setShowAdCallback(adSDKListener);
        rewardedVideoAdView.start();
    }

    public void loadAndPlayRewardedVideoAd(
            AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean adPlan,
            boolean isFull,
            AdSDKListener<RewardedVideoAdView> adSDKListener) {
        RewardedVideoAdView rewardedVideoAdView = new RewardedVideoAdView();
        rewardedVideoAdView.setShowAdCallback(adSDKListener);
        rewardedVideoAdView.loadAndPlayVideoAd(mTTAdNative, adPlan, isFull);
    }

    public void showBannerAd(BannerView bannerView,
                             FrameLayout container, AdSDKListener<BannerView> adSDKListener) {
        bannerView.setAdCallback(adSDKListener);
        bannerView.onlyShowBannerView(container);
    }

    /**
     * Takes a tag id instead of a plan. The listener is both set as the view's callback and passed
     * into showExpressAd.
     */
    public void showInterstitialAd(String tagId,
                                   int width,
                                   AdSDKListener<InterstitialAdView> adSDKListener) {
        InterstitialAdView interstitialAdView = new InterstitialAdView();
        interstitialAdView.setAdCallback(adSDKListener);
        interstitialAdView.showExpressAd(mTTAdNative, tagId, width, adSDKListener);
    }

    public void showInterstitialAd(
            AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean adPlan,
            int width, int height,
            AdSDKListener<InterstitialAdView> adSDKListener) {
        // Same body as loadInterstitialAd: a new view is created, given the callback and asked to
        // load with the plan and size.
        InterstitialAdView interstitialAdView = new InterstitialAdView();
        interstitialAdView.setAdCallback(adSDKListener);
        interstitialAdView.loadExpressAd(mTTAdNative, adPlan, width, height);
    }


    public void onlyPlaySplashAd(SplashAdView splashAdView,
                                 FrameLayout container, AdSDKListener<SplashAdView> adSDKListener) {
        splashAdView.setShowAdCallback(adSDKListener);
        splashAdView.onlyPlaySplashAd(container);
    }

    @Override
    protected void loadBanner(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean adPlan, final AdDirector adDirector, AdSDKListener adSDKListener) {
        BannerView bannerView = new BannerView();
        bannerView.setAdCallback(adSDKListener);
        // The default size is written back into the director, so later requests through the same
        // director reuse 317x158 rather than null.
        if (adDirector.advSizePort == null) {
            adDirector.advSizePort = new AdvSizePort(317, 158, 0);
        }
        bannerView.loadExpressAd(mTTAdNative, adPlan, adDirector.advSizePort.width/*单位dp*/, adDirector.advSizePort.height/*单位dp*/);
    }

    @Override
    protected void loadSplash(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean adPlan, final AdDirector adDirector, AdSDKListener adSDKListener) {
        // Loads without a container; adDirector is unused here, and display is left to
        // showCachedSplash.
        SplashAdView splashAdView = new SplashAdView();
        splashAdView.setShowAdCallback(adSDKListener);
        splashAdView.loadSplashAd(mTTAdNative, adPlan, true);
    }

    @Override
    protected void loadVideo(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean adPlan, final AdDirector adDirector, AdSDKListener adSDKListener) {
        RewardedVideoAdView rewardedVideoAdView = new RewardedVideoAdView();
        rewardedVideoAdView.setShowAdCallback(adSDKListener);
        rewardedVideoAdView.loadRewardedVideoAd(mTTAdNative, adPlan, true);
    }

    @Override
    protected boolean shouldIgnoreErrorCode(int errCode) {
        // Inverts the filter's answer: an error code is ignored exactly when
        // ErrLogFilterUtils.filterCSJErrCode returns false for it.
        return !ErrLogFilterUtils.filterCSJErrCode(errCode);
    }

    @Override
    protected void showBanner(final AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, final AdDirector adDirector, AdShowListener callback) {
        LogUtils.d("adtrace", "请求穿山甲");
        // Hides the lequAdContainerGdt container so that it cannot show alongside the banner drawn
        // into lequAdContainer.
        if (adDirector.lequAdContainerGdt != null) {
            adDirector.lequAdContainerGdt.setVisibility(View.GONE);
        }

        // The director's size port may still be null here, in which case the overload falls back
        // to its 16/9 default.
        loadAndShowBannerAd(planBean, adDirector.lequAdContainer, getBannerShowCallback(planBean, adDirector, callback), adDirector.advSizePort);
    }

    @Override
    protected void showCachedBanner(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdCache adCache, AdShowListener callback) {
        if (adDirector.lequAdContainerGdt != null) {
            adDirector.lequAdContainerGdt.setVisibility(View.GONE);
        }
        // The instanceof test also rejects a null cached object, so a missing or mismatched cache
        // entry moves on to the next ad instead of throwing.
        if (adCache.getAdObject() instanceof BannerView) {
            showBannerAd((BannerView) adCache.getAdObject(), adDirector.lequAdContainer, getBannerShowCallback(planBean, adDirector, callback));
        } else {
            adDirector.continueShowAd();
        }
    }

    @Override
    protected void showCachedSplash(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdCache adCache, AdShowListener callback) {

        // Same type guard as the banner path: only a SplashAdView is replayed into the container.
        if (adCache.getAdObject() instanceof SplashAdView) {
            onlyPlaySplashAd((SplashAdView) adCache.getAdObject(), adDirector.lequAdContainer, getSplashShowCallback(planBean, adDirector, callback));
        } else {
            adDirector.continueShowAd();
        }

    }

    @Override
    protected void showCachedVideo(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, AdDirector adDirector, AdCache adCache, AdShowListener callback) {
        // A cached object of any other type is not played, and the director moves on.
        if (adCache.getAdObject() instanceof RewardedVideoAdView) {
            playRewardedVideoAd((RewardedVideoAdView) adCache.getAdObject(), getVideoShowCallback(planBean, adDirector, callback));
        } else {
            adDirector.continueShowAd();
        }
    }

    @Override
    protected void showInterstitial(final AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, final AdDirector adDirector, AdShowListener callback) {
        // Width in dp is the screen width minus 30; a 360dp-wide screen asks for 330. The listener
        // is built inline here rather than through a helper, with its own "cp" log tag.
        showInterstitialAd(planBean.getTagid(), SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 30, new AdSDKWrappedListener(callback) {

            @Override
            public void onADClick() {
                AdvLogManager.sendAdvLog(planBean, "cp", "click", AdvLogManager.ERROR_OK);
                super.onADClick();
            }


            @Override
            public void onADShow() {
                AdvLogManager.sendAdvLog(planBean, "cp", "show", AdvLogManager.ERROR_OK);
                super.onADShow();
            }

            @Override
            public void onErr(int resultCode, String message) {
                // The fail report is sent only for codes isValidErrorCode accepts, but the
                // director is advanced either way. The wrapped callback's onErr is not called from
                // this override.
                if (isValidErrorCode(resultCode)) {
                    AdvLogManager.sendAdvLog(planBean, "cp", "fail", resultCode);
                }
                adDirector.continueShowAd();
            }
        });
    }

    @Override
    protected void showSplash(final AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, final AdDirector adDirector, AdShowListener callback) {
        // Splash is requested with isFull false, while showVideo passes true.
        loadAndplaySplashAd(planBean, false, adDirector.lequAdContainer, getSplashShowCallback(planBean, adDirector, callback));
    }

    @Override
    protected void showVideo(final AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, final AdDirector adDirector, AdShowListener callback) {
        loadAndPlayRewardedVideoAd(planBean, true, getVideoShowCallback(planBean, adDirector, callback));
    }


    /**
     * The plan is captured so that click, show and fail reports carry the plan that produced them.
     */
    @NotNull
    //传入code，为了广告信息上报
    private AdSDKWrappedListener<BannerView> getBannerShowCallback(final AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, final AdDirector adDirector, AdShowListener callback) {
        // Each override adds logging. onErr does not call super, so failures reach the director
        // rather than the wrapped callback.
        return new AdSDKWrappedListener<BannerView>(callback) {

            @Override
            public void onADClick() {
                AdvLogManager.sendAdvLog(planBean, "banner", "click", AdvLogManager.ERROR_OK);
                super.onADClick();
            }


            @Override
            public void onADShow() {
                // Unlike the other show handlers, the event is forwarded before the show log is
                // sent.
                super.onADShow();
                AdvLogManager.sendAdvLog(planBean, "banner", "show", AdvLogManager.ERROR_OK);
            }

            @Override
            public void onErr(int resultCode, String message) {
                if (isValidErrorCode(resultCode)) {
                    AdvLogManager.sendAdvLog(planBean, "banner", "fail", resultCode);
                }
                LogUtils.d("adtrace", "请求穿山甲展示失败");

                adDirector.continueShowAd();
            }

            @Override
            public void getBannerEntity(BannerEntity result) {
                // The wrapped listener sees the entity first, including a null one, before this
                // branch decides success or failure.
                super.getBannerEntity(result);
                if (result != null) {
                    // A non-null entity counts as success and is wired to the container through
                    // AdDirector.interceptDownload.
                    AdDirector.interceptDownload(result, adDirector.lequAdContainer);
                    LogUtils.d("adtrace", "请求穿山甲展示成功");
                    LogUtils.e("--------广告---回调成功，返回实例");

                } else {
                    LogUtils.d("adtrace", "请求穿山甲展示失败");
                    // A null entity is treated like an error and moves on to the next ad, without
                    // a fail log.
                    adDirector.continueShowAd();

                }
            }
        };
    }


    @NotNull
    private AdSDKWrappedListener<SplashAdView> getSplashShowCallback(final AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, final AdDirector adDirector, AdShowListener callback) {
        return new AdSDKWrappedListener<SplashAdView>(callback) {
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
            public void onErr(int resultCode, String message) {
                if (isValidErrorCode(resultCode)) {
                    AdvLogManager.sendAdvLog(planBean, "kp", "fail", resultCode);
                }
                // Advancing happens even when the code is filtered out of the log, so a failing
                // splash never stalls the sequence.
                adDirector.continueShowAd();
            }
        };
    }

    @NotNull
    private AdSDKWrappedListener<RewardedVideoAdView> getVideoShowCallback(final AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean, final AdDirector adDirector, AdShowListener callback) {
        return new AdSDKWrappedListener<RewardedVideoAdView>(callback) {

            @Override
            public void onADClick() {
                AdvLogManager.sendAdvLog(planBean, "jlsp", "click", AdvLogManager.ERROR_OK);
                super.onADClick();
            }


            @Override
            public void onADShow() {
                // Video shows trigger an extra AdvLogManager.sendAdvVideoCallBack() before the
                // usual "jlsp" show log and the forward.
                AdvLogManager.sendAdvVideoCallBack();
                AdvLogManager.sendAdvLog(planBean, "jlsp", "show", AdvLogManager.ERROR_OK);
                super.onADShow();
            }

            @Override
            public void onErr(int resultCode, String message) {
                if (isValidErrorCode(resultCode)) {
                    AdvLogManager.sendAdvLog(planBean, "jlsp", "fail", resultCode);
                }
                // As with the other formats, a video failure reports only valid codes and then
                // always passes control back to the director.
                adDirector.continueShowAd();
            }
        };
    }
}
