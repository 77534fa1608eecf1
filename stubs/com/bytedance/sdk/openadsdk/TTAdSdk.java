// Stand-in for the CSJ/Pangle ad SDK's TTAdSdk: init with an app id, then hands out the manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager sManager;

    public static synchronized void init(Context context, String appId) {
        if (sManager == null) {
            sManager = new TTAdManager(appId);
        }
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
