/*
 * Requests interstitial express ads from the TTAdNative SDK. Depending on the entry point, it
 * either caches the first returned ad and reports success, or binds listeners to that ad and
 * renders it; the ad is shown on the top activity only when rendering succeeds. The plan-based
 * methods report through the callback given to setAdCallback, while the tid overload reports
 * through its own argument. mTTAd holds the most recent ad and mContext is set on each load.
 * startTime is stamped before render so that a render failure can log how long it took.
 */
package androidx.appcompat.widget.shadow.xmanager.platform.csj

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View

import androidx.appcompat.widget.shadow.dialog.DislikeDialog
import androidx.appcompat.widget.shadow.interfaces.AdSDKListener
import androidx.appcompat.widget.shadow.model.AdvConfigBean
import androidx.appcompat.widget.shadow.xmanager.ADConstants

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ObjectUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.umeng.binding.pro.AppConfig

/**
 * 插屏
 */
open class InterstitialAdView {
    /**
     * Wall-clock milliseconds stamped just before render() in the plan-based showExpressAd;
     * onRenderFail subtracts it, so a failure at 1,000,120 after a start of 1,000,000 logs 120.
     */
    private var startTime: Long = 0
    /**
     * Set to AppConfig.getApp() by each load entry point, and read by bindDislike for the custom
     * dialog and the default dislike callback.
     */
    private var mContext: Context? = null
    private val TAG = "InterstitialAdView"
    /**
     * First ad of the latest successful load; every load overwrites it and nothing here clears it.
     */
    private var mTTAd: TTNativeExpressAd? = null
    /**
     * Flipped to true on the first download progress event for a download-type ad and never reset
     * here.
     */
    private var mHasShowDownloadActive: Boolean = false
    /**
     * Receives the results of both plan-based overloads; while it is null, each ?. call drops the
     * result silently.
     */
    private var showAdCallback: AdSDKListener<InterstitialAdView>? = null

