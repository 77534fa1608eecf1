/*
 * Tests the H5 bridge methods exposed by AppH5WebView. A bridge call is made through
 * H5WebViewTest.callBridge with a JSON argument. The log method is checked through the
 * RecordingMobclickAgent shadow, which keeps the last event id and map. bindWechat is checked by
 * polling the web view's last evaluated script for its callback, first for a freshly signed-in
 * account and then for a second account.
 */
package org.cocos2dx.javascript.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.lanrorex.basebiz.api.AccountApi;
import com.lanrorex.basebiz.hybird.dsbridge.H5WebViewTest;
import com.umeng.binding.pro.AccountManager;
import com.umeng.binding.pro.SharePlatforms;

import org.cocos2dx.javascript.api.ApiConfig;
import org.cocos2dx.javascript.biz.UserModel;
import org.cocos2dx.javascript.stats.applog.logger.AppLogLoggersTest.RecordingMobclickAgent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import backend.BackendServer;

/**
 * The shadow replaces the analytics agent and records the last event it received.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingMobclickAgent.class)
public class H5AppJsApiTest {

    private AppCompatActivity activity;
    private AppH5WebView web;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        web = new AppH5WebView(activity);
    }

    @Test
    public void pageLogReachesTheActivityLogger() throws Exception {
        H5WebViewTest.callBridge(web, "log", "{\"data\":{\"actentryid\":\"h5_sign\","
                + "\"actid\":\"a1\",\"materialid\":\"m1\",\"type\":\"click\"}}");
        assertEquals("h5_sign", RecordingMobclickAgent.eventId);
        // The event map has the log's type as the key and its materialid as the value.
        assertEquals(Collections.singletonMap("click", "m1"), RecordingMobclickAgent.eventMap);
    }

    /** The answer a page's bindWechat call gets. */
    private static String bindWechat(AppH5WebView web) throws Exception {
        // Polls up to 100 rounds, each idling the main looper and sleeping 50 ms, until the last
        // evaluated script mentions cb1. The answer arrives asynchronously.
        H5WebViewTest.callBridge(web, "bindWechat", "{\"data\":{},\"callbackId\":\"cb1\"}");
        String js = null;
        for (int i = 0; i < 100 && (js == null || !js.contains("cb1")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            js = shadowOf(web).getLastEvaluatedJavascript();
        }
        assertTrue(js, js.startsWith("window._h5bridgeCallback&&window._h5bridgeCallback(\"cb1\",{"));
        return js;
    }

    @Test
    public void bindWechatAnswersTheBindsOutcome() throws Exception {
        BackendServer.start();
        ApiConfig.init();
        UserModel login = new UserModel();
        // thirdLogin runs asynchronously; the loop waits up to about 5 s while it is still
        // loading.
        login.thirdLogin(SharePlatforms.WECHAT);
        for (int i = 0; i < 100 && login.isLoading(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(bindWechat(web).contains("\"code\":0"));

        // another account: the WeChat user is bound already
        AccountManager.getInstance().logout();
        // The number varies per run, so the phone login creates a fresh account. For example,
        // nanoTime % 100000000 = 12345678 gives 13712345678; its last four digits, 5678, are the
        // second argument below.
        String mobile = String.valueOf(13700000000L + System.nanoTime() % 100_000_000L);
        AccountApi.loginByPhone(mobile, mobile.substring(7), "0", 0).blockingFirst();
        // A new web view runs under the second account, and this bind must answer with code -1.
        assertTrue(bindWechat(new AppH5WebView(activity)).contains("\"code\":-1"));
    }
}
