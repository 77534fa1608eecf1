/*
 * Loads a Google rewarded video ad for a plan's tag id and shows it as soon as it loads, using the
 * current top activity for both steps. Every load and show event from the ad SDK is logged and
 * then forwarded to adSdkCallback on the UI thread. A failed load or failed show reports onErr. A
 * successful load reports loadSuccess, followed by onADShow and onUserReward as they occur, and
 * closing reports onADEnd then onADClose. Set the listener before calling showVideoAd, because any
 * event that fires while it is null is lost.
 */
package androidx.appcompat.widget.shadow.xmanager.platform.google

import androidx.appcompat.widget.shadow.interfaces.AdSDKListener
import androidx.appcompat.widget.shadow.model.AdvConfigBean
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class GAdVideo {

    private val TAG = "ADDirector"

    /**
     * This is read each time a callback fires rather than captured when loading starts, so
     * replacing it partway through an ad sends the remaining events to the new listener.
     */
    var adSdkCallback: AdSDKListener<RewardedAd>? = null

    private fun doShowAd(rewardedAd: RewardedAd?) {
        // If no activity is on top by the time the ad loads, the ad is dropped without any error,
        // even though the listener has already received loadSuccess.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        rewardedAd?.let {
            it.show(topActivity, object: RewardedAdCallback() {
                override fun onRewardedAdClosed() {
                    LogUtils.dTag(TAG, "GA Video onRewardedAdClosed")
                    ThreadUtils.runOnUiThread {
                        // Both events fire together on close, with onADEnd always first.
                        adSdkCallback?.onADEnd()
                        adSdkCallback?.onADClose()
                    }
                }

                override fun onRewardedAdFailedToShow(adError: AdError) {
                    LogUtils.dTag(TAG, "GA Video onRewardedAdFailedToShow")
                    ThreadUtils.runOnUiThread {
                        adSdkCallback?.onErr(adError.code, adError.message)
                    }
                }

                override fun onRewardedAdOpened() {
                    LogUtils.dTag(TAG, "GA Video onRewardedAdOpened")
                    ThreadUtils.runOnUiThread {
                        adSdkCallback?.onADShow()
                    }
                }

                override fun onUserEarnedReward(reward: RewardItem) {
                    LogUtils.dTag(TAG, "GA Video onUserEarnedReward")
                    ThreadUtils.runOnUiThread {
                        adSdkCallback?.onUserReward()
                    }
                }
            })
        }
    }

    fun showVideoAd(planBean: AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean) {
        // With no top activity nothing is requested, and the listener receives no callback at all.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        RewardedAd.load(topActivity,
            planBean.tagid,
            AdRequest.Builder().build(),
            object: RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    LogUtils.dTag(
                        TAG,
                        "GA Video onAdFailedToLoad",
                        loadAdError.code,
                        loadAdError.message
                    )
                    ThreadUtils.runOnUiThread {
                        adSdkCallback?.onErr(
                            loadAdError.code,
                            loadAdError.message
                        )
                    }
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    ThreadUtils.runOnUiThread {
                        adSdkCallback?.loadSuccess(rewardedAd)
                    }
                    // The show call happens straight after loadSuccess is handed to the UI thread,
                    // so there is no separate step in which to decide whether to show.
                    doShowAd(rewardedAd)
                }
            }
        )
    }
}
