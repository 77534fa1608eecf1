package org.cocos2dx.javascript.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.StringUtils;
import com.lanrorex.panda.R;
import com.umeng.binding.pro.AccountManager;
import com.umeng.binding.pro.KeyValueStore;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.api.HabityApiUrl;
import org.cocos2dx.javascript.h5.WebPageActivity;
import org.cocos2dx.javascript.view.UserGuideView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** J6: the game's CocosBridge calls, with the app started and logged in at the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BridgeCocosBridgeTest {
    private AppActivity activity;

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @Before
    public void start() {
        KeyValueStore.configStore.put("PRIVATE", "ok"); // consent given: the splash logs in and ends
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> AccountManager.getInstance().isLogin());
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The argument the app handed to the game's function, once it has been evaluated. */
    static JSONObject answer(String func) throws Exception {
        String prefix = BridgeConstants.BRIDGE_NAME + "." + func + "(";
        waitFor(() -> Cocos2dxJavascriptJavaBridge.evaluated.stream().anyMatch(s -> s.startsWith(prefix)));
        for (String s : Cocos2dxJavascriptJavaBridge.evaluated) {
            if (s.startsWith(prefix)) {
                return new JSONObject(new JSONArray("[" + s.substring(prefix.length(), s.length() - 1) + "]").getString(0));
            }
        }
        return null;
    }

    @Test
    public void requestPostAndGetAnswerWithTheServersAnswerOrTheError() throws Exception {
        // the video callback needs the account's token, which only the common params carry
        String url = StringUtils.getString(R.string.ad_domain) + "/adv/videoCallback";
        CocosBridge.request("{\"url\":\"" + url + "\",\"data\":{\"a\":1}}", "onPost");
        CocosBridge.request("{\"url\":\"" + url + "\",\"method\":\"get\",\"data\":{\"a\":1}}", "onGet");
        CocosBridge.request("{\"url\":\"http://localhost:1/none\"}", "onFail");
        assertEquals(0, answer("onPost").getInt("code"));
        assertEquals(0, answer("onGet").getInt("code"));
        assertEquals(1002, answer("onFail").getInt("code"));
    }

    @Test
    public void navigateToOpensGuidePrivacyAndAgreement() {
        CocosBridge.navigateTo("{\"page\":\"guide\"}");
        CocosBridge.navigateTo("{\"page\":\"privacy\"}");
        CocosBridge.navigateTo("{\"page\":\"agreement\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(activity.getWindow().getDecorView(), UserGuideView.class));
        Intent privacy = shadowOf(activity.getApplication()).getNextStartedActivity();
        Intent agreement = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(HabityApiUrl.sPrivacyUrl, privacy.getStringExtra("url"));
        assertEquals(HabityApiUrl.sPolicyUrl, agreement.getStringExtra("url"));
    }

    static <V> V find(android.view.View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void userInfoCarriesTheLoggedInAccount() throws Exception {
        JSONObject info = new JSONObject(CocosBridge.getUserInfo());
        assertEquals(AccountManager.getInstance().getUid(), info.getString("uid"));
        assertEquals(AccountManager.getInstance().getAccountInfo().getNickName(), info.optString("nickname"));
    }

    @Test
    public void configRoundTrips() {
        assertEquals("on", CocosBridge.getConfig("music", "on"));
        CocosBridge.setConfig("music", "off");
        assertEquals("off", CocosBridge.getConfig("music", "on"));
        CocosBridge.setConfig("lang", "en");
        assertEquals("en", CocosBridge.getConfig("lang", null));
    }
}
