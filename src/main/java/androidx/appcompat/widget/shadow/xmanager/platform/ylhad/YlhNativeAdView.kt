/*
 * Wraps one unified native ad from the ylh SDK. loadNativeAd requests one ad, and the listener
 * keeps the first returned item in mAdData and reports it to the AdSDKListener both as this view
 * and as a BannerEntity. showNativeAd then inflates item_native into the given FrameLayout and
 * fills its views by ad pattern type through renderAdUi. It also binds the click and CTA areas and
 * sends exposure, click, error and status events back to the same listener. The layout fields
 * (poster, buttons, container, AQuery) are set only by showNativeAd, so renderAdUi depends on it
 * having run first. The one-argument showNativeAd reports ERROR_UI_FINISHED if no load has stored
 * an ad yet.
 */
package androidx.appcompat.widget.shadow.xmanager.platform.ylhad

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.shadow.interfaces.AdSDKListener
import androidx.appcompat.widget.shadow.model.BannerEntity
import androidx.appcompat.widget.shadow.xmanager.ADConstants
import com.androidquery.AQuery
import com.androidquery.callback.AjaxStatus
import com.androidquery.callback.BitmapAjaxCallback
import com.bumptech.glide.Glide
import com.lanrorex.bizlib.R
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError

//广点通信息流广告
class YlhNativeAdView {

    private val TAG = "ADDirector"
    /**
     * Number of ads requested per load; only the first item returned is kept.
     */
    private val AD_COUNT = 1

    private var mContainer: NativeAdContainer? = null
    private var mAdData: NativeUnifiedADData? = null
    /**
     * Always true, so showNativeAd registers the download button as a custom click view rather
     * than a plain clickable one.
     */
    private val mBindToCustomView = true

    private var mAdManager: NativeUnifiedAD? = null
    private var mContext: Context? = null

    private var MSG_INIT_AD = 0

    private var mImagePoster: ImageView? = null

    private var mADInfoContainer: RelativeLayout? = null

    private var mAQuery: AQuery? = null

    private var mDownloadButton: Button? = null

    private var mCTAButton: Button? = null

    /**
     * Root of the item_native layout from the latest showNativeAd call; each call replaces it.
     */
    var view: View? = null
    /**
     * Receives load results, errors, exposure and click events; every use is a safe call, so while
     * it is null those events are dropped.
     */
    private var ylhShowNativeAdCallback: AdSDKListener<YlhNativeAdView>? = null

