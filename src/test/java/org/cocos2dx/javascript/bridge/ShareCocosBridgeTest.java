/*
 * Tests of CocosBridge.onShare and wxLogin. setUp starts a plain Activity and clears the
 * evaluated-script list. shareAndPick opens the share dialog, clicks one button and returns the
 * single script the app evaluated in answer, which the tests check for the code and message. The
 * login test starts the BackendServer itself and reuses BridgeCocosBridgeTest.answer to wait for
 * its answer.
 */
package org.cocos2dx.javascript.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.lanrorex.panda.R;

import org.cocos2dx.javascript.api.ApiConfig;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShareCocosBridgeTest {
    /**
     * A share payload with an empty picture field.
     */
    private static final String SHARE = "{\"title\":\"Panda\",\"content\":\"play\",\"pic\":\"\",\"url\":\"http://localhost/game\"}";

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }

    /**
     * Runs onShare and idles the looper so the dialog appears, then clicks buttonId and idles 50
     * ms more. Exactly one evaluated script is required, and it is returned.
     */
    private static String shareAndPick(int buttonId) {
        CocosBridge.onShare(SHARE, "onShared");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1, Cocos2dxJavascriptJavaBridge.evaluated.size());
        return Cocos2dxJavascriptJavaBridge.evaluated.get(0);
    }

    @Test
    public void sharingToWeChatAnswersSuccess() {
        String script = shareAndPick(R.id.weixin_lay);
        assertTrue(script, script.startsWith("JSToNative.onShared("));
        // The answer's JSON is embedded as a string literal in the script, so its quotes appear
        // backslash-escaped.
        assertTrue(script, script.contains("\\\"code\\\":0"));
    }

    @Test
    public void weChatLoginAnswersWithTheSignedInUser() throws Exception {
        // Only this test needs the backend, so it is started here rather than for the whole class.
        BackendServer.start();
        ApiConfig.init();
        CocosBridge.wxLogin("onLogin");
        assertEquals(0, BridgeCocosBridgeTest.answer("onLogin").getInt("code")); // the first answer
    }

    @Test
    public void cancelButtonAnswersTheCancelMessage() {
        String script = shareAndPick(R.id.cancel_btn);
        assertTrue(script, script.contains("\\\"code\\\":-1"));
        // The cancel answer must carry code -1 and the cancel message text.
        assertTrue(script, script.contains("分享取消"));
    }
}
