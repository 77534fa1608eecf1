/*
 * Carries one banner ad's text, image and landing URL, along with the SDK object behind it and an
 * optional app entity for app ads. The type string decides which SDK bean applies. A new entity
 * counts as CSJ, because type starts at the value isCSJ checks.
 */
package androidx.appcompat.widget.shadow.model

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.nativ.NativeUnifiedADData

import java.io.Serializable

class BannerEntity : Serializable {
    constructor()
    var appEntity: AppEntity? = null //如果广告是app广告才会有值
    var type = "toutiaosdk-sdk" //广告类型    toutiaosdk-sdk-csj
    var isAppAd: Boolean? = false// 是否是app广告
    var bannerTitle: String? = null //banner标题
    var bannerContent: String? = null //banner内容
    var bannerImageUrl: String? = null
    var webUrl: String? = null //广告落地页
    var csjBean: TTNativeExpressAd? = null //如果是CSJ广告则存放此bean
    var gdtBean: NativeUnifiedADData? = null //如果是GDT广告则存放此bean
    var planBean: AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean? = null

    /**
     * Exact, case-sensitive comparison, so any other type string returns false.
     */
    fun isCSJ(): Boolean {
        return type == "toutiaosdk-sdk"
    }

    class AppEntity : Serializable{
        constructor()
        var appName: String? = null
        var appLogoUrl: String? = null
    }
}