    /**
     * Must run before render(), because the listener's onRenderSuccess is what actually shows the
     * ad. Without it, a rendered ad is never displayed.
     */
    private fun bindAdListener(
        ad: TTNativeExpressAd,
        callback: AdSDKListener<InterstitialAdView>?
    ) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                callback?.onADClick()
            }

            override fun onAdShow(view: View, type: Int) {
                callback?.onADShow()
            }

            // Forwards the SDK's code and message to callback after logging the elapsed render
            // time.
            override fun onRenderFail(view: View, msg: String, code: Int) {
                val endTime = System.currentTimeMillis()
                val duration = endTime - startTime
                Log.e("ExpressView", "render fail:$duration")
                callback?.onErr(code, msg)
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                Log.d(TAG, "onRenderSuccess渲染成功")
                // The ad shown is the one this listener was bound to, and it goes on the top
                // activity rather than mContext.
                ad.showInteractionExpressAd(ActivityUtils.getTopActivity())
            }

            override fun onAdDismiss() {
                callback?.onADEnd()
            }
        })

        // 4: 下载类广告
        if (ad.interactionType != 4) {
            return
        }
        ad.setDownloadListener(object : TTAppDownloadListener {
            override fun onIdle() {
            }

            override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                // Only the first active progress event changes the flag; later progress updates
                // leave it true.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true
                }
            }

            override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
            }

            override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
            }

            override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {
            }

            override fun onInstalled(fileName: String?, appName: String?) {
            }
        })
    }

    /**
     * 设置广告的不喜欢处理
     */
    private fun bindDislike(ad: TTNativeExpressAd, customStyle: Boolean) {
        // customStyle picks between the app's DislikeDialog built from the ad's filter words and
        // the SDK's default dislike popup.
        if (customStyle) {  //使用自定义样式
            val words = ad.dislikeInfo.filterWords
            // With no filter words, no custom dialog is attached and the ad's dislike handling is
            // left as the SDK provides it.
            if (words == null || words.isEmpty()) {
                return
            }

            val dislikeDialog = DislikeDialog(mContext, words)
            dislikeDialog.setOnDislikeItemClick(object : DislikeDialog.OnDislikeItemClick {
                override fun onItemClick(filterWord: FilterWord) {
                    Log.d(TAG, "点击 " + filterWord.name)
                }
            })
            ad.setDislikeDialog(dislikeDialog)
        } else { //使用默认模板中默认dislike弹窗样式
            // setDislikeCallback takes an Activity, so mContext is cast and must hold an Activity
            // at this point.
            ad.setDislikeCallback(mContext as Activity, object : TTAdDislike.DislikeInteractionCallback {
                override fun onSelected(position: Int, value: String) {
                    Log.d(TAG, "\t\t\t\t\t\t\t感谢您的反馈!\t\t\t\t\t\t\n我们将为您带来更优质的广告体验")
                }

                override fun onCancel() {
                    Log.d(TAG, "点击取消")
                }

                override fun onRefuse() {
                    Log.d(TAG, "您已成功提交反馈，请勿重复提交哦！")
                }

                override fun onShow() {
                }
            })
        }
    }

    /**
     * Only loads: on success the first ad goes into mTTAd and loadSuccess receives this instance,
     * but no listener is bound and nothing is rendered or shown. planBean.tagid must be non-null,
     * or the !! throws before any request.
     */
    fun loadExpressAd(
        mTTAdNative: TTAdNative,
        planBean: AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean,
        expressViewWidth: Int,
        expressViewHeight: Int
    ) {

        mContext = AppConfig.getApp()
        //step4:创建广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
                .setCodeId(planBean.tagid!!.toString()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setIsAutoPlay(false)
                .setExpressViewAcceptedSize(
                    expressViewWidth.toFloat(),
                    expressViewHeight.toFloat()
                )
                .build()

        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadInteractionExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                // ObjectUtils.isNotEmpty is false for both a null and an empty list, so either one
                // reports ERROR_AD_LOAD_FAIL with an empty message.
                if (ObjectUtils.isNotEmpty(ads)) {
                    //获取广告数据成功
                    mTTAd = ads[0]
                    showAdCallback?.loadSuccess(this@InterstitialAdView)
                }else{
                    showAdCallback?.onErr(ADConstants.ERROR_AD_LOAD_FAIL, "")
                }
            }

            override fun onError(code: Int, message: String) {
                Log.d(TAG, "load error : $code, $message")
                showAdCallback?.onErr(code, message)
            }
        })
    }


    /**
     * The callback is read when the SDK responds, not when the request is sent, so replacing it in
     * between redirects a pending result.
     */
    fun setAdCallback(callback: AdSDKListener<InterstitialAdView>) {
        this.showAdCallback = callback
    }

    /**
     * Loads and immediately renders; display happens later in onRenderSuccess. A null mTTAdNative
     * returns without notifying anyone, and a null planBean.tagid throws.
     */
    fun showExpressAd(
        mTTAdNative: TTAdNative?,
        planBean: AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean,
        expressViewWidth: Int,
        expressViewHeight: Int
    ) {
        mTTAdNative ?: return
        mContext = AppConfig.getApp()
        //step4:创建广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
                .setCodeId(planBean.tagid!!.toString()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setIsAutoPlay(false)
                .setExpressViewAcceptedSize(
                    expressViewWidth.toFloat(),
                    expressViewHeight.toFloat()
                )
                .build()

        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadInteractionExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                if (ads.isEmpty()) {
                    //为空
                    showAdCallback?.onErr(ADConstants.ERROR_AD_LOAD_FAIL,"")
                } else {
                    //获取广告数据成功
                    mTTAd = ads[0]
                    // Listeners are bound only when a callback is set; otherwise render still runs
                    // but no onRenderSuccess handler exists, so the ad is not shown.
                    showAdCallback?.let {
                        mTTAd!!.let {
                            bindAdListener(it, showAdCallback)
                        }
                    }
                    // Stamped right before render so that the failure log measures rendering
                    // alone, not the network load.
                    startTime = System.currentTimeMillis()
                    mTTAd!!.render()
                }
            }

            override fun onError(code: Int, message: String) {
                Log.d(TAG, "load error : $code, $message")
                showAdCallback?.onErr(code, message)
            }
        })
    }

    /**
     * Reports through the given callback instead of showAdCallback. Only the width is constrained
     * (height 0F), and a 640×320 image size is requested. A null mTTAdNative reports
     * ERROR_AD_LOAD_INIT_FAIL, unlike the plan-based overload, which returns silently.
     */
    fun showExpressAd(
        mTTAdNative: TTAdNative?,
        tid: String,
        expressViewWidth: Float,
        callback: AdSDKListener<InterstitialAdView>
    ) {
        if (mTTAdNative != null) {
            mContext = AppConfig.getApp()
        } else {
            callback?.onErr(ADConstants.ERROR_AD_LOAD_INIT_FAIL, "")
            return
        }
        //step4:创建广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
            .setCodeId(tid) //广告位id
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(expressViewWidth, 0F)
            .setImageAcceptedSize(640, 320)
            .build()

        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadInteractionExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                // An empty list is reported as -1100004, like the plan-based overload.
                if (ads.isEmpty()) {
                    callback?.onErr(ADConstants.ERROR_AD_LOAD_FAIL, "")
                    return
                }
                //获取广告数据成功
                mTTAd = ads[0]
                // Bound unconditionally here, because callback is a non-null parameter; rendering
                // then leads to display through onRenderSuccess.
                bindAdListener(mTTAd!!, callback)
                //开始渲染
                mTTAd!!.render()
            }

            // The SDK's code and message reach the caller unchanged, after being logged.
            override fun onError(code: Int, message: String) {
                Log.d(TAG, "load error : $code, $message")
                callback?.onErr(code, message)
            }
        })
    }
}
