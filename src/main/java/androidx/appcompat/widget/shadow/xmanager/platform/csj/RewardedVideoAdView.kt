/*
 * Wraps the ad SDK's rewarded video. It builds an AdSlot from a plan's tagid, asks TTAdNative to
 * load it, and relays the SDK's load, show, click, close, completion, error and reward events to
 * one AdSDKListener. Two entry paths share the stored ad and that listener. loadAndPlayVideoAd
 * shows the video itself once the SDK reports it cached, while loadRewardedVideoAd only reports
 * loadSuccess with this wrapper so the caller can call start() later. Every event goes through the
 * nullable showAdCallback, so setShowAdCallback has to be called before loading for the caller to
 * hear anything.
 */
package androidx.appcompat.widget.shadow.xmanager.platform.csj

import android.util.Log
import androidx.appcompat.widget.shadow.interfaces.AdSDKListener
import androidx.appcompat.widget.shadow.model.AdvConfigBean
import androidx.appcompat.widget.shadow.xmanager.ADConstants
import com.blankj.utilcode.util.ActivityUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.lanrorex.basebiz.utils.AppCommonParams

/**
 * One instance holds at most one ad at a time: each onRewardVideoAdLoad, from either path,
 * replaces mttRewardVideoAd.
 */
class RewardedVideoAdView {

    /**
     * Set only in onRewardVideoAdLoad of either load path and read by start(), so until a load has
     * delivered an ad, start() reports an error instead of showing.
     */
    private var mttRewardVideoAd: TTRewardVideoAd? = null
    private var showAdCallback: AdSDKListener<RewardedVideoAdView>? = null
    private val TAG = "RewardedVideoAdView"
    /**
     * Keeps the downloading hint from being logged on every progress callback: it is set on the
     * first onDownloadActive and cleared again in onIdle.
     */
    private var mHasShowDownloadActive = false
    /**
     * True after onRewardVideoCached, and put back to false whenever a new ad arrives in
     * onRewardVideoAdLoad.
     */
    private var mIsLoaded = false

