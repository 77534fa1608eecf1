/*
 * Records button clicks for batch upload. click builds a tab-separated record and posts the
 * database insert to AppLogHandlerUtil. Once ten or more records are stored, it calls
 * uploadBtnClickLog. That method reads up to ten records into a JSON array on a cached background
 * thread, and mIsUploading stops a second upload from starting while one is pending.
 */
package org.cocos2dx.javascript.stats.applog.logger;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.umeng.binding.pro.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.stats.applog.db.AppBtnLogDao;
import org.cocos2dx.javascript.stats.applog.util.AppLogHandlerUtil;
import org.json.JSONArray;

public class AppBtnLogger {

    private static final String SPLIT_FLAG = "\t";
    private static final int PAGE_NUMBER = 10;

    public static void click(String bid) {
        click(bid, "");
    }

    public static void click(String bid, String tag) {
        if (TextUtils.isEmpty(bid)) {
            return;
        }
        // For bid "b1" and tag "t" the stored record is "b1", a tab, then "t"; the one-argument
        // overload stores "b1" followed by a trailing tab.
        final String content = bid + SPLIT_FLAG + tag;

        AppLogHandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                AppBtnLogDao dao = AppBtnLogDao.getInstance(AppConfig.getApp());
                dao.insetLog(content);

                int count = dao.queryLogNumber();
                // The count is checked after each insert, so the tenth stored click is the one
                // that starts an upload.
                if (count >= PAGE_NUMBER) {
                    AppBtnLogger.uploadBtnClickLog();
                }
            }
        });
    }

    private static boolean mIsUploading = false;

    public static void uploadBtnClickLog() {
        if (mIsUploading) {
            return;
        }

        mIsUploading = true;
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                JSONArray data = AppBtnLogDao.getInstance(AppConfig.getApp()).queryLog(PAGE_NUMBER);
                // With nothing stored, the flag is cleared so that a later threshold hit can start
                // an upload again.
                if (data == null || data.length() == 0) {
                    mIsUploading = false;
                    return null;
                }

                Map<String, String> body = new HashMap<>();
                body.put("params", data.toString());
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }
}
