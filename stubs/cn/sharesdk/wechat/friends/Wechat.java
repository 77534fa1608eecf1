// Stand-in for ShareSDK's WeChat (friends) platform.
package cn.sharesdk.wechat.friends;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getId() {
        return 4;
    }

    @Override
    protected HashMap<String, Object> userInfo(String account, String userId) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", userId);
        // The open id doubles as the union id here; WeChat issues them as different ids.
        user.put("unionid", userId);
        user.put("nickname", account);
        user.put("sex", 0);
        user.put("headimgurl", "");
        return user;
    }
}
