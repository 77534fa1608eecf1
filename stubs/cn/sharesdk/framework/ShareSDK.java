// Stand-in for ShareSDK's entry point: one Platform object per platform name.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    /** The same object for the same name, so a listener set on it stays; null for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else {
                return null;
            }
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
