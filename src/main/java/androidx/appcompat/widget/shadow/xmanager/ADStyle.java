package androidx.appcompat.widget.shadow.xmanager;

/**
 * Each style maps to one log start type in AdvLogManager.getLogStartType, so a new value needs a
 * case there.
 */
public enum ADStyle {
    SPLASH,// 开屏
    BANNER, // banner
    VIDEO,  // 激励视频
    INTERSTITIAL,  // 插屏
    BUTTON, // button广告
}
