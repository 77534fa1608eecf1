/*
 * Stores click log strings in the shared log database and reads them back for upload: insetLog
 * appends a row, queryLogNumber counts the rows and queryLog returns the oldest ones as a JSON
 * array. Nothing here deletes rows, so the count only grows through this class.
 */
package org.cocos2dx.javascript.stats.applog.db;

import android.content.Context;
import android.database.Cursor;

import org.json.JSONArray;

/**
 * Button click rows, stored until they are uploaded.
 */
public class AppBtnLogDao {

    /**
     * Created by the first getInstance call; later calls ignore their context.
     */
    private static AppBtnLogDao sInstance;
    private final AppLogDbHelper mHelper;

    private AppBtnLogDao(Context context) {
        mHelper = AppLogDbHelper.getInstance(context);
    }

    public static synchronized AppBtnLogDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppBtnLogDao(context);
        }
        return sInstance;
    }

    public void insetLog(String content) {
        mHelper.insert(AppLogDbHelper.TABLE_BTN, content);
    }

    public int queryLogNumber() {
        return mHelper.count(AppLogDbHelper.TABLE_BTN);
    }

    /**
     * The oldest rows first, at most limit of them, each as its content string.
     */
    public JSONArray queryLog(int limit) {
        JSONArray array = new JSONArray();
        // Ordering by the autoincrement id gives insertion order, and the limit is passed as text
        // as the query API takes it.
        Cursor cursor = mHelper.getReadableDatabase().query(AppLogDbHelper.TABLE_BTN,
                new String[]{AppLogDbHelper.COLUMN_CONTENT}, null, null, null, null,
                AppLogDbHelper.COLUMN_ID, String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                array.put(cursor.getString(0));
            }
        } finally {
            // Closed in finally so a failed read does not leave the cursor open.
            cursor.close();
        }
        return array;
    }
}
