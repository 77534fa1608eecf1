package com.lanrorex.sharelib;

import com.lanrorex.sharelib.bean.OAuthUserInfo;
import com.umeng.binding.pro.SharePlatform;

/**
 * What ShareCallbackAdapter hands on from a platform: the signed-in user, an error or a cancel,
 * each followed by onComplete.
 */
public interface ShareListener {
    void onReceiveUserInfo(OAuthUserInfo data);

    void onComplete();

    void onError(SharePlatform platform, Throwable e);

    void onCancel();
}
