package com.lanrorex.basebiz.utils;

import android.app.Application;

import com.umeng.binding.pro.AppConfig;

/**
 * The app's channel id (qid), read once at start from the package's channel info.
 */
public class AppChannel {
    private static String sQid;

    public static void initAppQid(Application app) {
        sQid = AppConfig.getChannel();
    }

    public static String getAppQid() {
        if (sQid == null) {
            sQid = AppConfig.getChannel();
        }
        return sQid;
    }

    public static String getChannel() {
        return getAppQid();
    }
}
