/*
 * Robolectric tests for the two loggers. Button clicks go through AppBtnLogger onto the log thread
 * and into the AppBtnLogDao, so drainLogThread must run before the database or the mIsUploading
 * flag is read. Action logs reach MobclickAgent.onEventObject with no draining, and the shadow
 * below replaces that call so each test can read back the last event id and map.
 */
package org.cocos2dx.javascript.stats.applog.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.javascript.stats.applog.constants.AppActConstants;
import org.cocos2dx.javascript.stats.applog.db.AppBtnLogDao;
import org.cocos2dx.javascript.stats.applog.util.AppLogHandlerUtil;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLogLoggersTest.RecordingMobclickAgent.class)
public class AppLogLoggersTest {

    /** Records the last event handed to the analytics SDK. */
    @Implements(MobclickAgent.class)
    public static class RecordingMobclickAgent {
        public static String eventId;
        public static Map<String, Object> eventMap;

        @Implementation
        public static void onEventObject(Context context, String id, Map<String, Object> map) {
            eventId = id;
            eventMap = map;
        }
    }

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        // The recorded fields are static and outlive a test, so they are cleared to keep one test
        // from seeing another's event.
        RecordingMobclickAgent.eventId = null;
        RecordingMobclickAgent.eventMap = null;
    }

    /** Waits until the log thread has run everything posted before. */
    static void drainLogThread() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        AppLogHandlerUtil.post(latch::countDown);
        // Fails the test if the log thread has not reached the latch within five seconds, instead
        // of hanging.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void clicksAreStoredAndTheTenthStartsAnUpload() throws Exception {
        // The flag is a private static field, so it is read by reflection and get(null) needs no
        // instance.
        Field uploading = AppBtnLogger.class.getDeclaredField("mIsUploading");
        uploading.setAccessible(true);
        AppBtnLogDao dao = AppBtnLogDao.getInstance(RuntimeEnvironment.getApplication());

        // Ten calls in all, but the empty id is expected not to be stored, leaving nine rows: b1
        // to b9.
        AppBtnLogger.click("");
        AppBtnLogger.click("b1", "x");
        for (int i = 2; i < 10; i++) {
            AppBtnLogger.click("b" + i);
        }
        // Inserts run on the log thread, so the count is only reliable after draining it.
        drainLogThread();
        assertEquals(9, dao.queryLogNumber());
        assertFalse((Boolean) uploading.get(null));

        AppBtnLogger.click("b10");
        drainLogThread();
        assertTrue((Boolean) uploading.get(null));
        JSONArray batch = dao.queryLog(10);
        assertEquals(10, batch.length());
        // Rows come back oldest first as id and extra joined by a tab; a click without an extra
        // ends in a bare tab.
        assertEquals("b1\tx", batch.getString(0));
        assertEquals("b2\t", batch.getString(1));
    }

    @Test
    public void eventMapsGoToTheAnalyticsSdkByType() {
        // For click and show, the map's key is the type and its value is the fifth argument.
        AppActLogger.portActionLog("10000001", "", "act", "", "m1", AppActConstants.TYPE_CLICK);
        assertEquals("10000001", RecordingMobclickAgent.eventId);
        assertEquals(Collections.singletonMap("click", "m1"), RecordingMobclickAgent.eventMap);

        AppActLogger.portActionLog("10000002", "", "act", "", "m2", AppActConstants.TYPE_SHOW);
        assertEquals(Collections.singletonMap("show", "m2"), RecordingMobclickAgent.eventMap);
        // The four-argument form with false sends only the type, not the m3 value.
        AppActLogger.portActionLog("10000003", "m3", AppActConstants.TYPE_SHOW, false);
        assertEquals(Collections.singletonMap("type", "show"), RecordingMobclickAgent.eventMap);
        // Unlike click and show, a close event sends the type form even through the six-argument
        // call.
        AppActLogger.portActionLog("10000004", "", "act", "", "m4", AppActConstants.TYPE_CLOSE);
        assertEquals(Collections.singletonMap("type", "close"), RecordingMobclickAgent.eventMap);

        // Cleared so that the null check below proves the empty id sent nothing, rather than
        // seeing the earlier id.
        RecordingMobclickAgent.eventId = null;
        AppActLogger.portActionLog("");
        assertNull(RecordingMobclickAgent.eventId);
    }
}
