package androidx.appcompat.widget.shadow.api;

/**
 * URLs of the ad APIs, built by init from ApiAdConfig's domains. sAdvConfig is also the key under
 * which the last ad config is cached.
 */
public class AdvApiUrl {
    public static String sAdvConfig = "";//广告配置
    public static String sAdvVideoCallBack = "";//激励视频完成回调
    public static String adCollect = "";//广告数据回传
    public static String myAdvInfo = "";//专属定制广告

    public static void init() {
        sAdvConfig = ApiAdConfig.sAdv + "/adv/config";
        sAdvVideoCallBack = ApiAdConfig.sCultivate + "/adv/videoCallback";
        adCollect = ApiAdConfig.sLog + "/adv/collect";
        myAdvInfo = ApiAdConfig.sAd + "/adv/detail";
    }
}
