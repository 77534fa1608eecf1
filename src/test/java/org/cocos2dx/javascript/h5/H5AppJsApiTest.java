package org.cocos2dx.javascript.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.lanrorex.basebiz.hybird.dsbridge.H5WebViewTest;

import org.cocos2dx.javascript.stats.applog.logger.AppLogLoggersTest.RecordingMobclickAgent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingMobclickAgent.class)
public class H5AppJsApiTest {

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
        assertEquals("h5_sign", RecordingMobclickAgent.eventId);
        assertEquals(Collections.singletonMap("click", "m1"), RecordingMobclickAgent.eventMap);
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
