/*
 * Wraps the ByteDance open ad SDK splash ad for one placement: it builds an AdSlot from the plan's
 * tagid, requests the ad, and forwards load, show, click, skip and end events to an AdSDKListener.
 * There are two paths. loadSplashAd only fetches and caches the TTSplashAd, so that
 * onlyPlaySplashAd can attach it to a container later, while playSplashAd fetches and attaches in
 * one step inside its load callback. Call setShowAdCallback before either load method, because
 * every outcome goes through the nullable showAdCallback and is dropped when it is unset.
 * mSplashAd is the state the two-step path shares between its calls.
 */
package androidx.appcompat.widget.shadow.xmanager.platform.csj

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.MainThread
import androidx.appcompat.widget.shadow.interfaces.AdSDKListener
import androidx.appcompat.widget.shadow.model.AdvConfigBean
import androidx.appcompat.widget.shadow.utils.UIUtils
import androidx.appcompat.widget.shadow.xmanager.ADConstants

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd

/**
 * @Description: 开屏广告
 */
class SplashAdView {

    private val TAG = "ADDirector"
    /**
     * Set from the top activity at the start of each load; the express branch casts it to
     * Activity, so at that moment the top activity must be non-null.
     */
    private var mContext: Context? = null
    /**
     * Receives every outcome; while it is null, results are only logged and nothing else learns of
     * them.
     */
    private var showAdCallback: AdSDKListener<SplashAdView>? = null
    /**
     * Handed to loadSplashAd as the request timeout; when the SDK gives up waiting, onTimeout
     * reports ERROR_AD_LOAD_TIMEOUT.
     */
    private val AD_TIME_OUT = 3000
    /**
     * Written by onSplashAdLoad in both load paths and read by onlyPlaySplashAd; each successful
     * load replaces the previous ad.
     */
    private var mSplashAd: TTSplashAd? = null

    /**
     * 获取广告
     */
    fun loadSplashAd(mTTAdNative: TTAdNative, planBean: AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean, mIsExpress: Boolean) {
        mContext = ActivityUtils.getTopActivity()
        /**
         * 模板广告
         */
        val adSlot: AdSlot?
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，请传入实际需要的大小，
            val screenWidth = UIUtils.getScreenWidthDp(mContext)
            // Width is taken in dp from getScreenWidthDp, and height from getHeight on the
            // activity; both become the accepted express view size below.
            val screenHeight = UIUtils.getHeight(mContext as Activity)
            // Both branches ask for the same 1080 by 1920 image size and allow deep links; only
            // the express branch adds the express view size.
            adSlot = AdSlot.Builder()
                    .setCodeId(planBean.tagid.toString())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(screenWidth, screenHeight)
                    .build()
        } else {
            /**
             * 原生广告
             */
            adSlot = AdSlot.Builder()
                    .setCodeId(planBean.tagid.toString())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build()
        }

        // The result arrives later through this listener, so the method returns before any ad is
        // available.
        mTTAdNative.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            @MainThread
            override fun onError(code: Int, message: String) {
                LogUtils.d(TAG, "开屏广告加载失败", code, message)
                // The SDK's code and message are forwarded unchanged, so callers see the SDK's own
                // error codes here, not ADConstants values.
                showAdCallback?.onErr(code, message)
            }

            @MainThread
            override fun onSplashAdLoad(ad: TTSplashAd) {
                Log.d(TAG, "开屏广告请求成功")
                // The ad is only cached here; nothing appears on screen until onlyPlaySplashAd is
                // called with a container.
                mSplashAd = ad
                showAdCallback?.loadSuccess(this@SplashAdView)
            }

