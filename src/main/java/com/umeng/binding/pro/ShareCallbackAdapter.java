/*
 * Adapts ShareSDK's PlatformActionListener callbacks to a ShareListener. Each of the three
 * outcomes calls its matching listener method and then onComplete, so onComplete comes last after
 * cancel, success and error alike. On success the raw data map is wrapped in a platform-specific
 * auth-info object chosen by platform id.
 */
package com.umeng.binding.pro;

import androidx.annotation.NonNull;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanrorex.sharelib.ShareListener;
import com.lanrorex.sharelib.bean.OAuthUserInfo;
import com.lanrorex.sharelib.bean.QQAuthInfo;
import com.lanrorex.sharelib.bean.SinaAuthInfo;
import com.lanrorex.sharelib.bean.WeChatAuthInfo;

import java.util.HashMap;

public class ShareCallbackAdapter implements PlatformActionListener {

    private ShareListener listener;

    public ShareCallbackAdapter(@NonNull ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        listener.onCancel();
        listener.onComplete();
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        LogUtils.d("sharesdk", ShareUtils.getActionName(action), GsonUtils.toJson(data));
        OAuthUserInfo authInfo = null;
        // Any id other than 1, 4 and 7 leaves authInfo null, and the listener still receives that
        // null.
        switch (platform.getId()) {
            case 1: // 新浪微博授权返回数据
                authInfo = new SinaAuthInfo(platform, data);
                break;
            case 4: // 微信授权返回数据
                authInfo = new WeChatAuthInfo(platform, data);
                break;
            case 7: // QQ授权返回数据
                authInfo = new QQAuthInfo(platform, data);
                break;
        }

        listener.onReceiveUserInfo(authInfo);
        listener.onComplete();
    }

    @Override
    public final void onError(Platform platform, int action, Throwable throwable) {
        LogUtils.e(platform, throwable);
        // fromPlatform returns null for platforms outside its four known names, so the listener
        // may get a null platform.
        listener.onError(SharePlatforms.fromPlatform(platform), throwable);
        listener.onComplete();
    }

}
