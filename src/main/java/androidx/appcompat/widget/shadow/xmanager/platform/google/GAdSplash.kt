/*
 * Loads a Google app-open ad for one plan entry and shows it full screen over the top activity as
 * soon as it loads. showSplashAd passes the context from AppConfig.getApp(), the plan's tagid and
 * a fresh request to AppOpenAd.load. On success, the load callback calls loadSuccess and then
 * doShowAd, both inside one runnable on the UI thread. doShowAd attaches a
 * FullScreenContentCallback and shows the ad in immersive mode. Load failures and show failures
 * both go to onErr with the SDK's error code and message, and every event is posted to the main
 * thread.
 */
package androidx.appcompat.widget.shadow.xmanager.platform.google

import androidx.appcompat.widget.shadow.interfaces.AdSDKListener
import androidx.appcompat.widget.shadow.model.AdvConfigBean
import androidx.appcompat.widget.shadow.view.LequAdContainer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.umeng.binding.pro.AppConfig

class GAdSplash {

    val TAG = "ADDirector"
    /**
     * Read when each event fires; while it is null, events are dropped silently.
     */
    var adSdkCallback: AdSDKListener<AppOpenAd>? = null
    fun showSplashAd(
        planBean: AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean, adContainer: LequAdContainer?
    ) {
        val loadCallback: AppOpenAd.AppOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAppOpenAdFailedToLoad(loadAdError: LoadAdError) {
                LogUtils.dTag(TAG, "GA Splash onAppOpenAdFailedToLoad", loadAdError.code, loadAdError.message)
                ThreadUtils.runOnUiThread(Runnable {
                    adSdkCallback?.onErr(loadAdError.code, loadAdError.message)
                })
            }

            // Showing happens right after loadSuccess in the same runnable, so the caller learns
            // of the ad before it appears on screen.
            override fun onAppOpenAdLoaded(ad: AppOpenAd) {
                ThreadUtils.runOnUiThread(Runnable {
                    adSdkCallback?.loadSuccess(ad)
                    doShowAd(ad)
                })
            }
        }

        // An activity is not needed here; one is fetched later, only when the ad is shown.
        AppOpenAd.load(
            AppConfig.getApp(),
            planBean.tagid,
            getAdRequest(),
            1,
            loadCallback
        )
    }

    /**
     * Builds a new request with no extra settings for each load.
     */
    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }


    /**
     * Can also be called with an ad loaded elsewhere; a null ad means nothing is shown and no
     * callback fires.
     */
    internal fun doShowAd(appOpenAd: AppOpenAd?) {
        val fullScreenContentCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    ThreadUtils.runOnUiThread(Runnable {
                        // A dismissal is reported as onADEnd and then onADClose, always in that
                        // order.
                        adSdkCallback?.onADEnd()
                        adSdkCallback?.onADClose()
                    })
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    LogUtils.dTag(
                        TAG,
                        "GA Splash onAdFailedToShowFullScreenContent",
                        adError.code,
                        adError.message
                    )
                    ThreadUtils.runOnUiThread(Runnable {
                        adSdkCallback?.onErr(adError.code, adError.message)
                    })
                }

                override fun onAdShowedFullScreenContent() {
                    ThreadUtils.runOnUiThread(Runnable {
                        adSdkCallback?.onADShow()
                    })
                }
            }
        // With no top activity, the method returns before showing, so the caller gets neither
        // onADShow nor onErr.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        if (appOpenAd != null) {
            appOpenAd.setImmersiveMode(true)
        }
        // The callback passed here is the only way the show, dismiss and show-failure events reach
        // adSdkCallback.
        appOpenAd?.show(topActivity, fullScreenContentCallback)


    }


}
