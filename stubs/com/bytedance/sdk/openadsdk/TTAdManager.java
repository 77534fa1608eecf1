// Stand-in for the CSJ/Pangle ad SDK's TTAdManager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private final String appId;

    TTAdManager(String appId) {
        this.appId = appId;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * Returns a made-up label holding the app id, not the SDK's real version number.
     */
    public String getSDKVersion() {
        return "stand-in 1.0 (" + appId + ")";
    }
}
