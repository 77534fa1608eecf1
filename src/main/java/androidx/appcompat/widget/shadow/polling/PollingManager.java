/*
 * Static hooks for polling: pollStart hands off to the AdvPollingConfigWorker singleton, and
 * appLifeCallback, once registered as a Utils app-status listener, makes both polling workers
 * recheck their polling time each time the app returns to the foreground, while going to the
 * background does nothing.
 */
package androidx.appcompat.widget.shadow.polling;

import android.app.Activity;

import com.blankj.utilcode.util.Utils;

public class PollingManager {

    public static void pollStart() {
        AdvPollingConfigWorker.getInstance().pollStart();
    }

    public static Utils.OnAppStatusChangedListener appLifeCallback = new Utils.OnAppStatusChangedListener() {
        @Override
        public void onForeground(Activity activity) {
            checkPollingTimeValid();
        }

        @Override
        public void onBackground(Activity activity) {
        }
    };

    /**
     * 切换到前台时，校验轮询时间
     */
    private static void checkPollingTimeValid() {
        PollingConfigWorker.getInstance().checkPollingTimeValid();
        AdvPollingConfigWorker.getInstance().checkPollingTimeValid();
    }
}
