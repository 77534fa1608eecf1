// Stand-in for ShareSDK's Sina Weibo platform.
package cn.sharesdk.sina.weibo;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getId() {
        return 1;
    }

    @Override
    protected HashMap<String, Object> userInfo(String account, String userId) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("idstr", userId);
        user.put("screen_name", account);
        // A fixed gender here, where Weibo reports the user's own.
        user.put("gender", "n");
        user.put("avatar_large", "");
        return user;
    }
}
