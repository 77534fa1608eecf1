/*
 * Loads a Google banner ad for one plan entry and passes each SDK event to adCallback on the main
 * thread. showBannerAd creates the AdView, uses the plan's tagid as the ad unit, attaches a
 * listener and then starts the load. When the load succeeds, the listener calls loadSuccess, then
 * passes a BannerEntity tagged with the plan to getBannerEntity, and only then swaps the banner
 * into the container.
 */
package androidx.appcompat.widget.shadow.xmanager.platform.google

import androidx.appcompat.widget.shadow.interfaces.AdSDKListener
import androidx.appcompat.widget.shadow.model.AdvConfigBean
import androidx.appcompat.widget.shadow.model.BannerEntity
import androidx.appcompat.widget.shadow.view.LequAdContainer
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class GAdBannerView {

    val TAG: String = "ADDirector"
    /**
     * Holds only the most recent banner, because each showBannerAd call overwrites it.
     */
    private var adView: AdView? = null
    /**
     * Read at the moment each event fires, so it must be set before the load finishes; while it is
     * null, events are dropped without error.
     */
    var adCallback: AdSDKListener<AdView>? = null

    fun showBannerAd(
        planBean: AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean,
        adContainer: LequAdContainer
    ) {
        adView = AdView(adContainer.context)
        adView!!.adSize = AdSize.BANNER
        adView!!.adUnitId = planBean.tagid
        // Captured by the listener so its callbacks use this banner even if a later call reassigns
        // adView.
        val loadedView = adView
        // Attached before loadAd so that no event from this request is missed.
        adView!!.adListener = object : AdListener() {
            override fun onAdClicked() {
                // Every event goes through ThreadUtils.runOnUiThread, so handlers run on the main
                // thread whatever thread the SDK uses.
                ThreadUtils.runOnUiThread(Runnable {
                    adCallback?.onADClick()
                })
            }

            override fun onAdClosed() {
                ThreadUtils.runOnUiThread(Runnable {
                    adCallback?.onADClose()
                })
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                //广告加载失败
                LogUtils.dTag(TAG, "GA Banner onAdFailedToLoad", loadAdError?.code, loadAdError?.message)
                ThreadUtils.runOnUiThread(Runnable {
                    adCallback?.onErr(loadAdError!!.code, loadAdError?.message)
                })
            }

            override fun onAdImpression() {
                LogUtils.dTag(TAG, "GA Banner onAdImpression")
                //广告展示
                ThreadUtils.runOnUiThread(Runnable {
                    adCallback?.onADShow()
                })
            }

            // Leaving the app and opening an overlay are not passed on to adCallback.
            override fun onAdLeftApplication() {
            }

            override fun onAdLoaded() {
                LogUtils.dTag(TAG, "GA Banner onAdLoaded")
                //广告加载成功
                ThreadUtils.runOnUiThread(Runnable {
                    // Listeners see the loaded ad and its entity before the banner is attached to
                    // the container.
                    adCallback?.loadSuccess(loadedView)
                    var entity = BannerEntity()
                    entity.type = "googlesdk-sdk"
                    entity.planBean = planBean
                    adCallback?.getBannerEntity(entity)
                    if (adContainer == null) return@Runnable
                    // Clears earlier content so the container shows only this banner.
                    adContainer.removeAllViews()
                    adContainer.addView(loadedView)
                })
            }

            override fun onAdOpened() {
            }
        }
        // Loading is asynchronous, and its results arrive only through the listener above.
        adView!!.loadAd(AdRequest.Builder().build())

    }

}
