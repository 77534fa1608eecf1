/*
 * A read-only holder: every field is private, with a getter and no setter, and there is only the
 * default constructor. Values can therefore come in only through reflection or deserialization.
 */
package com.lanrorex.basebiz.account.bean;

import java.io.Serializable;

/**
 * A login or binding answer: the account and the login state around it.
 */
public class UserInfoData implements Serializable {
    private AccountInfo userInfo;
    private String login_token;
    private String first_login;
    private String invite_code;
    private int register_bonus;
    /**
     * is_lock and is_member are plain ints passed through as received; nothing here interprets
     * their values.
     */
    private int is_lock;
    private int is_member;
    private MemberInfo member_info;

    public AccountInfo getUserInfo() {
        return userInfo;
    }

    public String getLogin_token() {
        return login_token;
    }

    public String getFirst_login() {
        return first_login;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public int getRegister_bonus() {
        return register_bonus;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public int getIs_member() {
        return is_member;
    }

    public MemberInfo getMember_info() {
        return member_info;
    }

    public static class MemberInfo implements Serializable {
    }
}
