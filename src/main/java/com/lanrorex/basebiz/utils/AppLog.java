/*
 * Sends app flow messages to LogUtils at debug level, always under one shared tag.
 */
package com.lanrorex.basebiz.utils;

import com.blankj.utilcode.util.LogUtils;

/**
 * App flow log.
 */
public class AppLog {
    private static final String TAG = "AppLog";

    public static void log(String message) {
        LogUtils.dTag(TAG, message);
    }
}
