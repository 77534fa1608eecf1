package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.widget.shadow.model.AdvConfigBean.CacheDataBean.AdvPositionBean;
import androidx.appcompat.widget.shadow.xmanager.AdConfigTest;

import com.google.gson.JsonParser;
import com.lanrorex.basebiz.api.JsonFileCache;
import com.lanrorex.panda.R;

import org.cocos2dx.javascript.biz.ADPosDefine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The ad config that an earlier start cached is in AdvManager as soon as the app has
 * started. Native graphics give this class a sandbox of its own, so AdvManager is first loaded by
 * this start, as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartCachedAdConfigTest.CachedConfigStart.class)
public class StartCachedAdConfigTest {
    static AdvPositionBean splashAtStart;

    /** The Application as it starts after an earlier start cached an ad config. */
    public static class CachedConfigStart extends AppApplication {
        @Override
        public void onCreate() {
            JsonFileCache.getInstance().write(getString(R.string.cloud_domain) + "/adv/config", JsonParser.parseString(
                    "{\"code\":0,\"data\":{\"cacheData\":{\"adv_position\":[{\"position\":\"" + ADPosDefine.SPLASH
                            + "\",\"onoff\":true,\"plan\":[{\"adtype\":\"gdtsdk-sdk\",\"tagid\":\"4000001\",\"weight\":1}]}]}}}"));
            super.onCreate();
            try {
                splashAtStart = AdConfigTest.current().getAdvPlans(ADPosDefine.SPLASH);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void cachedConfigIsLoadedAtStart() {
        assertEquals("4000001", splashAtStart.getPlan().get(0).getTagid());
    }
}
