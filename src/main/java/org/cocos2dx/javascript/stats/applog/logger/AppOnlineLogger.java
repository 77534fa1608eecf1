/*
 * Records how long a page was online. online builds a JSON text record and posts its storage in
 * AppOnlineLogDao to AppLogHandlerUtil's handler. After each insert it counts stored rows and
 * calls uploadOnlineLog once ten or more have built up.
 */
package org.cocos2dx.javascript.stats.applog.logger;

import android.text.TextUtils;
import android.util.Log;

import com.umeng.binding.pro.AppConfig;

import org.cocos2dx.javascript.stats.applog.db.AppOnlineLogDao;
import org.cocos2dx.javascript.stats.applog.util.AppLogHandlerUtil;

public class AppOnlineLogger {

    private static final String SPLIT_FLAG = "\t";
    private static final int PAGE_NUMBER = 10;

    public static void online(String pageid, String pageurl, long onlinetime) {
        if (TextUtils.isEmpty(pageid)) {
            return;
        }
        // A missing URL is stored as the literal text "null", not as a JSON null.
        String url = TextUtils.isEmpty(pageurl) ? "null" : pageurl;
        // Built by concatenation, so values go in unescaped. For pageid "p1", no URL and time 5
        // the record is { "pageid": "p1","pageurl": "null","onlinetime": "5"}, with the time
        // quoted as a string.
        final String content = "{ \"pageid\": \"" + pageid + "\",\"pageurl\": \"" + url + "\",\"onlinetime\": \"" + onlinetime + "\"}";

        AppLogHandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                AppOnlineLogDao dao = AppOnlineLogDao.getInstance(AppConfig.getApp());
                Log.d("devlog", "AppOnlineLogDao " + content);
                dao.insetLog(content);

                int count = dao.queryLogNumber();
                // The same ten-record threshold as the button logger.
                if (count >= PAGE_NUMBER) {
                    AppOnlineLogger.uploadOnlineLog();
                }
            }
        });
    }

    private static boolean mIsUploading = false;

    public static void uploadOnlineLog() {
    }
}
