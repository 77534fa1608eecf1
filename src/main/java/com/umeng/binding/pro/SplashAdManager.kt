/*
 * Loads a splash ad from the com.qq.e SDK in two steps: fetchAd only fetches it, and showAd later
 * places it in a container the caller chooses. The SDK reports through adListener, which logs
 * under the ADDirector tag and maps SDK events onto the AdSDKListener. Exposure becomes onADShow,
 * dismissal becomes onADClose, each countdown tick becomes showMillisUntilFinished, and a failed
 * load becomes onErr. The listener must be set before fetchAd for these events to reach it.
 */
package com.umeng.binding.pro

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.shadow.interfaces.AdSDKListener
import androidx.appcompat.widget.shadow.xmanager.ADConstants
import com.blankj.utilcode.util.LogUtils
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

/**
 * 开屏视频管理器
 */
class SplashAdManager {

    private var splashAd: SplashAD? = null // 开屏广告对象
    private var startTime: Long = 0
    private val timeoutMillis = 2000 // 超时时间

    /**
     * 回调监听
     */
    private var listener: AdSDKListener<SplashAdManager>? = null

    /**
     * 广告监听
     */
    private var adListener: SplashADListener = object : SplashADListener {
        override fun onADClicked() {
            // clickUrl is read from the SDK's ext map; the log shows an empty string when that map
            // is null.
            LogUtils.iTag("ADDirector", "SplashADClicked clickUrl: ${if (splashAd!!.ext != null) splashAd!!.ext["clickUrl"] else ""}")
            listener?.onADClick()
        }

        override fun onADDismissed() {
            LogUtils.iTag("ADDirector", "SplashADDismissed")
            listener?.onADClose()
        }

        override fun onADExposure() {
            LogUtils.iTag("ADDirector", "SplashADExposure", this@SplashAdManager)
            listener?.onADShow()
        }

        override fun onADLoaded(expireTimestamp: Long) {
            LogUtils.iTag("ADDirector", "SplashADFetch expireTimestamp: $expireTimestamp, eCPMLevel = " + splashAd!!.ecpmLevel)
            listener?.loadSuccess(this@SplashAdManager)
        }

        override fun onADPresent() {
            LogUtils.iTag("ADDirector", "SplashADPresent")
        }

        override fun onADTick(millisUntilFinished: Long) {
            LogUtils.iTag("ADDirector", "SplashADTick " + millisUntilFinished + "ms")
            listener?.showMillisUntilFinished(millisUntilFinished)
        }

        override fun onNoAD(error: AdError?) {
            var eCode = error?.errorCode
            var errorMsg = String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", eCode, error?.errorMsg)
            LogUtils.iTag("ADDirector", errorMsg)
            listener?.onErr(eCode!!, error?.errorMsg)
        }
    }


    /**
     * 拉取广告
     */
    fun fetchAd(context: Context, adContainer: View?, posId: String) {
        // The adContainer given to fetchAd goes to the SDK when the ad object is built, while
        // showAd takes its own container for display.
        startTime = System.currentTimeMillis()
        // 1. 广告加载
        splashAd = SplashAD(context, adContainer, posId, adListener, 0)
        // fetchAdOnly()：只拉取不展示
        splashAd!!.fetchAdOnly()
    }


    /**
     * 展示广告
     */
    fun showAd(adContainer: ViewGroup?) {
        // Both the fetched ad and a container are required. If either is null, the listener gets
        // ERROR_AD_LOAD_NO_AD_WHEN_SHOW, even when only the container is missing.
        if (splashAd != null && adContainer != null) {
            splashAd!!.showAd(adContainer)
        } else {
            listener?.onErr(ADConstants.ERROR_AD_LOAD_NO_AD_WHEN_SHOW, "")
        }
    }

    /**
     * 设置监听
     */
    fun setListener(callback: AdSDKListener<SplashAdManager>) {
        this.listener = callback
    }

}
