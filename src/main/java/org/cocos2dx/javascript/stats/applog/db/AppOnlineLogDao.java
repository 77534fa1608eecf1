/*
 * Writes online-time log strings into the online table of the shared log database and counts them;
 * it has the same lazy singleton shape as the click DAO but no method to read rows back.
 */
package org.cocos2dx.javascript.stats.applog.db;

import android.content.Context;

/**
 * Page online-time rows, stored until they are uploaded.
 */
public class AppOnlineLogDao {

    private static AppOnlineLogDao sInstance;
    private final AppLogDbHelper mHelper;

    private AppOnlineLogDao(Context context) {
        mHelper = AppLogDbHelper.getInstance(context);
    }

    /**
     * Synchronized so two threads cannot create two instances.
     */
    public static synchronized AppOnlineLogDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppOnlineLogDao(context);
        }
        return sInstance;
    }

    public void insetLog(String content) {
        mHelper.insert(AppLogDbHelper.TABLE_ONLINE, content);
    }

    public int queryLogNumber() {
        return mHelper.count(AppLogDbHelper.TABLE_ONLINE);
    }
}
