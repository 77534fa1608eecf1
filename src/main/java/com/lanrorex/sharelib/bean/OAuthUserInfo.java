/*
 * Common holder for a signed-in third-party user: subclass constructors fill the protected fields
 * from a platform's profile map, and callers read them through getters.
 */
package com.lanrorex.sharelib.bean;

import java.util.Map;

/**
 * A third-party user as the backend takes it. userType and sex use AccountInfo's codes.
 */
public class OAuthUserInfo {
    protected String userId;
    protected String openId;
    protected int userType;
    protected int sex;
    protected String headImgUrl;
    protected String nickName;

    public String getUserId() {
        return userId;
    }

    public String getOpenId() {
        return openId;
    }

    public int getUserType() {
        return userType;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * A null map, missing key or null value gives "", so subclasses can call equals on the result
     * without null checks.
     */
    static String string(Map<String, Object> data, String key) {
        Object value = data == null ? null : data.get(key);
        return value == null ? "" : value.toString();
    }
}
