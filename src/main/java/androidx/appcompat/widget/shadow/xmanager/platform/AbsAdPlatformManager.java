/*
 * Defines what each ad platform has to supply. init() sets the platform up. loadAd, showAd and
 * showCachedAd each route an ADStyle to a style-specific hook that the subclass implements or
 * overrides. AdDirector uses these entry points in three ways: loadAd to prefetch an ad into the
 * cache, showAd to load and display in one step, and showCachedAd to display an AdCache it has
 * already taken from AdCacheManager. isValidErrorCode combines a fixed list of codes with the
 * subclass's own filter to decide which load failures get a fail log.
 */
package androidx.appcompat.widget.shadow.xmanager.platform;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.shadow.interfaces.AdSDKListener;
import androidx.appcompat.widget.shadow.interfaces.AdShowListener;
import androidx.appcompat.widget.shadow.model.AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean;
import androidx.appcompat.widget.shadow.xmanager.ADConstants;
import androidx.appcompat.widget.shadow.xmanager.ADStyle;
import androidx.appcompat.widget.shadow.xmanager.AdCache;

import com.blankj.utilcode.util.ArrayUtils;

/**
 * 广告工作机
 * 只负责专属自己厂商的配置以及广告的加载与展示.
 */
public abstract class AbsAdPlatformManager {

    //平台设置
    public abstract void init();

    //默认不上报的错误码
    private static int[] DEFAULT_INVALID_ERRORS = {
            ADConstants.ERROR_UI_FINISHED,
            ADConstants.ERROR_AD_NOT_SUPPORTED,
            ADConstants.ERROR_AD_SHOWED,
            ADConstants.ERROR_UI_FINISHED,
            ADConstants.ERROR_CACHE_INVALID,
            ADConstants.ERROR_CACHE_UNKNOWN
    };

    /**
     * 无效的错误不上报
     */
    public final boolean isValidErrorCode(int errCode) {
        // An error is reportable only if it is not in DEFAULT_INVALID_ERRORS and the subclass does
        // not ignore it. For example, ERROR_CACHE_INVALID returns false on every platform, so
        // AdDirector skips sending the fail log for it but still retries.
        if (ArrayUtils.contains(DEFAULT_INVALID_ERRORS, errCode) || shouldIgnoreErrorCode(errCode)) {
            return false;
        }
        return true;
    }

    //各个错误码是否需要上报后台 true 不上报 false 上报
    protected abstract boolean shouldIgnoreErrorCode(int errCode);

    //加载
    public void loadAd(@NonNull ADStyle adStyle, PlanBean planBean, AdDirector adDirector, AdSDKListener loadADListener) {
        // Each style goes to its own load hook with the same plan, director and listener. The
        // listener AdDirector passes in caches the data on loadSuccess and moves on to the next
        // plan on onErr, so a hook must end in one of those calls for the chain to go on.
        switch (adStyle) {
            case SPLASH:
                loadSplash(planBean, adDirector, loadADListener);
                break;
            case BANNER:
                loadBanner(planBean, adDirector, loadADListener);
                break;
            case VIDEO:
                loadVideo(planBean, adDirector, loadADListener);
                break;
            case INTERSTITIAL:
                loadInterstitial(planBean, adDirector, loadADListener);
                break;
            case BUTTON:
                loadButton(planBean, adDirector, loadADListener);
                break;
        }
    }

    //开屏
    protected abstract void loadSplash(PlanBean planBean, AdDirector adDirector, AdSDKListener loadADListener);

    //banner
    protected abstract void loadBanner(PlanBean planBean, AdDirector adDirector, AdSDKListener loadADListener);

    //视频
    protected abstract void loadVideo(PlanBean planBean, AdDirector adDirector, AdSDKListener loadADListener);

    //插屏
    protected void loadInterstitial(PlanBean planBean, AdDirector adDirector, AdSDKListener loadADListener) {
        throw new RuntimeException("尚未实现");
    }

