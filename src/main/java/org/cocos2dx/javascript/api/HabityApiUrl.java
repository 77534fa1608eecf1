/*
 * Builds the app's web and API addresses from the base domains in ApiConfig, so init() gives
 * usable results only after ApiConfig has filled sApp, sH5 and sCloud. The agreement and privacy
 * pages are kept as templates containing %lang%. changeByLanguage swaps a language code into those
 * templates, and init applies the current language once.
 */
package org.cocos2dx.javascript.api;

import org.cocos2dx.javascript.biz.LanguageHelper;

public class HabityApiUrl {

    public static String applySkillUrl = "";
    public static String sPrivacyUrl = "";//隐私政策
    public static String sPolicyUrl = "";//用户协议
    public static String sWeatherUrl = "";
    public static String sPrivacyUrlTemplate = "";//隐私政策
    public static String sPolicyUrlTemplate = "";//用户协议
    public static String sCloudControl = "";//云控接口配置
    public static String sChargeUrl = "";//充值协议
    public static String sCheckUpdate = "";

    /**
     * Can be called again when the language changes. For example, "en" turns
     * …/h5/privacyPolicy-%lang%.html into …/h5/privacyPolicy-en.html; before init the templates
     * are empty, so both URLs stay empty.
     */
    public static void changeByLanguage(String language) {
        sPolicyUrl = sPolicyUrlTemplate.replace("%lang%", language);
        sPrivacyUrl = sPrivacyUrlTemplate.replace("%lang%", language);
    }

    public static void init() {
        sWeatherUrl = "https://restapi.amap.com/v3/weather/weatherInfo?key=YOUR_AMAP_KEY&extensions=base";
        sCheckUpdate = ApiConfig.sApp + "/android/index";
        sPrivacyUrlTemplate = ApiConfig.sH5 + "/h5/privacyPolicy-%lang%.html";
        sPolicyUrlTemplate = ApiConfig.sH5 + "/h5/userAgreement-%lang%.html";
        sChargeUrl = ApiConfig.sH5 + "/rechargeAgreement.html";
        applySkillUrl = ApiConfig.sH5 + "/register.html?titlebar=false&uid=";
        sCloudControl = ApiConfig.sCloud + "/config/index";

        changeByLanguage(LanguageHelper.getCurrentLanguage());
    }
}
