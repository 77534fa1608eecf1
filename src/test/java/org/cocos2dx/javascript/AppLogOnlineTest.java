/*
 * Checks that a BaseActivity stores an online-log row on pause only after being visible for more
 * than a second. storedRows first waits until a task posted through AppLogHandlerUtil has run,
 * then reads the row count from AppOnlineLogDao. Each check compares the count against the one
 * taken after the first pause.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

import org.cocos2dx.javascript.stats.applog.db.AppOnlineLogDao;
import org.cocos2dx.javascript.stats.applog.util.AppLogHandlerUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppLogOnlineTest {

    public static class PageActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in place when the base class builds
            // the activity.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }

        @Override
        public String getPageName() {
            return "page";
        }
    }

    private static int storedRows() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        // The latch countdown is posted through the same helper as the log writes. The 5 s await
        // fails the test if it never runs.
        AppLogHandlerUtil.post(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        return AppOnlineLogDao.getInstance(RuntimeEnvironment.getApplication()).queryLogNumber();
    }

    @Test
    public void onlyPagesVisibleForOverASecondAreStoredOnPause() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        ActivityController<PageActivity> page = Robolectric.buildActivity(PageActivity.class).setup();
        // The first pause follows the slow first start, whose time may pass a second.
        page.pause();
        // The count after the first pause is the baseline, whether or not that pause stored a row.
        int before = storedRows();

        page.resume();
        // Resumed and paused at once, the page is visible far less than a second, so no row is
        // added.
        page.pause();
        assertEquals(before, storedRows());

        page.resume();
        // 1100 ms puts the visible time past one second, so this pause adds exactly one row.
        Thread.sleep(1100);
        page.pause();
        assertEquals(before + 1, storedRows());
    }
}
