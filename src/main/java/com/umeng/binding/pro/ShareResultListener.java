/*
 * Base share listener that turns ShareSDK's raw callbacks into SharePlatform-based hooks. The
 * three final overrides map the Platform through SharePlatforms.fromPlatform and call onCancel,
 * onSuccess or onError, which subclasses override. Those hooks are empty and marked @CallSuper, so
 * an override is expected to call super. onCancelByButton is a separate hook that these callbacks
 * never call.
 */
package com.umeng.binding.pro;

import androidx.annotation.CallSuper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class ShareResultListener implements PlatformActionListener {
    @Override
    public final void onCancel(Platform platform, int i) {
        SharePlatform sharePlatform = SharePlatforms.fromPlatform(platform);
        onCancel(sharePlatform);
    }

    @CallSuper
    protected void onError(SharePlatform sharePlatform, Throwable throwable) {
    }

    @CallSuper
    protected void onSuccess(SharePlatform sharePlatform, HashMap<String, Object> data) {
    }

    @CallSuper
    protected void onCancel(SharePlatform sharePlatform) {
    }

    public void onCancelByButton() {
    }

    @Override
    public final void onComplete(Platform platform, int i, HashMap<String, Object> data) {
        SharePlatform sharePlatform = SharePlatforms.fromPlatform(platform);
        onSuccess(sharePlatform, data);
    }

    @Override
    public final void onError(Platform platform, int i, Throwable throwable) {
        SharePlatform sharePlatform = SharePlatforms.fromPlatform(platform);
        onError(sharePlatform, throwable);
    }
}
