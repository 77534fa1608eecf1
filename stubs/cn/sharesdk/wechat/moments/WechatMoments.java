// Stand-in for ShareSDK's WeChat Moments platform (share only).
package cn.sharesdk.wechat.moments;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getId() {
        return 5;
    }

    @Override
    protected HashMap<String, Object> userInfo(String account, String userId) {
        return new HashMap<>();
    }
}