    /**
     * Loads a rewarded video and plays it as soon as the SDK reports it cached; the caller gets no
     * loadSuccess step on this path.
     */
    fun loadAndPlayVideoAd(
        mTTAdNative: TTAdNative?,
        planBean: AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean,
        mIsExpress: Boolean
    ) {
        // A null TTAdNative ends the call silently: no onErr is sent, so the caller receives no
        // event at all.
        mTTAdNative ?: return
        Log.d("Callback ", "APPID = ${planBean.tagid}")

        // Both branches set the same code id, deep link flag and reward of 3 金币; the express
        // branch only adds an accepted view size, here 0 by 0.
        val adSlot = if (mIsExpress) {
            AdSlot.Builder().setCodeId(planBean.tagid.toString())
                .setSupportDeepLink(true)
                .setRewardName("金币")//奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setExpressViewAcceptedSize(0f, 0f)
        } else {
            AdSlot.Builder().setCodeId(planBean.tagid.toString())
                .setSupportDeepLink(true)
                .setRewardName("金币")//奖励的名称
                .setRewardAmount(3)  //奖励的数量
        }

        // Whichever builder was chosen gets the device id as user id, a fixed media extra and
        // vertical orientation before build(); the outcome arrives later through the listener
        // below.
        mTTAdNative.loadRewardVideoAd(adSlot
            .setUserID(AppCommonParams.getDeviceId())//用户id
            .setMediaExtra("media_extra") //附加参数
            .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
            .build(), object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String) {
                Log.e(TAG, "Callback --> onError: $code, $message")
                // SDK load errors reach the caller with the SDK's own code and message unchanged.
                showAdCallback?.onErr(code,message)
            }

            override fun onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached")
                mIsLoaded = true
                // Plays straight from the cache callback; start() uses whatever ad
                // onRewardVideoAdLoad has stored by then.
                start()
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                Log.e(TAG, "Callback --> onRewardVideoAdLoad")
                Log.e(TAG, "rewardVideoAd loaded 广告类型：${getAdType(ad.rewardVideoAdType)}")
                // A freshly delivered ad is not cached yet, so the flag drops back until
                // onRewardVideoCached fires for it.
                mIsLoaded = false
                mttRewardVideoAd = ad

                //设置广告互动监听回调
                mttRewardVideoAd?.setRewardAdInteractionListener(object :
                    TTRewardVideoAd.RewardAdInteractionListener {

                    override fun onAdShow() {
                        Log.d(TAG, "Callback --> rewardVideoAd show")
                        showAdCallback?.onADShow()
                    }

                    override fun onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> rewardVideoAd bar click")
                        showAdCallback?.onADClick()
                    }

                    override fun onAdClose() {
                        Log.d(TAG, "Callback --> rewardVideoAd close")
                        showAdCallback?.onADClose()
                    }

                    override fun onVideoComplete() {
                        Log.d(TAG, "Callback --> rewardVideoAd complete")
                        showAdCallback?.onADEnd()
                    }

                    override fun onVideoError() {
                        Log.e(TAG, "Callback --> rewardVideoAd error")
                        // Playback failures use the app's ERROR_VIDEO_ERROR code with an empty
                        // message, not an SDK code.
                        showAdCallback?.onErr(ADConstants.ERROR_VIDEO_ERROR,"")
                    }

                    override fun onRewardVerify(
                        rewardVerify: Boolean,
                        rewardAmount: Int,
                        rewardName: String,
                        errorCode: Int,
                        errorMsg: String
                    ) {
                        val s = StringBuilder()
                        s.append("verify:").append(rewardVerify).append(" amount:")
                            .append(rewardAmount)
                            .append(" name:").append(rewardName)
                        Log.e(TAG, "Callback --> $s")
                        // Only a verified reward reaches the listener; amount and name are just
                        // logged and errorCode and errorMsg are not used, so verify:false amount:3
                        // produces one log line and no onUserReward.
                        if (rewardVerify) {
                            showAdCallback?.onUserReward()
                        }
                    }

                    // Skips are only logged; the listener gets no call for them.
                    override fun onSkippedVideo() {
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo")
                    }
                })

