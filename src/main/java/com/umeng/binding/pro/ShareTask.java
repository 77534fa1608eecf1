/*
 * Adds three default hooks to ShareResultListener: prepareShare and build return null, and
 * onShareFinish does nothing.
 */
package com.umeng.binding.pro;

public class ShareTask<T> extends ShareResultListener {
    public T prepareShare(SharePlatform platform) {
        return null;
    }

    public PlatformShareParams build(SharePlatform sharePlatform, T t) {
        return null;
    }

    public void onShareFinish(SharePlatform sharePlatform) {
    }
}
