package com.lanrorex.sharelib;

import androidx.annotation.NonNull;

import cn.sharesdk.framework.Platform;

import com.umeng.binding.pro.ShareCallbackAdapter;
import com.umeng.binding.pro.SharePlatform;

public class OAuthHelper {

    /**
     * Signs the user in through the platform; the platform's profile reaches the listener as an
     * OAuthUserInfo. The platform's listener is replaced.
     */
    public static void authorize(@NonNull SharePlatform platform, @NonNull ShareListener listener) {
        Platform p = platform.getPlatform();
        p.setPlatformActionListener(new ShareCallbackAdapter(listener));
        p.showUser(null);
    }
}
