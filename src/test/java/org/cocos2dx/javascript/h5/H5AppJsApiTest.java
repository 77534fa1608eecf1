package org.cocos2dx.javascript.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.lanrorex.basebiz.hybird.dsbridge.H5WebViewTest;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5AppJsApiTest.ShadowMobclickAgent.class)
public class H5AppJsApiTest {

    /** Records the events that reach the analytics SDK. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        static String eventId;
        static Map<String, Object> params;

        @Implementation
        protected static void onEventObject(Context context, String id, Map<String, Object> map) {
            eventId = id;
            params = map;
        }
    }

    private AppH5WebView web;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        web = new AppH5WebView(activity);
    }

    @Test
    public void pageLogReachesTheActivityLogger() throws Exception {
        H5WebViewTest.callBridge(web, "log", "{\"data\":{\"actentryid\":\"h5_sign\","
                + "\"actid\":\"a1\",\"materialid\":\"m1\",\"type\":\"click\"}}");
        assertEquals("h5_sign", ShadowMobclickAgent.eventId);
        assertEquals(Collections.singletonMap("click", "m1"), ShadowMobclickAgent.params);
    }

    @Test
    public void bindWechatAnswersTheCallback() throws Exception {
        H5WebViewTest.callBridge(web, "bindWechat", "{\"data\":{},\"callbackId\":\"cb1\"}");
        String js = null;
        for (int i = 0; i < 100 && (js == null || !js.contains("cb1")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            js = shadowOf(web).getLastEvaluatedJavascript();
        }
        assertTrue(js, js.startsWith("window._h5bridgeCallback&&window._h5bridgeCallback(\"cb1\",{"));
    }
}
