/*
 * Maps the app's language codes to Locales and pushes a chosen code to the app config, the API URL
 * selection and the locale setting. getCurrentLanguage ignores any earlier setLanguage call and
 * always returns "zh-CN".
 */
package org.cocos2dx.javascript.biz;

import com.blankj.utilcode.util.LanguageUtils;
import com.umeng.binding.pro.AppConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.javascript.api.HabityApiUrl;

public class LanguageHelper {

    private static Map<String, Locale> localeMap = new HashMap<>();

    static {
        localeMap.put("in", new Locale("in"));
        localeMap.put("zh-CN", Locale.SIMPLIFIED_CHINESE);
        localeMap.put("zh-TW", Locale.TRADITIONAL_CHINESE);
        localeMap.put("th", new Locale("th"));
        localeMap.put("vi", new Locale("vi"));
        localeMap.put("en", Locale.ENGLISH);
    }

    public static String getCurrentLanguage(){
        return "zh-CN";
    }

    /**
     * Codes missing from the map are still passed to AppConfig and HabityApiUrl; only the locale
     * switch is skipped.
     */
    public static void setLanguage(String language){
        Locale locale = localeMap.get(language);
        AppConfig.setLanguage(language);
        HabityApiUrl.changeByLanguage(language);
        if (locale != null){
            LanguageUtils.applyLanguage(locale);
        }
    }

}
