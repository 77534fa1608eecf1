// Stand-in for ShareSDK's QQ platform.
package cn.sharesdk.tencent.qq;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getId() {
        return 7;
    }

    /** QQ's profile has no id: the open id is the platform's user id. */
    @Override
    protected HashMap<String, Object> userInfo(String account, String userId) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("nickname", account);
        user.put("gender", "");
        user.put("figureurl_qq_2", "");
        return user;
    }
}
