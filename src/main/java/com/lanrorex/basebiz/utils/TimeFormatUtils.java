/*
 * Formats a second count as a minutes-and-seconds clock and maps a network type to a short
 * lower-case name.
 */
package com.lanrorex.basebiz.utils;

import com.blankj.utilcode.util.NetworkUtils;

import java.util.Locale;

public class TimeFormatUtils {

    /**
     * 125 gives "02:05".
     */
    public static String formatMinutesSeconds(Integer seconds) {
        // Negative counts clamp to zero, so -5 gives "00:00"; a null argument throws on unboxing.
        int s = Math.max(seconds, 0);
        // Minutes are not wrapped into hours: 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static String getNetworkName(NetworkUtils.NetworkType type) {
        switch (type) {
            case NETWORK_ETHERNET:
                return "ethernet";
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_5G:
                return "5g";
            case NETWORK_4G:
                return "4g";
            case NETWORK_3G:
                return "3g";
            case NETWORK_2G:
                return "2g";
            case NETWORK_NO:
                return "none";
            default:
                return "unknown";
        }
    }
}
