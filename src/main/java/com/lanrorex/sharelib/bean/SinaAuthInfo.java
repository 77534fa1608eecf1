package com.lanrorex.sharelib.bean;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class SinaAuthInfo extends OAuthUserInfo {

    /** Weibo's profile: gender is "m", "f" or "n". AccountInfo has no type for Weibo: 4 here. */
    public SinaAuthInfo(Platform platform, HashMap<String, Object> data) {
        userType = 4;
        userId = string(data, "idstr");
        openId = platform.getDb().getUserId();
        nickName = string(data, "screen_name");
        headImgUrl = string(data, "avatar_large");
        String gender = string(data, "gender");
        sex = gender.equals("m") ? 1 : gender.equals("f") ? 2 : 0;
    }
}
