package com.lanrorex.sharelib.bean;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class QQAuthInfo extends OAuthUserInfo {

    /** QQ's profile carries no id: the platform's user id (the open id) stands for the user. */
    public QQAuthInfo(Platform platform, HashMap<String, Object> data) {
        userType = 3;
        userId = platform.getDb().getUserId();
        openId = userId;
        nickName = string(data, "nickname");
        headImgUrl = string(data, "figureurl_qq_2");
        String gender = string(data, "gender");
        sex = gender.equals("男") ? 1 : gender.equals("女") ? 2 : 0;
    }
}
