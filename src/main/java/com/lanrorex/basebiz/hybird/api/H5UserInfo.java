package com.lanrorex.basebiz.hybird.api;

import com.lanrorex.basebiz.account.bean.AccountInfo;

/**
 * The user as handed to H5 pages and the game.
 */
public class H5UserInfo {
    public String nickname;
    public String uid;
    public String mobile;
    public AccountInfo userinfo;
}
