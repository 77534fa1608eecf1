/*
 * Drives one ad position. It holds the position id, ad style, a config that supplies plans, the
 * display containers and a wrapped show listener, all set through chained setters. loadAd
 * prefetches: it asks the config for the next plan, has that plan's platform manager load it, and
 * caches the result in AdCacheManager under the position, moving to the next plan on each error.
 * showAd later consumes that cache entry if one exists, or falls back to doShow, which loads and
 * shows directly. Both paths first check the VIP and cloud-control flags in AdvManager, and both
 * end in onLoadADError when no config, plan or manager is left.
 */
package androidx.appcompat.widget.shadow.xmanager.platform;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.shadow.interfaces.AdSDKListener;
import androidx.appcompat.widget.shadow.interfaces.AdShowListener;
import androidx.appcompat.widget.shadow.interfaces.AdShowWrappedListener;
import androidx.appcompat.widget.shadow.model.AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean;
import androidx.appcompat.widget.shadow.model.AdvSizePort;
import androidx.appcompat.widget.shadow.model.BannerEntity;
import androidx.appcompat.widget.shadow.view.LequAdContainer;
import androidx.appcompat.widget.shadow.xmanager.ADConstants;
import androidx.appcompat.widget.shadow.xmanager.ADStyle;
import androidx.appcompat.widget.shadow.xmanager.AdCache;
import androidx.appcompat.widget.shadow.xmanager.AdCacheManager;
import androidx.appcompat.widget.shadow.xmanager.AdvLogManager;
import androidx.appcompat.widget.shadow.xmanager.AdvManager;
import androidx.appcompat.widget.shadow.xmanager.CommonAdConfig;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanrorex.basebiz.utils.HuaweiUtils;
import com.lanrorex.bizlib.R;

/**
 * 广告指挥机,工厂之中最核心的领导
 */
public class AdDirector {

    public static final String TAG = "ADDirector";

    ADStyle adStyle;
    /**
     * Starts empty so that checkPosition throws until setPosition supplies an id. The same id keys
     * both nextAd and the AdCacheManager entry.
     */
    String position = "";
    /**
     * Replaced by the config stored in a cache entry when showAd uses one, so later nextAd calls
     * run against that saved config.
     */
    CommonAdConfig commonAdConfig;
    AdvSizePort advSizePort;
    /**
     * Built only by setAdShowListener. Every callback site checks it for null, so a director
     * without a listener still loads and shows but reports nothing.
     */
    AdShowWrappedListener adShowWrappedListener;
    /**
     * Both containers are optional. lockViews, unLockViews and shouldInterceptAD each skip
     * whichever one is null.
     */
    LequAdContainer lequAdContainer;
    LequAdContainer lequAdContainerGdt;
    View close;
    int viewGap;

    public ADStyle getAdStyle() {
        return adStyle;
    }

    public CommonAdConfig getCommonAdConfig() {
        return commonAdConfig;
    }

    public LequAdContainer getLequAdContainerGdt() {
        return lequAdContainerGdt;
    }

    public LequAdContainer getLequAdContainer() {
        return lequAdContainer;
    }

    boolean firstLoad = true;

    public AdDirector() {
    }

    public AdDirector setPosition(String position) {
        this.position = position;
        return this;
    }

    /**
     * Stores the result of clone() rather than the argument itself. Since clone() is called
     * directly, a null config throws NullPointerException here rather than reaching the log in
     * checkPosition.
     */
    public AdDirector setCommonAdConfig(CommonAdConfig commonAdConfig) {
        this.commonAdConfig = commonAdConfig.clone();
        return this;
    }

    public AdDirector setPort(AdvSizePort advSizePort) {
        this.advSizePort = advSizePort;
        return this;
    }

    /**
     * Each call replaces the previous wrapper. The override locks the containers after the wrapped
     * onADShow, so a shown ad keeps them locked until the next showAd or doShow calls unLockViews.
     */
    public AdDirector setAdShowListener(AdShowListener listener) {
        adShowWrappedListener = new AdShowWrappedListener(listener) {
            @Override
            public void onADShow() {
                super.onADShow();
                lockViews();
            }
        };
        return this;
    }

    public AdDirector setViewGap(int viewGap) {
        this.viewGap = viewGap;
        return this;
    }

