package org.cocos2dx.javascript.stats.applog.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background handler thread for the log loggers: posted work runs in order, off the UI thread.
 */
public class AppLogHandlerUtil {

    private static Handler sHandler;

    public static synchronized void post(Runnable runnable) {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("app_log");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        sHandler.post(runnable);
    }
}
