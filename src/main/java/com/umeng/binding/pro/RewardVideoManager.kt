/*
 * Wraps one rewarded-video ad from the com.qq.e SDK behind an AdSDKListener. loadAd builds a fresh
 * RewardVideoAD bound to adListener and starts loading. The SDK then calls adListener, which
 * forwards events to the listener and, when autoShow was requested, calls showAd once the ad has
 * loaded. showAd displays the ad only if it exists, has not been shown yet and has not expired.
 * setListener should be called before loadAd, because events that arrive while listener is null
 * are dropped.
 */
package com.umeng.binding.pro

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.appcompat.widget.shadow.interfaces.AdSDKListener
import androidx.appcompat.widget.shadow.xmanager.ADConstants
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import java.util.Date
import java.util.Locale

/**
 * 激励视频管理器
 */
class RewardVideoManager {

    private val tag: String = this.javaClass.simpleName

    private var context: Context? = null
    private var rewardVideoAd: RewardVideoAD? = null
    private var autoShow: Boolean = false
    private var adLoaded: Boolean = false//视频是否加载成功
    private var videoCached: Boolean = false// 视频素材是否下载完成

    /**
     * Passed as the last RewardVideoAD constructor argument on every load.
     */
    private val serverVerify = true

    /**
     * 回调监听
     */
    private var listener: AdSDKListener<RewardVideoManager>? = null


    /**
     * 激励视频广告监听
     */
    private var adListener: RewardVideoADListener = object : RewardVideoADListener {
        override fun onADClick() {
            Log.i(tag, "onADClick")
            listener?.onADClick()
        }

        override fun onADClose() {
            listener?.onADClose()
        }

        override fun onADExpose() {
            Log.i(tag, "onADExpose")
        }

        // autoShow is checked after loadSuccess, so the listener learns of the load before the ad
        // is shown.
        override fun onADLoad() {
            // 广告加载成功，可在此回调后进行广告展示
            adLoaded = true
            val message = "load ad success ! expireTime = ${Date(rewardVideoAd!!.expireTimestamp)}"
            if (listener != null) {
                listener!!.loadSuccess(this@RewardVideoManager)
            }
            if (autoShow) {
                showAd()
            }
        }

        override fun onADShow() {
            Log.i(tag, "onADShow ")
            listener?.onADShow()
        }

        override fun onError(adError: AdError?) {
            val eCode = adError?.errorCode
            val errorMsg = java.lang.String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", eCode, adError?.errorMsg)
            Log.i(tag, "onError = $errorMsg")
            listener?.onErr(eCode!!, if (adError != null) adError.errorMsg else "")
        }

        override fun onReward() {
            Log.i(tag, "onReward")
            listener?.onUserReward()
        }

        override fun onVideoCached() {
            videoCached = true
            Log.i(tag, "onVideoCached")
        }

        override fun onVideoComplete() {
            Log.i(tag, "onVideoComplete")
            listener?.onADEnd()
        }
    }

    /**
     * 展示广告
     */
    fun showAd() {
        if (rewardVideoAd != null) {
            if (!rewardVideoAd!!.hasShown()) {
                // 展示广告
                val currentTimeMillis = SystemClock.elapsedRealtime()
                val delta = 1000
                // Keeps a one-second margin before expiry. With expireTimestamp 50000, the ad
                // shows only while elapsedRealtime is below 49000; from 49000 on, the listener
                // gets ERROR_CACHE_INVALID.
                if (currentTimeMillis < rewardVideoAd!!.expireTimestamp - delta) {
                    rewardVideoAd!!.showAD()
                } else {
                    listener?.onErr(ADConstants.ERROR_CACHE_INVALID, "")
                }
            } else {
                listener?.onErr(ADConstants.ERROR_AD_SHOWED, "")
            }
        } else {
            listener?.onErr(ADConstants.ERROR_AD_LOAD_NO_AD_WHEN_SHOW, "")
        }
    }

    /**
     * 加载广告
     */
    fun loadAd(ctx: Context?, posId: String?, autoShow: Boolean) {
        // Each call replaces any earlier ad object, so later showAd calls act only on the newest
        // load.
        this.context = ctx
        this.autoShow = autoShow
        // 1. 广告加载
        rewardVideoAd = RewardVideoAD(context, posId, adListener, serverVerify)
        // The flags are reset after the new ad object exists, so they describe only the load now
        // in progress.
        adLoaded = false
        videoCached = false
        // 2. 广告填充
        rewardVideoAd!!.loadAD()
    }


    /**
     * 设置监听
     */
    fun setListener(callback: AdSDKListener<RewardVideoManager>) {
        this.listener = callback
    }

}
