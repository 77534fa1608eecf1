package androidx.appcompat.widget.shadow.api;

/**
 * Domains of the ad APIs. ApiConfig.init sets them from the domain strings before
 * AdvApiUrl.init builds the URLs from them.
 */
public class ApiAdConfig {
    public static String sAdv;
    public static String sCultivate;
    public static String sLog;
    public static String sAd;
}
