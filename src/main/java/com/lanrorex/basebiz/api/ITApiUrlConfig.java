/*
 * Holds the account and tool endpoint URLs as static strings. Each one is built by appending a
 * fixed path to either the user domain or the tool domain.
 */
package com.lanrorex.basebiz.api;

/**
 * Account and tool URLs, built from the user and tool domains by ApiLogTags.init().
 */
public class ITApiUrlConfig {
    /**
     * All of these are null until init runs.
     */
    public static String sAccountLoginMobile;
    public static String sAccountLoginOneKey;
    public static String sAccountAutoLogin;
    public static String sAccountThirdLogin;
    public static String sAccountBindMobile;
    public static String sAccountBindThirdAccount;
    public static String sAccountExist;
    public static String sAccountLoginVisitor;
    public static String sToolGetLocation;

    /**
     * Package-private, so only code in this package can call it. A null domain yields a URL that
     * starts with the text null, because string concatenation turns null into "null".
     */
    static void init(String userDomain, String toolDomain) {
        sAccountLoginMobile = userDomain + "/account/loginMobile";
        sAccountLoginOneKey = userDomain + "/account/loginOneKey";
        sAccountAutoLogin = userDomain + "/account/autoLogin";
        sAccountThirdLogin = userDomain + "/account/loginThird";
        sAccountBindMobile = userDomain + "/account/bindMobile";
        sAccountBindThirdAccount = userDomain + "/account/bindThird";
        sAccountExist = userDomain + "/account/exist";
        sAccountLoginVisitor = userDomain + "/account/loginVisitor";
        sToolGetLocation = toolDomain + "/tool/location";
    }
}