                //设置广告下载监听回调
                mttRewardVideoAd?.setDownloadListener(object :
                    TTAppDownloadListener {
                    override fun onIdle() {
                        mHasShowDownloadActive = false
                    }

                    override fun onDownloadActive(
                        totalBytes: Long,
                        currBytes: Long,
                        fileName: String?,
                        appName: String
                    ) {
                        Log.d(
                            "DML",
                            "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName
                        )
                        // With ten progress callbacks in a row, the hint is logged once; an onIdle
                        // in between re-arms it for the next run.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true
                            Log.d(TAG, "下载中，点击下载区域暂停")
                        }
                    }

                    override fun onDownloadPaused(
                        totalBytes: Long,
                        currBytes: Long,
                        fileName: String?,
                        appName: String
                    ) {
                        Log.d(
                            "DML",
                            "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName
                        )
                        Log.d(TAG, "下载暂停，点击下载区域继续")
                    }

                    override fun onDownloadFailed(
                        totalBytes: Long,
                        currBytes: Long,
                        fileName: String?,
                        appName: String
                    ) {
                        Log.d(
                            "DML",
                            "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName
                        )
                        Log.d(TAG, "下载失败，点击下载区域重新下载")
                    }

                    override fun onDownloadFinished(
                        totalBytes: Long,
                        fileName: String?,
                        appName: String
                    ) {
                        Log.d(
                            "DML",
                            "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName
                        )
                        Log.d(TAG, "下载完成，点击下载区域重新下载")
                    }

                    override fun onInstalled(fileName: String?, appName: String) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName)
                        Log.d(TAG, "安装完成，点击下载区域打开")
                    }
                })
            }
        })
    }

    /**
     * Loads without showing: once onRewardVideoAdLoad stores the ad, it hands this wrapper to
     * loadSuccess, and playback waits until the caller calls start().
     */
    fun loadRewardedVideoAd(
        mTTAdNative: TTAdNative,
        planBean: AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean,
        mIsExpress: Boolean
    ) {
        // Here the express branch asks for an accepted size of 500 by 500, unlike the 0 by 0 used
        // in loadAndPlayVideoAd.
        val adSlot = if (mIsExpress) {
            AdSlot.Builder().setCodeId(planBean.tagid.toString())
                .setSupportDeepLink(true)
                .setRewardName("金币")//奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setExpressViewAcceptedSize(500f, 500f)
        } else {
            AdSlot.Builder().setCodeId(planBean.tagid.toString())
                .setSupportDeepLink(true)
                .setRewardName("金币")//奖励的名称
                .setRewardAmount(3)  //奖励的数量
        }

        mTTAdNative.loadRewardVideoAd(
            adSlot
                .setUserID(AppCommonParams.getDeviceId())//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .build(), object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String) {
                    Log.e(TAG, "Callback --> onError: $code, $message")
                    showAdCallback?.onErr(code,message)
                }

                override fun onRewardVideoCached() {
                    Log.e(TAG, "Callback --> onRewardVideoCached")
                    // Unlike the load-and-play path, caching only sets the flag and shows nothing.
                    mIsLoaded = true
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    Log.e(TAG, "Callback --> onRewardVideoAdLoad")
                    Log.e(TAG, "rewardVideoAd loaded 广告类型：${getAdType(ad.rewardVideoAdType)}")
                    mIsLoaded = false
                    mttRewardVideoAd = ad
                    // The same events as the load-and-play path, so start() after loadSuccess reports them.
                    mttRewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdShow() { showAdCallback?.onADShow() }
                        override fun onAdVideoBarClick() { showAdCallback?.onADClick() }
                        override fun onAdClose() { showAdCallback?.onADClose() }
                        override fun onVideoComplete() { showAdCallback?.onADEnd() }
                        override fun onVideoError() { showAdCallback?.onErr(ADConstants.ERROR_VIDEO_ERROR, "") }
                        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String, errorCode: Int, errorMsg: String) {
                            if (rewardVerify) showAdCallback?.onUserReward()
                        }
                        override fun onSkippedVideo() {}
                    })

                    // Passes this wrapper itself, so the caller holds the object whose start()
                    // plays the ad just stored.
                    showAdCallback?.loadSuccess(this@RewardedVideoAdView)
                }
            }
        )


    }

    /**
     * Replaces any earlier listener; events that arrive while none is set are dropped by the safe
     * calls.
     */
    public fun setShowAdCallback(callback: AdSDKListener<RewardedVideoAdView>) {
        showAdCallback = callback
    }

    /**
     * Shows the stored ad on ActivityUtils' current top activity, under the custom scene labelled
     * scenes_test.
     */
    public fun start() {
        if (mttRewardVideoAd!=null) {
            mttRewardVideoAd?.showRewardVideoAd(
                ActivityUtils.getTopActivity(),
                TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
                "scenes_test"
            )
        } else {
            // Reached when start() runs before any onRewardVideoAdLoad has stored an ad; the
            // listener gets ERROR_AD_LOAD_NO_AD_WHEN_SHOW with an empty message.
            showAdCallback?.onErr(ADConstants.ERROR_AD_LOAD_NO_AD_WHEN_SHOW,"")
        }

    }

    /**
     * Builds a log label from the SDK type constant followed by the raw number; for example, an
     * unrecognised type 9 gives 未知类型+type=9.
     */
    private fun getAdType(type: Int): String {
        var msg: String = when (type) {
            TTAdConstant.REWARD_AD_TYPE_VIDEO -> "普通激励视频，type="
            TTAdConstant.REWARD_AD_TYPE_PLAYABLE -> "Playable激励视频，type="
            TTAdConstant.REWARD_AD_TYPE_PURE_PLAYABLE -> "纯Playable，type="
            else -> "未知类型+type="
        }
        msg += type
        return msg
    }

}
