/*
 * Shows a centred Toasty toast from a JSON request that holds a title and a duration in
 * milliseconds. Nothing is shown when the title is empty.
 */
package com.umeng.binding.pro;

import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.ObjectUtils;

import es.dmoral.toasty.Toasty;

import org.json.JSONObject;

public class ToastBridge {
    /**
     * Holds the most recently shown toast. Each show replaces it without cancelling the previous
     * one.
     */
    private Toast toast;

    public void show(JSONObject params) {
        String title = params.optString("title");
        String icon = params.optString("icon");
        String image = params.optString("image");
        int duration = params.optInt("duration");
        // A missing or zero duration becomes 1500 ms.
        if (duration == 0) {
            duration = 1500;
        }
        long mask = params.optLong("mask");

        if (ObjectUtils.isNotEmpty(title)) {
            // Android offers only two toast lengths, so 2001 ms or more gives LENGTH_LONG, while
            // 1500 or 2000 gives LENGTH_SHORT.
            toast = Toasty.custom(
                    AppConfig.getApp(),
                    title, null,
                    duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, false); // ms to a toast length
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public void hide(JSONObject params) {
    }
}
