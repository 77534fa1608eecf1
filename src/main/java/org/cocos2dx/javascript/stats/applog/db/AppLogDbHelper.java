/*
 * Owns the SQLite file that both log DAOs share. It creates two tables of the same shape, each
 * with an autoincrement id and a text content column, and offers insert and row count by table
 * name. One process-wide instance is kept, so both DAOs write through the same helper.
 */
package org.cocos2dx.javascript.stats.applog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The log database: one table of content rows per logger.
 */
class AppLogDbHelper extends SQLiteOpenHelper {

    static final String TABLE_ONLINE = "app_online_log";
    static final String TABLE_BTN = "app_btn_log";
    static final String COLUMN_ID = "id";
    static final String COLUMN_CONTENT = "content";

    private static AppLogDbHelper sInstance;

    static synchronized AppLogDbHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept so the singleton does not hold on to an activity.
            sInstance = new AppLogDbHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private AppLogDbHelper(Context context) {
        // Schema version 1; onUpgrade does nothing, so raising the version would leave existing
        // tables as they are.
        super(context, "app_log.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, TABLE_ONLINE);
        createTable(db, TABLE_BTN);
    }

    private static void createTable(SQLiteDatabase db, String table) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + COLUMN_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_CONTENT + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    void insert(String table, String content) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONTENT, content);
        // The row id that insert returns, -1 on failure, is dropped, so a failed write goes
        // unreported.
        getWritableDatabase().insert(table, null, values);
    }

    int count(String table) {
        // queryNumEntries gives a long, which is narrowed to int here.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
    }
}