    //按钮
    protected void loadButton(PlanBean planBean, AdDirector adDirector, AdSDKListener loadADListener) {
        throw new RuntimeException("尚未实现");
    }

    //显示
    @CallSuper
    public <T> void showAd(@NonNull ADStyle adStyle, PlanBean planBean, AdDirector adDirector, AdShowListener<T> adShowListener) {
        // Because of @CallSuper, an override must still call this method so the style reaches its
        // show hook. The listener AdDirector passes is its wrapper, which locks both containers
        // once onADShow fires.
        switch (adStyle) {
            case SPLASH:
                showSplash(planBean, adDirector, adShowListener);
                break;
            case BANNER:
                showBanner(planBean, adDirector, adShowListener);
                break;
            case VIDEO:
                showVideo(planBean, adDirector, adShowListener);
                break;
            case INTERSTITIAL:
                showInterstitial(planBean, adDirector, adShowListener);
                break;
            case BUTTON:
                showButton(planBean, adDirector, adShowListener);
                break;
        }
    }

    //开屏
    protected abstract <T> void showSplash(PlanBean planBean, AdDirector adDirector, AdShowListener<T> adShowListener);

    //banner
    protected abstract <T> void showBanner(PlanBean planBean, AdDirector adDirector, AdShowListener<T> adShowListener);

    //视频
    protected abstract <T> void showVideo(PlanBean planBean, AdDirector adDirector, AdShowListener<T> adShowListener);

    //插屏
    protected abstract <T> void showInterstitial(PlanBean planBean, AdDirector adDirector, AdShowListener<T> adShowListener);

    //按钮 部分平台不支持处理
    protected <T> void showButton(PlanBean planBean, AdDirector adDirector, AdShowListener<T> adShowListener) {
        // Platforms without a button ad keep this default, which reports failure at once through
        // showOnError instead of showing anything. A null listener makes it do nothing.
        if (adShowListener != null) {
            adShowListener.showOnError();
        }
    }

    //显示已加载到内存的广告
    @CallSuper
    public <T> void showCachedAd(@NonNull ADStyle adStyle, PlanBean planBean, AdDirector adDirector, AdCache adCache, AdShowListener adShowListener) {
        // The AdCache passed here was obtained by AdDirector through getAndRemove, and the
        // director's config has already been swapped for the one saved with the entry. The hook
        // only has to display the loaded data.
        switch (adStyle) {
            case SPLASH:
                showCachedSplash(planBean, adDirector, adCache, adShowListener);
                break;
            case BANNER:
                showCachedBanner(planBean, adDirector, adCache, adShowListener);
                break;
            case VIDEO:
                showCachedVideo(planBean, adDirector, adCache, adShowListener);
                break;
            case INTERSTITIAL:
                showCachedInterstitial(planBean, adDirector, adCache, adShowListener);
                break;
            case BUTTON:
                showCachedButton(planBean, adDirector, adCache, adShowListener);
                break;
        }
    }

    protected void showCachedSplash(PlanBean planBean, AdDirector adDirector, AdCache adCache, AdShowListener adShowListener) {
        throw new RuntimeException("尚未实现");
    }

    //banner
    protected abstract void showCachedBanner(PlanBean planBean, AdDirector adDirector, AdCache adCache, AdShowListener adShowListener);

    //视频
    protected abstract void showCachedVideo(PlanBean planBean, AdDirector adDirector, AdCache adCache, AdShowListener adShowListener);

    //插屏
    protected void showCachedInterstitial(PlanBean planBean, AdDirector adDirector, AdCache adCache, AdShowListener adShowListener) {
        throw new RuntimeException("尚未实现");
    }

    //按钮 部分平台不支持处理
    protected void showCachedButton(PlanBean planBean, AdDirector adDirector, AdCache adCache, AdShowListener adShowListener) {
        throw new RuntimeException("尚未实现");
    }


    /**
     * Takes no arguments because AdPlatformManagerFactory builds a new instance for each plan and
     * calls init() on it before returning it.
     */
    public AbsAdPlatformManager() {
    }
}
