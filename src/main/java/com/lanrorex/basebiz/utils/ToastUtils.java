/*
 * Shows a message as a short toast via utilcode's ToastUtils.
 */
package com.lanrorex.basebiz.utils;

public class ToastUtils {

    public static void show(String message) {
        com.blankj.utilcode.util.ToastUtils.showShort(message);
    }
}
