/*
 * Four fixed SharePlatform constants, for WeChat chats, WeChat Moments, QQ and Sina Weibo, plus a
 * reverse lookup by ShareSDK platform name. The constants are built during class initialisation,
 * where they call ShareSDK.getPlatform and read string resources. The first use of this class
 * therefore needs the utility library's app context already set, which AppConfig.init provides.
 */
package com.umeng.binding.pro;

import androidx.annotation.NonNull;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanrorex.sharelib.R;

public class SharePlatforms {
    /**
     * WeChat and WeChat Moments both use share type 4, so the type cannot tell them apart;
     * fromPlatform compares names instead.
     */
    public final static SharePlatform WECHAT = new SharePlatform(4,
            ShareSDK.getPlatform(Wechat.NAME),
            StringUtils.getString(R.string.share_weixin));
    public final static SharePlatform WECHAT_MOMENTS = new SharePlatform(4,
            ShareSDK.getPlatform(WechatMoments.NAME),
            StringUtils.getString(R.string.share_friend_group));
    public final static SharePlatform TENCENT_QQ = new SharePlatform(7,
            ShareSDK.getPlatform(QQ.NAME),
            StringUtils.getString(R.string.share_qq));
    public final static SharePlatform SINA_WEIBO = new SharePlatform(1,
            ShareSDK.getPlatform(SinaWeibo.NAME),
            StringUtils.getString(R.string.share_sina));

    /**
     * Any name other than the four known ones returns null. ShareCallbackAdapter and
     * ShareResultListener pass that null on to their hooks.
     */
    public static SharePlatform fromPlatform(@NonNull Platform platform) {
        String name = platform.getName();
        if (ObjectUtils.equals(name, Wechat.NAME)) {
            return WECHAT;
        } else if (ObjectUtils.equals(name, WechatMoments.NAME)) {
            return WECHAT_MOMENTS;
        } else if (ObjectUtils.equals(name, QQ.NAME)) {
            return TENCENT_QQ;
        } else if (ObjectUtils.equals(name, SinaWeibo.NAME)) {
            return SINA_WEIBO;
        }
        return null;
    }
}
