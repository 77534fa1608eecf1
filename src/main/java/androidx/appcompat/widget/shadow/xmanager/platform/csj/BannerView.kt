/*
 * Requests template banner ads from the bytedance open ad SDK, renders them into a FrameLayout,
 * and reports each stage to an AdSDKListener. There are two paths. showExpressAd loads and renders
 * in one call. loadExpressAd only loads and keeps the ad in mTTAd, and onlyShowBannerView renders
 * it later into a container. Both paths call bindAdListener before render(), so the render
 * callback can place the view into mExpressContainer. extractTopicAndLandingPageUrl reads the ad's
 * text and image data through reflection and caches the Field objects it finds in this instance.
 */
package androidx.appcompat.widget.shadow.xmanager.platform.csj

import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.appcompat.widget.shadow.dialog.DislikeDialog
import androidx.appcompat.widget.shadow.interfaces.AdSDKListener
import androidx.appcompat.widget.shadow.model.AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean
import androidx.appcompat.widget.shadow.model.BannerEntity
import androidx.appcompat.widget.shadow.xmanager.ADConstants

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

import java.lang.reflect.Field

/**
 * banner 广告的处理类
 */
class BannerView {
    /**
     * Log tag for load errors; the render callbacks log under their own "ExpressView" tag instead.
     */
    internal val TAG = "BannerView"

    /**
     * Set just before render() so the render callbacks can log the elapsed milliseconds; for
     * example, a render that finishes 180 ms later logs "render suc:180".
     */
    internal var startTime: Long = 0
    /**
     * Container that receives the rendered view; the render callback and both dislike handlers
     * clear it, so it must be set before render() is called.
     */
    private var mExpressContainer: FrameLayout? = null

    /**
     * Becomes true on the first download-progress callback and is never reset; nothing in this
     * class reads it.
     */
    private var mHasShowDownloadActive = false

    /**
     * The single loaded ad; it is only set from the first element of a non-empty load result.
     */
    internal var mTTAd: TTNativeExpressAd? = null
    internal var adBannerCallback: AdSDKListener<BannerView>? = null

    /**
     * 展示广告数据
     */
    fun showExpressAd(mTTAdNative: TTAdNative?,planBean: PlanBean,
                      expressViewWidth: Int, expressViewHeight: Int,
                      mExpressContainer: FrameLayout) {


        // Without a native loader nothing can be requested, so the listener gets the init-failure
        // code and no container is changed.
        if (mTTAdNative == null) {
            adBannerCallback?.onErr(ADConstants.ERROR_AD_LOAD_INIT_FAIL, "")
            return
        }
        this.mExpressContainer = mExpressContainer
        // Clears any earlier banner at once, so the container stays empty until the new ad renders
        // or the load fails.
        mExpressContainer.removeAllViews()



        // One ad per request; the width and height are passed as floats for the template size the
        // caller wants.
        val slot = AdSlot.Builder()
                .setCodeId(planBean.tagid)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth.toFloat(), expressViewHeight.toFloat()) //期望模板广告view的size
                .build()

        LogUtils.d("xiaoming","请求穿山甲ing" )
        // The load request is started on a cached background thread; doInBackground returns a
        // placeholder at once, so onSuccess has nothing to process and the SDK listener delivers
        // all results.
        ThreadUtils.executeByCached(object : ThreadUtils.SimpleTask<Any>() {
            override fun doInBackground(): Any {
                mTTAdNative?.loadBannerExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
                    override fun onError(code: Int, message: String) {
                        Log.d(TAG, "load error : $code, $message")
                        // On a load error the container is cleared again before the error code and
                        // message are passed on.
                        mExpressContainer.removeAllViews()
                        adBannerCallback?.onErr(code, message)
                    }

                    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {

                            // An empty result is reported as a load failure and no ad is kept.
                            if (ads.isEmpty()) {
                                adBannerCallback?.onErr(ADConstants.ERROR_AD_LOAD_FAIL, "")
                                return
                            }
                            mTTAd = ads[0]
                            if (mTTAd != null) {
                                val bannerEntity = extractTopicAndLandingPageUrl(mTTAd)
                                // Only this path sets isAppAd: it is true only when
                                // interactionType is 4, the same value that makes bindAdListener
                                // attach a download listener.
                                bannerEntity.isAppAd = mTTAd?.interactionType == 4
                                adBannerCallback?.getBannerEntity(bannerEntity)
                                // The listener removes itself on the first global layout and does
                                // nothing else.
                                val layoutListener =
                                    object : ViewTreeObserver.OnGlobalLayoutListener {
                                        override fun onGlobalLayout() {
                                            mExpressContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                        }
                                    }
                                mExpressContainer.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                                // The interaction listener must be bound before render();
                                // otherwise onRenderSuccess could fire with no handler to put the
                                // view into the container.
                                bindAdListener(mTTAd)
                                startTime = System.currentTimeMillis()
                                mTTAd?.render()
                            }else{
                                adBannerCallback?.onErr(ADConstants.ERROR_AD_LOAD_FAIL, "")
                            }
                    }
                })
                return Any()
            }

