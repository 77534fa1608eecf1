/*
 * Holds static open-log state: share flags, a wake-way label defaulting to "null", a cold-start
 * flag initially true, and two status keys.
 */
package org.cocos2dx.javascript.stats.applog.logger;

public class AppOpenLogger {
    public static boolean isUploadShare;
    public static boolean isShareOpen;
    public static String wakeway = "null";
    public static final String OPEN_LOG_SUCCESS = "OPEN_LOG_SUCCESS";
    public static final String OPEN_LOG_UP_SUCCESS = "OPEN_LOG_UP_SUCCESS";

    private static boolean isColdStart = true;

    public static void uploadOpenLog() {
    }
}
