/*
 * Reads and writes string settings for the game in KeyValueStore.configStore, with the "lang" key
 * also tied to the app's language.
 */
package org.cocos2dx.javascript.bridge.helper;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.umeng.binding.pro.KeyValueStore;

import org.cocos2dx.javascript.biz.LanguageHelper;

public class CocosConfigHelper {

    public String getConfig(String key, String defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            // For "lang" the caller's default is replaced by the current language, so an unset
            // value reads as the language in use.
            if (key.equals("lang")) {
                defaultValue = LanguageHelper.getCurrentLanguage();
            }
            return KeyValueStore.configStore.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public void setConfig(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            KeyValueStore.configStore.put(key, value);
            if (key.equals("lang")) {
                // The value is stored first. After a 500 ms delay on the UI thread, the language
                // is applied and the app relaunched.
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    LanguageHelper.setLanguage(value);
                    AppUtils.relaunchApp(true);
                }, 500);
            }
        }
    }
}
