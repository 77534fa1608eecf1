/*
 * Pairs a ShareSDK Platform with a display label and a share type number, and reads the platform's
 * name once at construction. The constructor is package-private, so instances come from this
 * package, such as the constants in SharePlatforms.
 */
package com.umeng.binding.pro;

import androidx.annotation.NonNull;

import cn.sharesdk.framework.Platform;

public class SharePlatform {
    private Platform platform;
    private String label;
    private String name;
    private final int shareType; //  新浪微博(1)  微信(4)  QQ(7)

    /**
     * The platform must be non-null because its name is read here.
     */
    SharePlatform(int shareType, @NonNull Platform platform, String label) {
        this.shareType = shareType;
        this.name = platform.getName();
        this.platform = platform;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public Platform getPlatform() {
        return platform;
    }
}