    public AdDirector setLequAdContainer(LequAdContainer lequAdContainer) {
        this.lequAdContainer = lequAdContainer;
        return this;
    }

    public AdDirector setLequAdContainerGdt(LequAdContainer lequAdContainerGdt) {
        this.lequAdContainerGdt = lequAdContainerGdt;
        return this;
    }

    public AdDirector setClose(View close) {
        this.close = close;
        return this;
    }

    public AdDirector setAdStyle(ADStyle adStyle) {
        this.adStyle = adStyle;
        return this;
    }

    /**
     * 锁定所有广告位
     */
    private void lockViews() {
        // Called only from the wrapper's onADShow; either container may be absent.
        if (lequAdContainer != null) {
            lequAdContainer.lockView();
        }
        if (lequAdContainerGdt != null) {
            lequAdContainerGdt.lockView();
        }
    }

    /**
     * 释放所有广告位锁
     */
    public void unLockViews() {
        if (lequAdContainer != null) {
            lequAdContainer.resetLock();
        }
        if (lequAdContainerGdt != null) {
            lequAdContainerGdt.resetLock();
        }
    }

    /**
     * 会员，云控，显示Banner和开屏时需要关闭对应位置，触发adShowWrappedListener相应回调
     */
    private boolean shouldInterceptAD() {
        //会员模式 直接关闭
        if (AdvManager.isVipMode) {
            // VIP mode always stops the request.
            if (null != adShowWrappedListener) {
                adShowWrappedListener.showOnVip();
            }
            return true;
        }

        // Cloud control stops the request where it notifies the listener (an error or a close).
        // Banner or splash without the hide flag only has its containers hidden, and loading or
        // showing continues.
        if (AdvManager.isCloudControl) {
            if (!AdvManager.hideSplashAndBanner && (adStyle == ADStyle.BANNER || adStyle == ADStyle.SPLASH)) {
                if (null != lequAdContainer) {
                    lequAdContainer.setVisibility(View.GONE);
                }
                if (null != lequAdContainerGdt) {
                    lequAdContainerGdt.setVisibility(View.GONE);
                }
            } else if (AdvManager.hideSplashAndBanner) {
                // The hide flag applies to every style, not just banner and splash. A VIDEO
                // request with the flag set also has its containers hidden and gets showOnError.
                if (null != lequAdContainer) {
                    lequAdContainer.setVisibility(View.GONE);
                }
                if (null != lequAdContainerGdt) {
                    lequAdContainerGdt.setVisibility(View.GONE);
                }
                if (null != adShowWrappedListener) {
                    adShowWrappedListener.showOnError();
                }
                return true;
            } else {
                // Reached only when the hide flag is false and the style is neither BANNER nor
                // SPLASH, for example VIDEO or INTERSTITIAL. The request stops with
                // showOnCloudControl rather than showOnError.
                if (null != adShowWrappedListener) {
                    adShowWrappedListener.showOnCloudControl();
                }
                return true;
            }
        }

        return false;
    }

    /**
     * 检测广告位id配置
     */
    public void checkPosition() {
        // A missing position is fatal because it keys the plan lookup and the cache. A missing
        // config is only logged, after which loadAd and doShow go straight to onLoadADError.
        if (ObjectUtils.isEmpty(position)) {
            throw new RuntimeException("需要先设置广告栏目id");
        }
        if (ObjectUtils.isEmpty(commonAdConfig)) {
            LogUtils.eTag(TAG, "要先设置广告配置");
        }
    }

