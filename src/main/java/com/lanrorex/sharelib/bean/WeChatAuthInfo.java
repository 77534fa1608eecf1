package com.lanrorex.sharelib.bean;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class WeChatAuthInfo extends OAuthUserInfo {

    /** WeChat's profile: the union id stands for the user, sex is 1 male, 2 female, else 0. */
    public WeChatAuthInfo(Platform platform, HashMap<String, Object> data) {
        userType = 2;
        userId = string(data, "unionid");
        openId = string(data, "openid");
        nickName = string(data, "nickname");
        headImgUrl = string(data, "headimgurl");
        String s = string(data, "sex");
        sex = s.equals("1") ? 1 : s.equals("2") ? 2 : 0;
    }
}