            @MainThread
            override fun onTimeout() {
                Log.d(TAG, "开屏广告加载超时")
                // Sends an empty message, whereas the same timeout in playSplashAd sends
                // "timeout".
                showAdCallback?.onErr(ADConstants.ERROR_AD_LOAD_TIMEOUT, "")
            }
        }, AD_TIME_OUT)
    }

    /**
     * Shows the ad cached by loadSplashAd; with no cached ad it reports
     * ERROR_AD_LOAD_NO_AD_WHEN_SHOW and returns before touching the container.
     */
    fun onlyPlaySplashAd(mSplashContainer: FrameLayout?) {
        if (mSplashAd == null) {
            showAdCallback?.onErr(ADConstants.ERROR_AD_LOAD_NO_AD_WHEN_SHOW, "")
            return
        }
        //获取SplashView
        val view: View = mSplashAd!!.splashView
        // Liveness is judged by the top activity's isFinishing here, while playSplashAd checks the
        // container's own context instead.
        if (mSplashContainer == null || ActivityUtils.getTopActivity().isFinishing) {
            //开屏广告容器为空
            showAdCallback?.onErr(ADConstants.ERROR_UI_FINISHED, "")
        } else {
            // Clears the container first, so a previous ad view or placeholder is not left stacked
            // under the new one.
            mSplashContainer.removeAllViews()
            //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
            mSplashContainer.addView(view)
        }

        // This runs whether or not the view was attached, so the cached ad gets its listeners even
        // after ERROR_UI_FINISHED was reported.
        mSplashAd?.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                Log.d(TAG, "开屏广告点击")
                showAdCallback?.onADClick()
            }

            override fun onAdShow(view: View, type: Int) {
                Log.d(TAG, "开屏广告展示")
                showAdCallback?.onADShow()
            }

            override fun onAdSkip() {
                Log.d(TAG, "开屏广告跳过")
                showAdCallback?.onADClose()
            }

            // In this path, countdown end reports only onADClose; playSplashAd sends onADEnd
            // before onADClose.
            override fun onAdTimeOver() {
                Log.d(TAG, "开屏广告倒计时结束")
                showAdCallback?.onADClose()
            }
        })

        // 4: download-type interaction
        if (mSplashAd?.getInteractionType() == 4) {
            //开屏广告开启下载监听
            mSplashAd?.setDownloadListener(object : TTAppDownloadListener {
                // Kept per listener instance, so the downloading message is logged at most once
                // however often onDownloadActive reports progress.
                var hasShow = false
                override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String) {
                    if (!hasShow) {
                        Log.d(TAG, "下载中...")
                        hasShow = true
                    }
                }

                override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String) {
                    Log.d(TAG, "下载失败...")
                }

                override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String) {
                    Log.d(TAG, "下载完成...")
                }

                override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String) {
                    Log.d(TAG, "下载暂停...")
                }

                override fun onIdle() {}
                override fun onInstalled(fileName: String?, appName: String) {
                    Log.d(TAG, "安装完成...")
                }
            })
        }
    }

    //播放广告
    fun playSplashAd(mTTAdNative: TTAdNative, planBean: AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean, mIsExpress: Boolean, mSplashContainer: FrameLayout) {
        // Loads and shows in one pass: the view is attached inside onSplashAdLoad, so the
        // container must stay valid until the ad arrives.
        mContext = ActivityUtils.getTopActivity()
        val adSlot: AdSlot?
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，请传入实际需要的大小，
            val screenWidth = UIUtils.getScreenWidthDp(mContext)
            val screenHeight = UIUtils.getHeight(mContext as Activity)
            adSlot = AdSlot.Builder()
                    .setCodeId(planBean.tagid.toString())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(screenWidth, screenHeight)
                    .build()

        } else {
            /**
             * 原生广告
             */
            adSlot = AdSlot.Builder()
                    .setCodeId(planBean.tagid.toString())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build()
        }

        // Catches only exceptions thrown while the request is being issued; errors reported later
        // arrive through onError or onTimeout instead.
        try {
            mTTAdNative.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
                @MainThread
                override fun onError(code: Int, message: String?) {
                    LogUtils.d(TAG, "开屏广告加载失败", code, message)
                    showAdCallback?.onErr(code, message)
                }

                @MainThread
                override fun onSplashAdLoad(ad: TTSplashAd) {
                    Log.d(TAG, "开屏广告请求成功")
                    mSplashAd = ad
                    // loadSuccess fires before the view is attached, so a caller may get
                    // loadSuccess followed by ERROR_UI_FINISHED for the same ad.
                    showAdCallback?.loadSuccess(this@SplashAdView)

                    //获取SplashView
                    val view: View = ad.splashView
                    // The container's own context must belong to a live activity, so a container
                    // left over from a closed screen is rejected.
                    if (mSplashContainer == null || !ActivityUtils.isActivityAlive(mSplashContainer.context)) {
                        //开屏广告容器为空
                        showAdCallback?.onErr(ADConstants.ERROR_UI_FINISHED, "")
                    } else {
                        mSplashContainer.removeAllViews()
                        //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                        mSplashContainer.addView(view)
                    }

                    //设置SplashView的交互监听器
                    ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                        override fun onAdClicked(view: View, type: Int) {
                            Log.d(TAG, "开屏广告点击")
                            showAdCallback?.onADClick()
                        }

                        override fun onAdShow(view: View, type: Int) {
                            Log.d(TAG, "开屏广告展示")
                            showAdCallback?.onADShow()
                        }

                        override fun onAdSkip() {
                            Log.d(TAG, "开屏广告跳过")
                            showAdCallback?.onADClose()
                        }

                        override fun onAdTimeOver() {
                            Log.d(TAG, "开屏广告倒计时结束")
                            // onADEnd goes out before onADClose, so a listener can tell a finished
                            // countdown apart from a skip, which sends only onADClose.
                            showAdCallback?.onADEnd()
                            showAdCallback?.onADClose()
                        }
                    })

                    // 4: download-type interaction
                    if (ad.getInteractionType() == 4) {
                        //开屏广告开启下载监听
                        ad.setDownloadListener(object : TTAppDownloadListener {
                            var hasShow = false
                            override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String) {
                                if (!hasShow) {
                                    Log.d(TAG, "下载中...")
                                    hasShow = true
                                }
                            }

                            override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String) {
                                Log.d(TAG, "下载失败...")
                            }

                            override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String) {
                                Log.d(TAG, "下载完成...")
                            }

                            override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String) {
                                Log.d(TAG, "下载暂停...")
                            }

                            override fun onIdle() {}
                            override fun onInstalled(fileName: String?, appName: String) {
                                Log.d(TAG, "安装完成...")
                            }
                        })
                    }
                }

                @MainThread
                override fun onTimeout() {
                    Log.d(TAG, "开屏广告加载超时")
                    // Unlike loadSplashAd, the timeout error here carries the message "timeout".
                    showAdCallback?.onErr(ADConstants.ERROR_AD_LOAD_TIMEOUT, "timeout")
                }
            }, AD_TIME_OUT)
        } catch (e: Exception) {
            // Without a callback, the exception is swallowed and not even logged.
            if (showAdCallback != null) {
                showAdCallback?.onErr(ADConstants.ERROR_AD_LOAD_FAIL, "")
                Log.d(TAG, "开屏广告加载异常")
            }
        }

    }

    /**
     * Replaces any earlier listener; events that already fired are not replayed to the new one.
     */
    fun setShowAdCallback(callback: AdSDKListener<SplashAdView>) {
        showAdCallback = callback
    }
}
