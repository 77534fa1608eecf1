package org.cocos2dx.javascript;

import android.app.Application;

import androidx.appcompat.widget.shadow.polling.PollingManager;

import com.blankj.utilcode.util.AppUtils;

import org.cocos2dx.javascript.api.ApiConfig;
import org.cocos2dx.javascript.biz.ADPosDefine;
import org.cocos2dx.javascript.biz.AccountEventHandler;
import org.cocos2dx.javascript.biz.LanguageHelper;
import org.cocos2dx.javascript.bridge.helper.CocosConfigHelper;

/**
 * Sets the app going: API domains, app config and ad manager with the local plans, the stored
 * language (the game's "lang" config), crash handler, account events and config polling.
 */
public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApiConfig.init(); // first: AdvManager reads its cached config under the URL that this sets
        ADPosDefine.initAdvManager();
        LanguageHelper.setLanguage(new CocosConfigHelper().getConfig("lang", null));
        CrashCollectHandler.Companion.getInstance().init(this);
        AccountEventHandler.get().start();
        PollingManager.pollStart();
        AppUtils.registerAppStatusChangedListener(PollingManager.appLifeCallback);
    }
}