            override fun onSuccess(result: Any?) {

            }

        })

        // Runs straight after the task is queued, before any load result arrives.
        LogUtils.d("ss")

    }


   /**
    * Load-only path: unlike showExpressAd, it runs the request on the calling thread, turns on
    * deep-link support and auto-play off, and touches no container.
    */
   fun loadExpressAd(mTTAdNative: TTAdNative,planBean: PlanBean,
                      expressViewWidth: Int, expressViewHeight: Int) {
        val slot = AdSlot.Builder()
                .setCodeId(planBean.tagid)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setIsAutoPlay(false)
                .setExpressViewAcceptedSize(expressViewWidth.toFloat(), expressViewHeight.toFloat())
                .build() //期望模板广告view的size


        mTTAdNative.loadBannerExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                Log.d(TAG, "load error : $code, $message")
                if (adBannerCallback != null) {
                    adBannerCallback?.onErr(code, message)
                }
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                if (ads.isEmpty()) {
                    if (adBannerCallback != null) {
                        adBannerCallback?.onErr(ADConstants.ERROR_AD_LOAD_FAIL, "")
                    }
                    return
                }
                // The ad is kept for a later onlyShowBannerView call; extra results beyond the
                // first are ignored.
                mTTAd = ads[0]
                val bannerEntity = extractTopicAndLandingPageUrl(mTTAd)
                if (adBannerCallback != null) {
                    // loadSuccess is reported before the entity is tagged, so the listener
                    // receives the entity only after type and csjBean are filled in.
                    adBannerCallback?.loadSuccess(this@BannerView)
                }
                bannerEntity.type = "toutiaosdk-sdk"
                bannerEntity.csjBean = mTTAd
                if (adBannerCallback != null) {
                    adBannerCallback?.getBannerEntity(bannerEntity)
                }
            }
        })

    }

    /**
     * Renders the ad kept by loadExpressAd into the given container; if no ad has loaded yet, it
     * reports ERROR_AD_LOAD_NO_AD_WHEN_SHOW and leaves the container unchanged.
     */
    fun onlyShowBannerView(frameLayout: FrameLayout) {
        if (mTTAd == null) {

            if (adBannerCallback != null) {
                adBannerCallback?.onErr(ADConstants.ERROR_AD_LOAD_NO_AD_WHEN_SHOW, "")
            }
            return
        }
        mExpressContainer = frameLayout
        // The entity is built again here without type, csjBean or isAppAd, so the listener gets a
        // second, plainer entity for the same ad.
        val bannerEntity = extractTopicAndLandingPageUrl(mTTAd)
        if (adBannerCallback != null) {
            adBannerCallback?.getBannerEntity(bannerEntity)
        }

        // The same bind-then-render order as showExpressAd, so a container set to null in between
        // cannot receive the view.
        bindAdListener(mTTAd!!)
        startTime = System.currentTimeMillis()
        mTTAd!!.render()
    }

    //绑定广告的交互事件监听
    internal fun bindAdListener(ad: TTNativeExpressAd?) {
        // Connects SDK interaction events to the listener; click and show are passed through
        // directly.
        ad?.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                adBannerCallback?.onADClick()
            }

            override fun onAdShow(view: View, type: Int) {
                adBannerCallback?.onADShow()

            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                // Render failures pass the SDK's own code and message to onErr, with the arguments
                // reordered to (code, msg).
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime))
                adBannerCallback?.onErr(code, msg)
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime))
                // onADEnd is sent on every successful render, even if mExpressContainer is null
                // and the view is not attached.
                adBannerCallback?.onADEnd()
                if (mExpressContainer != null) {
                    // Any previous child is removed first, so the container only ever holds the
                    // newest rendered view.
                    mExpressContainer!!.removeAllViews()
                    mExpressContainer!!.addView(view)
                }
            }
        })

        //dislike设置
        bindDislike(ad, false)

        // Download tracking only applies to ads whose interactionType is 4; all other ads return
        // here after the dislike binding.
        if (ad == null || ad.interactionType != 4) {
            return
        }
        ad.setDownloadListener(object : TTAppDownloadListener {
            override fun onIdle() {

            }

            // Only the first progress event changes state; later progress events and the other
            // download callbacks do nothing.
            override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String) {

                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true

                }
            }

            override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String) {

            }

            override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String) {

            }

            override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String) {

            }

            override fun onInstalled(fileName: String?, appName: String) {

            }
        })
    }

    /**
     * The only caller passes customStyle = false, so only the default dislike callback branch runs
     * from this class.
     */
    private fun bindDislike(ad: TTNativeExpressAd?, customStyle: Boolean) {
        //使用默认模板中默认dislike弹出样式
        if (customStyle) {
            //使用自定义样式
            val words = ad?.dislikeInfo?.filterWords
            // With no filter words there is nothing to offer, so no custom dialog is attached.
            if (words == null || words.isEmpty()) {
                return
            }

            val topActivity = ActivityUtils.getTopActivity()
            // The top activity is used as the dialog context when there is one; otherwise the
            // context of the ad's own view is used.
            val dislikeDialog = DislikeDialog(topActivity?:ad!!.expressAdView.context, words)
            dislikeDialog.setOnDislikeItemClick(object : DislikeDialog.OnDislikeItemClick {
                override fun onItemClick(filterWord: FilterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    if (mExpressContainer != null) {
                        mExpressContainer!!.removeAllViews()
                    }
                }
            })
            ad!!.setDislikeDialog(dislikeDialog)
            return
        }


        // The default callback is tied to the top activity; choosing a reason clears the banner
        // and reports onADClean, while show, cancel and refuse do nothing.
        ad?.setDislikeCallback(ActivityUtils.getTopActivity(), object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {

            }

            override fun onSelected(position: Int, value: String) {
                //用户选择不喜欢原因后，移除广告展示
                if (mExpressContainer != null) {
                    mExpressContainer!!.removeAllViews()
                }
                if (adBannerCallback != null) {
                    adBannerCallback?.onADClean()
                }
            }

            override fun onCancel() {

            }

            override
            fun onRefuse() {

            }
        })
    }


    /**
     * 厂商banner广告获取并赋值
     */
    internal fun extractTopicAndLandingPageUrl(nativeAd: TTNativeExpressAd?): BannerEntity {
        // Fields are filled in order: app name and logo (set together), then image URL, then
        // content, then title; the first failure stops the chain and leaves the later fields
        // unset.
        val bannerEntity = BannerEntity()

        try {

            // Field lookups are cached in this instance, so later calls reuse the Field found for
            // the first ad's class; a null nativeAd throws here and the catch returns an empty
            // entity.
            if (field_tt_c == null) {
                field_tt_c = findField(nativeAd!!, "c")
            }


            // If the top-level field is missing on the ad's class, an empty entity is returned and
            // the listener still receives it.
            if (field_tt_c == null) {
                return bannerEntity
            }


            field_tt_c!!.isAccessible = true


            // Each step reads a field from the previous object: the ad, then data, then nested
            // objects from data.
            val data = field_tt_c!!.get(nativeAd)
            if (data != null) {


                //--tt_ad for app name----------------------------------------------------------------------------------------------------------------------------
                if (field_tt_ad == null) {
                    this.field_tt_ad = findField(data, "ad")

                    if (field_tt_ad != null) {
                        field_tt_ad!!.isAccessible = true
                    }
                }

                val tt_ad = field_tt_ad?.get(data)
                if (tt_ad == null) {
                    // These explicit throws end the chain early; the catch below turns them into a
                    // partial result rather than an error.
                    throw NullPointerException("null cannot be cast to non-null type java.lang.Object")
                }

                if (field_tt_ad_f == null) {

                    field_tt_ad_f = findField(tt_ad, "f")

                    if (field_tt_ad_f != null) {
                        field_tt_ad_f!!.isAccessible = true
                    }
                }

                val appEntity = BannerEntity.AppEntity()
                val appName_obj = field_tt_ad_f?.get(tt_ad)
                if (appName_obj == null) {
                    throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                } else {
                    // The app name is stored on appEntity, but appEntity is only attached to the
                    // entity once the logo has also been read.
                    appEntity.appName = appName_obj as String?

                    if (field_tt_c_c == null) {

                        field_tt_c_c = findField(data, "c")

                        if (field_tt_c_c != null) {
                            field_tt_c_c!!.isAccessible = true
                        }
                    }

                    val tt_c_c = field_tt_c_c?.get(data)
                    if (tt_c_c == null) {
                        throw NullPointerException("null cannot be cast to non-null type java.lang.Object")
                    }

                    if (field_tt_c_c_a == null) {

                        field_tt_c_c_a = findField(tt_c_c, "a")
                        if (field_tt_c_c_a != null) {
                            field_tt_c_c_a!!.isAccessible = true
                        }
                    }


                    val appIconObj = field_tt_c_c_a?.get(tt_c_c)
                    if (appIconObj == null) {
                        throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    } else {
                        appEntity.appLogoUrl = appIconObj as String?

                        bannerEntity.appEntity = appEntity

                        //--tt_image list----------------------------------------------------------------------------------------------------------------------------
                        if (field_tt_c_h == null) {
                            field_tt_c_h = findField(data, "h")
                            if (field_tt_c_h != null) {
                                field_tt_c_h!!.isAccessible = true
                            }
                        }


                        val tt_c_h_list = field_tt_c_h?.get(data)
                        if (tt_c_h_list == null) {
                            throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<*>")
                        } else {
                            // Only the first image is used; an empty list makes get(0) throw, so
                            // the entity keeps its app data but no image URL.
                            val imageList = tt_c_h_list as List<*>?
                            val listItem = imageList?.get(0)

                            if (field_tt_a == null) {
                                field_tt_a = findField(listItem!!, "a")
                                if (field_tt_a != null) {
                                    field_tt_a!!.isAccessible = true
                                }
                            }
                            val image_a = field_tt_a?.get(listItem)
                            if (image_a == null) {
                                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                            } else {
                                bannerEntity.bannerImageUrl = image_a as String?
                            }

                            //--tt_c for desc and title----------------------------------------------------------------------------------------------------------------------------
                            if (field_tt_c_l == null) {

                                field_tt_c_l = findField(data, "l")
                            }

                            if (field_tt_c_l == null) {
                                return bannerEntity
                            }


                            field_tt_c_l!!.isAccessible = true


                            // Content and title are converted with toString(), so values that are
                            // not strings are stored in their string form.
                            bannerEntity.bannerContent = field_tt_c_l!!.get(data).toString()

                            if (field_tt_title == null) {

                                field_tt_title = findField(data, "n")
                            }

                            if (field_tt_title == null) {
                                return bannerEntity
                            }


                            field_tt_title!!.isAccessible = true


                            bannerEntity.bannerTitle = field_tt_title!!.get(data).toString()
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // 反射失败时返回已填充的部分数据
        }

        return bannerEntity
    }

    /**
     * Must be called before loading; every callback above checks for null, so events that fire
     * earlier are silently dropped.
     */
    fun setAdCallback(adBannerClick: AdSDKListener<BannerView>) {
        adBannerCallback = adBannerClick
    }

    /**
     * Lazily filled Field cache used by extractTopicAndLandingPageUrl; each entry stays null until
     * its first successful lookup.
     */
    private var field_tt_c: Field? = null
    private var field_tt_ad: Field? = null
    private var field_tt_ad_f: Field? = null
    private var field_tt_c_c: Field? = null
    private var field_tt_c_c_a: Field? = null
    private var field_tt_c_h: Field? = null
    private var field_tt_a: Field? = null
    private var field_tt_c_l: Field? = null
    private var field_tt_title: Field? = null


    /**
     * 通过字段名获取当前类或者父类的Field
     */
    fun findField(`object`: Any, fieldName: String?): Field? {
        try {
            var clazz: Class<*> = `object`.javaClass
            while (clazz != Any::class.java) {
                try {
                    // getDeclaredField only looks at the class itself, which is why the loop has
                    // to climb the hierarchy by hand.
                    return clazz.getDeclaredField(fieldName)
                } catch (e: NoSuchFieldException) {
                    // NoSuchFieldException 没找到就继续找父类
                }
                clazz = clazz.superclass
            }
        } catch (e: Exception) {
        }
        // Also reached when the name is absent everywhere or any other exception is caught;
        // callers treat null as "not available".
        return null
    }


}