    var nativeADUnifiedListener: NativeADUnifiedListener = object : NativeADUnifiedListener {

        //广告加载成功
        override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
            // A null or empty list is reported as ERROR_AD_LOAD_FAIL with an empty message and
            // nothing is stored, so mAdData stays null after loadNativeAd cleared it.
            if (ads == null || ads.isEmpty()) {
                ylhShowNativeAdCallback?.onErr(ADConstants.ERROR_AD_LOAD_FAIL, "")
                return
            }
            mAdData = ads[0]
            // A preload caches this view; showNativeAd later renders mAdData from it.
            ylhShowNativeAdCallback?.loadSuccess(this@YlhNativeAdView)
            // The BannerEntity carries the title, description, image URL and raw ad object, tagged
            // with type "gdtsdk-sdk", so the listener can render the ad itself.
            if (ylhShowNativeAdCallback != null) {
                val bannerEntity = BannerEntity()
                bannerEntity.bannerTitle = mAdData?.title
                bannerEntity.bannerContent = mAdData?.desc
                bannerEntity.bannerImageUrl = mAdData?.imgUrl

                bannerEntity.gdtBean = mAdData
                bannerEntity.type = "gdtsdk-sdk"
                bannerEntity.isAppAd = mAdData?.isAppAd
                ylhShowNativeAdCallback?.getBannerEntity(bannerEntity)
            }

        }
        //广告加载失败
        override fun onNoAD(error: AdError?) {
            Log.d(TAG, "onNoAd error code: ${error!!.errorCode}, error msg: ${error.errorMsg}")
            if (ylhShowNativeAdCallback != null) {
                ylhShowNativeAdCallback?.onErr(error.errorCode, error.errorMsg)
            }
        }
    }

    fun setYlhShowNativeAdCallback(callback: AdSDKListener<YlhNativeAdView>) {
        ylhShowNativeAdCallback = callback
    }

    /**
     * 加载广告数据
     *
     * @param context
     * @param adId
     */
    fun loadNativeAd(context: Context, adId: String?) {
        // Kept for bindAdToView; showNativeAd falls back to the inflated view's context only when
        // no load has set this.
        mContext = context
        mAdManager = NativeUnifiedAD(context, adId, nativeADUnifiedListener)
        // The previous ad is destroyed and cleared before the new request, so a showNativeAd call
        // made while the load is pending finds null instead of old data.
        if (mAdData != null) {
            mAdData?.destroy()
            mAdData = null
        }
        mAdManager?.loadData(AD_COUNT)
    }

    /**
     * 展示广告
     *
     * @param frameLayout
     */
    fun showNativeAd(frameLayout: FrameLayout) {
        showNativeAd(mAdData, frameLayout)
    }

    /**
     * Types 1, 2 and 4 fall through to the shared text_title and text_desc views. Type 3 writes
     * its own title and description views and returns early. Any other type sets nothing.
     */
    private fun renderAdUi(ad: NativeUnifiedADData) {
        when (ad.adPatternType) {
            1, 2 -> {

                mImagePoster!!.visibility = View.VISIBLE
                mAQuery!!.id(R.id.img_logo).image(ad.getIconUrl(), false, true)
                //图片广告需要调用后大图才显示出来。
                mAQuery!!.id(R.id.img_poster).image(ad.getImgUrl(), false, true, 0, 0, object : BitmapAjaxCallback() {
                    override fun callback(url: String?, iv: ImageView?, bm: Bitmap?, status: AjaxStatus?) {
                        iv?.let { iv ->
                            iv.visibility = View.VISIBLE
                            if (bm != null) {
                                iv.setImageBitmap(bm)
                            } else {
                                Glide.with(iv).load(url).into(iv)
                            }
                        }
                    }
                })

            }
            3 -> {
                //设置三图广告的素材信息
                mAQuery!!.id(R.id.img_1).image(ad.getImgList().get(0), false, true)
                mAQuery!!.id(R.id.img_2).image(ad.getImgList().get(1), false, true)
                mAQuery!!.id(R.id.img_3).image(ad.getImgList().get(2), false, true)
                mAQuery!!.id(R.id.native_3img_title).text(ad.getTitle())
                mAQuery!!.id(R.id.native_3img_desc).text(ad.getDesc())
                return
            }
            4 -> {
                //设置大图广告的素材信息
                mAQuery!!.id(R.id.img_logo).image(ad.getImgUrl(), false, true)
                mAQuery!!.id(R.id.img_poster).clear()
            }
            else -> return
        }
        mAQuery!!.id(R.id.text_title).text(ad.getTitle())
        mAQuery!!.id(R.id.text_desc).text(ad.getDesc())
    }

    fun showNativeAd(ad: NativeUnifiedADData?, frameLayout: FrameLayout) {

        val context = frameLayout.context

        // A null ad, such as from showNativeAd(frameLayout) before any successful load, or a
        // missing context is reported as ERROR_UI_FINISHED and nothing is inflated.
        if (context == null || ad == null) {
            ylhShowNativeAdCallback?.onErr(ADConstants.ERROR_UI_FINISHED, "")
            return
        }

        // Each call inflates a fresh layout, appends it to frameLayout without removing earlier
        // children and overwrites every layout field.
        view = View.inflate(context, R.layout.item_native, null)

        mImagePoster = view!!.findViewById(R.id.img_poster)
        mADInfoContainer = view!!.findViewById(R.id.ad_info_container)
        mDownloadButton = view!!.findViewById(R.id.btn_download)
        mCTAButton = view!!.findViewById(R.id.btn_cta)
        mContainer = view!!.findViewById(R.id.native_ad_container)

        val root = view!!.findViewById<View>(R.id.root)

        mAQuery = AQuery(root)

        frameLayout.addView(view)

        renderAdUi(ad);

        val clickableViews = ArrayList<View?>()
        val customClickableViews = ArrayList<View?>()

        if (mBindToCustomView) {
            // 自定义点击区域
            customClickableViews.add(mDownloadButton)
        } else {
            clickableViews.add(mDownloadButton)
        }
        // Picks the click area besides the download button: the poster for types 1 and 4, none for
        // type 2, and the three-image container for every other type, including 3.
        when (ad.adPatternType) {
            1, 4 -> {
                clickableViews.add(mImagePoster)
            }
            2 -> {
            }
            else -> {
                clickableViews.add(view!!.findViewById<View>(R.id.native_3img_ad_container))
            }
        }
        if (mContext == null) {
            mContext = view!!.context
        }
        // Runs after renderAdUi, so the views are already filled when the SDK binds them;
        // mContainer is the NativeAdContainer from the inflated layout.
        ad.bindAdToView(mContext, mContainer, null, clickableViews, customClickableViews)


        val adImageView: View?
        if (ad.getAdPatternType() == 1
            || ad.getAdPatternType() == 4) {
            adImageView = mImagePoster
        } else {
            adImageView = view!!.findViewById<View>(R.id.native_3img_ad_container)
        }
        clickableViews.add(adImageView)

        /**
         * #. 监听载体点击状态，实现广告曝光和点击回流
         */
        ad.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
                Log.d(TAG, "onADExposed: ")
                ylhShowNativeAdCallback?.onADShow()
            }

            override fun onADClicked() {
                Log.d(TAG, "onADClicked:  clickUrl: ${NativeUnifiedADData.ext["clickUrl"]}")
                ylhShowNativeAdCallback?.onADClick()
            }

            override fun onADError(error: AdError) {
                Log.d(TAG, "onADError error code :${error.errorCode}  error msg: ${error.errorMsg}")
                ylhShowNativeAdCallback?.onErr(error.errorCode, error.errorMsg)
            }

            override fun onADStatusChanged() {
                Log.d(TAG, "onADStatusChanged: ")
                // Status changes, such as download progress, relabel the download button through
                // updateAdAction.
                updateAdAction(mDownloadButton, ad)
            }
        })


        // Sets the first label before any status event arrives.
        updateAdAction(mDownloadButton, ad)

        // 可点击的view list, 不能为null
        val ctaViews = ArrayList<View?>()

        // 可以配置自定义CTA start >>>
        ctaViews.add(mCTAButton)
        // 可以配置自定义CTA  start <<<

        // 自定义CTA区域
        ad.bindCTAViews(ctaViews)

        // When the ad supplies CTA text, the bound CTA button takes over and the download button
        // is hidden but keeps its layout space (INVISIBLE, not GONE). With empty text both buttons
        // stay as they are.
        val ctaText = ad.getCTAText()
        if (!TextUtils.isEmpty(ctaText)) {
            mCTAButton!!.text = ctaText
            mCTAButton!!.visibility = View.VISIBLE
            mDownloadButton!!.visibility = View.INVISIBLE
        }


    }

    /**
     * Ads that are not app ads always get the browse label. App ads map getAppStatus: 0 download,
     * 1 launch, 2 update, 4 progress percent, 8 install, 16 download failed and retry, and any
     * other value browse. Example: status 4 with progress 37 shows "37%".
     */
    fun updateAdAction(button: Button?, ad: NativeUnifiedADData) {
        if (!ad.isAppAd()) {
            button!!.text ="浏览"
            return
        }
        when (ad.getAppStatus()) {
            0 ->button!!.text ="下载"
            1 ->button!!.text ="启动"
            2 ->button!!.text ="更新"
            4 ->button!!.text ="${ad.getProgress()}%"
            8 ->button!!.text ="安装"
            16 ->button!!.text ="下载失败，重新下载"
            else -> button!!.text ="浏览"
        }
    }
}
