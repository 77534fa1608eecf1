/*
 * Tests the older postMessage bridge through CocosBridgeHelper on a started, logged-in app.
 * postMessage returns a JSON answer directly for a synchronous method. For an asynchronous one,
 * the result arrives later as an onNativeCallback script, which the test reads through
 * BridgeCocosBridgeTest.answer.
 */
package org.cocos2dx.javascript.bridge.old;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.StringUtils;
import com.lanrorex.panda.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.bridge.BridgeCocosBridgeTest;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The old postMessage bridge dispatching to CocosApi, with the app started and logged in. */
@RunWith(RobolectricTestRunner.class)
public class BridgeOldPostMessageTest {

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @Test
    public void syncCallReturnsItsJsonAndAsyncOneCallsBack() throws Exception {
        AppActivity activity = BridgeCocosBridgeTest.startApp();
        CocosBridgeHelper helper = new CocosBridgeHelper();
        // The helper is tied to the activity's lifecycle before any message is posted.
        helper.init(activity.getLifecycle());

        // The second argument is the callback id; 0 is passed for calls whose answer is the return
        // value.
        helper.postMessage("{\"method\":\"setCache\",\"key\":\"level\",\"value\":\"3\"}", 0);
        JSONObject sync = new JSONObject(helper.postMessage("{\"method\":\"getCache\",\"key\":\"level\"}", 0));
        assertEquals(0, sync.getInt("code"));
        assertEquals("3", sync.getString("data"));
        // An unknown method answers synchronously with code 2.
        assertEquals(2, new JSONObject(helper.postMessage("{\"method\":\"nothing\"}", 0)).getInt("code"));

        String url = StringUtils.getString(R.string.ad_domain) + "/adv/videoCallback";
        // The request is asynchronous: its answer echoes callback id 7 and the isRemove flag, and
        // wraps the server's reply under result.
        helper.postMessage("{\"method\":\"request\",\"url\":\"" + url + "\",\"isRemove\":true}", 7);
        JSONObject async = BridgeCocosBridgeTest.answer("onNativeCallback");
        assertEquals(7, async.getInt("callbackId"));
        assertEquals(true, async.getBoolean("isRemove"));
        assertEquals(0, async.getJSONObject("result").getInt("code"));
    }
}