    /**
     * 加载一个广告且缓存
     */
    public void loadAd() {
        // Interception runs after the position check but before onStart, so a request stopped for
        // VIP or cloud control never reports onStart.
        checkPosition();
        if (shouldInterceptAD()) {
            return;
        }
        if (null != adShowWrappedListener) {
            adShowWrappedListener.onStart();
        }

        if (null != commonAdConfig) {
            // A null plan from nextAd ends the loading chain for this position and style.
            PlanBean planBean = commonAdConfig.nextAd(position, this.adStyle);
            if (null != planBean) {
                AbsAdPlatformManager adPlatformManager = AdPlatformManagerFactory.get(planBean);
                if (null != adPlatformManager) {
                    LogUtils.dTag(TAG, String.format("加载栏目=%1$s,广告类型:%2$s,广告位id=%3$s,平台=%4$s", position, this.adStyle.toString(), planBean.getTagid(), planBean.getAdtype()));
                    adPlatformManager.loadAd(this.adStyle, planBean, this, new AdSDKListener() {
                        @Override
                        public void loadSuccess(Object data) {
                            LogUtils.dTag(TAG, String.format("加载到缓存，栏目=%1$s,广告类型:%2$s,广告位id=%3$s,平台=%4$s", position, adStyle.toString(), planBean.getTagid(), planBean.getAdtype()));
                            // Caches before notifying the listener, so a listener that calls
                            // showAd from loadSuccess already finds the entry.
                            saveCacheForLoad(planBean, data);
                            if (null != adShowWrappedListener) {
                                adShowWrappedListener.loadSuccess(data);
                            }
                        }

                        @Override
                        public void onErr(int errCode, String message) {
                            // A rejected code only skips the fail log; loadAd is called again for
                            // every error. That retry calls onStart and the interception check
                            // again. The chain stops only when a load succeeds, nextAd returns
                            // null, or no manager matches the plan.
                            if (adPlatformManager.isValidErrorCode(errCode)) {
                                AdvLogManager.sendAdvLog(planBean, adStyle, "fail", errCode);
                            }
                            //有错误码则往下加载
                            loadAd();
                        }
                    });
                    // Returning here leaves the outcome to the callbacks. Falling through means
                    // nextAd gave no plan or the factory gave no manager.
                    return;
                }
            }
            // In that case an entry with null data is still saved under the position, together
            // with the current config.
            saveCacheForLoad(planBean, null);
        }
        // Also reached when there is no config at all, since the block above is skipped.
        onLoadADError();
    }

    /**
     * 显示一个已经加载好到广告，否则就直接显示一个新的
     */
    public void showAd() {
        // Re-posts itself to the main thread, so the view work below (unlocking, hiding
        // containers) always runs there.
        if (!ThreadUtils.isMainThread()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAd();
                }
            });
            return;
        }
        checkPosition();

        // Unlocks before the interception check, so containers locked by an earlier shown ad are
        // released even when this request is stopped.
        unLockViews();

        if (shouldInterceptAD()) {
            return;
        }

        // getAndRemove takes the entry out of the cache, so a loaded ad is used by one showAd call
        // and the next call needs a fresh loadAd.
        AdCache adCache = AdCacheManager.get().getAndRemove(this.position);

        if (null != adCache && null != adCache.getPlanBean()) {
            if (null != adCache.getCommonAdConfig()) {
                // Uses the config that saveCacheForLoad stored with the entry, so any later nextAd
                // call in doShow works against it.
                commonAdConfig = adCache.getCommonAdConfig();
            }
            PlanBean planBean = adCache.getPlanBean();
            AbsAdPlatformManager adPlatformManager = AdPlatformManagerFactory.get(planBean);
            if (null != adPlatformManager) {
                LogUtils.dTag(TAG, String.format("使用缓存，栏目=%1$s,广告类型:%2$s,广告位id=%3$s,平台=%4$s", position, this.adStyle.toString(), planBean.getTagid(), planBean.getAdtype()));
                adPlatformManager.showCachedAd(this.adStyle, planBean, this, adCache, adShowWrappedListener);
            } else {
                // A cached plan with no matching manager is not retried with another plan; it
                // reports failure directly.
                onLoadADError();
            }
        } else {//没有缓存就正常显示,如果是闪屏或者激励广告,需要多等久点
            if (this.adStyle == ADStyle.SPLASH || this.adStyle == ADStyle.VIDEO) {
                // Splash waits 5000 ms and video 1000 * 10 = 10000 ms. Other styles start no
                // timeout before doShow.
                long overTime = this.adStyle == ADStyle.SPLASH ? 5000 : 1000 * 10;
                if (null != adShowWrappedListener) {
                    adShowWrappedListener.startTimeOut(overTime);
                }
            }
            doShow();
        }

    }

    /**
     * Package-private entry point that reruns the whole showAd flow: the thread check, unlocking,
     * interception and cache lookup.
     */
    void continueShowAd() {
        LogUtils.eTag(TAG, "广告 continueShowAd");
        showAd();
    }

    public void doShow() {
        // Unlocks here too, since doShow is public and can be called without going through showAd.
        unLockViews();
        if (null != adShowWrappedListener) {
            adShowWrappedListener.onStart();
        }

        if (null != commonAdConfig) {
            PlanBean planBean = commonAdConfig.nextAd(position, this.adStyle);
            if (null != planBean) {
                AbsAdPlatformManager adPlatformManager = AdPlatformManagerFactory.get(planBean);
                if (null != adPlatformManager) {
                    LogUtils.dTag(TAG, String.format("show栏目=%1$s,广告类型:%2$s,广告位id=%3$s,平台=%4$s", position, this.adStyle.toString(), planBean.getTagid(), planBean.getAdtype()));

                    // A splash also logs a "trigger" event before the platform is asked to show
                    // it.
                    if (this.adStyle == ADStyle.SPLASH) {
                        AdvLogManager.sendAdvLog(planBean, "kp", "trigger", AdvLogManager.ERROR_OK);
                    }
                    adPlatformManager.showAd(this.adStyle, planBean, this, adShowWrappedListener);
                    return;
                }
            } else {
                if (this.adStyle == ADStyle.SPLASH) {
                    // A splash with no plan left is logged once with ERROR_AD_LOAD_INIT_FAIL_ALL
                    // before the common error path runs.
                    AdvLogManager.sendAdvLog("all", position, "kp", "error", ADConstants.ERROR_AD_LOAD_INIT_FAIL_ALL);
                }
            }
        }
        // Reached when the config is null, nextAd returns null, or no manager matches. Unlike the
        // load chain in loadAd, nothing is retried here.
        onLoadADError();

    }

    public void onLoadADError() {
        LogUtils.eTag(TAG, "广告 onLoadADError");
        if (null != adShowWrappedListener) {
            // Every style gets showOnError, and video also shows the try-later toast. With no
            // listener, nothing is reported, not even the toast.
            if (this.adStyle == ADStyle.VIDEO) {
                adShowWrappedListener.showOnError();
                ToastUtils.showShort(StringUtils.getString(R.string.tip_try_later));
            } else {
                adShowWrappedListener.showOnError();
            }

        }
    }

    /**
     * 缓存广告
     */
    public void saveCacheForLoad(PlanBean planBean, Object data) {
        // Saves the director's current config with the entry so showAd can restore it, keyed by
        // this director's position.
        AdCache adCache = new AdCache(data, planBean);
        adCache.setCommonAdConfig(commonAdConfig);
        AdCacheManager.get().saveCache(position, adCache);
    }

    /**
     * Only app ads shown in a LequAdContainer, on devices where HuaweiUtils.isHuawei() is true,
     * get a confirmation step. Every other case returns without changing the container.
     */
    static void interceptDownload(BannerEntity bannerEntity, FrameLayout currentAdContainer) {
        if (!bannerEntity.isAppAd()) {
            return;
        }

        if (currentAdContainer instanceof LequAdContainer) {
            if (HuaweiUtils.isHuawei()) {
                LequAdContainer lequAdContainer = (LequAdContainer) currentAdContainer;
                // The intercept returns true for every view it is asked about. Only the dialog's
                // confirm button calls resumeClick on the container.
                lequAdContainer.setIntercept(new LequAdContainer.Intercept() {
                    @Override
                    public boolean interceptClick(View view) {
                        return true;
                    }
                });

                Activity topActivity = ActivityUtils.getTopActivity();
                // The dialog needs a live activity, so the method returns when the top activity is
                // not alive.
                if (!ActivityUtils.isActivityAlive(topActivity)) {
                    return;
                }
                // Cancel has a null listener, so it only dismisses the dialog.
                AlertDialog dialog = new AlertDialog.Builder(topActivity)
                        .setMessage("是否确认下载？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                lequAdContainer.resumeClick();
                            }
                        })
                        .create();

                lequAdContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.show();
                        // Both buttons are recolored to #333333 after show(), because AlertDialog
                        // creates its buttons only when it is shown and getButton would otherwise
                        // find none.
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#333333"));
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#333333"));
                    }
                });
            }
        }
    }
}
