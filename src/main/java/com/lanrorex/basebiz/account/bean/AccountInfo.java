/*
 * Holds a user's account as returned by the server: identity, token, membership flags and a list
 * of per-platform profiles, one entry per login type. Display values come from that list:
 * findPlatformInfo scans it by numeric user type, getPriorityPlatFormInfo picks one entry by a
 * fixed platform order and caches it, and getNickName reads from the chosen entry. The cache lives
 * in a transient field that only setInfo clears, so the list should be replaced through setInfo or
 * a stale entry can be returned.
 */
package com.lanrorex.basebiz.account.bean;

import com.blankj.utilcode.util.ObjectUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 账号信息
 */
public class AccountInfo implements Serializable {
    public static final int SEX_UNKNOWN = 0;
    public static final int SEX_MALE = 1;//男
    public static final int SEX_FEMALE = 2;//女

    private List<PlatformInfoBean> info;
    private String uid;//用户唯一标识
    private String login_token;//用户登录后的token标识
    /**
     * Public as well as reachable through its getter and setter; isVip reads it and treats only 1
     * as a member.
     */
    public int is_member;//是否为会员 1是会员/0不是会员
    private String invite_code;//邀请码
    private long create_time;//注册时间
    private String mobile;//手机号
    private String first_login;//是否首次登录
    private int register_bonus;//用户注册时获得的奖励数量
    private int is_lock;//用户是否锁定
    public UserInfoData.MemberInfo member_info;//会员信息

    public long getCreate_time() {
        return create_time;
    }

    public String getFirst_login() {
        return first_login;
    }

    public List<PlatformInfoBean> getInfo() {
        return info;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public int getIs_member() {
        return is_member;
    }

    public String getLogin_token() {
        return login_token;
    }

    public UserInfoData.MemberInfo getMember_info() {
        return member_info;
    }

    public String getMobile() {
        return mobile;
    }

    public int getRegister_bonus() {
        return register_bonus;
    }

    public String getUid() {
        return uid;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setFirst_login(String first_login) {
        this.first_login = first_login;
    }

    public void setInfo(List<PlatformInfoBean> info) {
        this.info = info;
        // Clears the cached priority entry so the next getPriorityPlatFormInfo call searches the
        // new list.
        this.priorityInfo = null;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public void setIs_member(int is_member) {
        this.is_member = is_member;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }

    public void setMember_info(UserInfoData.MemberInfo member_info) {
        this.member_info = member_info;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRegister_bonus(int register_bonus) {
        this.register_bonus = register_bonus;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 账户类型。1，手机号登录；2 微信登录；3 qq登录；这三种是已注册，其他是游客
     */
    public static final int TYPE_VISITOR = 0;
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_WEI_XIN = 2;
    public static final int TYPE_QQ = 3;

    /**
     * One platform profile; user_type is kept as a String and parsed on demand by getUserTypeInt.
     */
    public static class PlatformInfoBean implements Serializable {

        private String account_name;//账号名称
        private String nickname;//用户昵称
        private String sex;//性别
        private String user_type;//账户类型。1，手机号登录；2 微信登录；3 qq登录
        private String create_time;//账号注册时间
        private String figure_url;//用户头像图片地址

        public String getAccount_name() {
            return account_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFigure_url() {
            return figure_url;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getUser_type() {
            return user_type;
        }

        /**
         * Integer.parseInt throws NumberFormatException on a null or non-numeric user_type, and
         * that exception propagates out of findPlatformInfo, getPriorityPlatFormInfo, getNickName
         * and getAvatar.
         */
        public int getUserTypeInt() {
            return Integer.parseInt(user_type);
        }

        public void setAccount_name(String account_name) {
            this.account_name = account_name;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setFigure_url(String figure_url) {
            this.figure_url = figure_url;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }
    }

    /**
     * Linear scan returning the first entry whose parsed type equals userType; later duplicates
     * are ignored, and a null or empty list returns null.
     */
    public PlatformInfoBean findPlatformInfo(int userType) {
        if (ObjectUtils.isNotEmpty(info)) {
            for (PlatformInfoBean platformInfoBean : info) {
                if (platformInfoBean.getUserTypeInt() == userType) {
                    return platformInfoBean;
                }
            }
        }
        return null;
    }

    /**
     * Cache for getPriorityPlatFormInfo; transient keeps it out of Java serialization, so a
     * deserialized copy recomputes it on first use.
     */
    private transient PlatformInfoBean priorityInfo;

    /**
     * Takes the first type present in the order WeChat, QQ, phone, visitor. Example: a list
     * holding a phone entry and a QQ entry returns the QQ one. When nothing matches, null is not
     * cached and the search reruns on every call.
     */
    public PlatformInfoBean getPriorityPlatFormInfo() {
        if (priorityInfo == null) {
            priorityInfo = findPlatformInfo(TYPE_WEI_XIN);
            if (priorityInfo == null) {
                priorityInfo = findPlatformInfo(TYPE_QQ);
            }
            if (priorityInfo == null) {
                priorityInfo = findPlatformInfo(TYPE_PHONE);
            }
            if (priorityInfo == null) {
                priorityInfo = findPlatformInfo(TYPE_VISITOR);
            }
        }
        return priorityInfo;
    }

    /**
     * Returns the chosen entry's nickname, or "" when the list is empty, no entry matches or that
     * nickname is empty; it does not fall back to another entry's nickname.
     */
    public String getNickName() {
        if (ObjectUtils.isNotEmpty(info)) {
            PlatformInfoBean platformInfoBean = getPriorityPlatFormInfo();
            if (platformInfoBean != null) {
                if (ObjectUtils.isNotEmpty(platformInfoBean.getNickname())) {
                    return platformInfoBean.getNickname();
                }
            }
        }
        return "";
    }

    /**
     * Reads the avatar only from the first WeChat entry and returns its figure_url even when that
     * is null; without a WeChat entry it returns "" even if other entries carry one.
     */
    public String getAvatar() {
        if (ObjectUtils.isNotEmpty(info)) {
            for (PlatformInfoBean platformInfoBean : info) {
                if (platformInfoBean.getUserTypeInt() == TYPE_WEI_XIN) {
                    return platformInfoBean.getFigure_url();
                }
            }
        }
        return "";
    }

    public boolean isVip() {
        // Only is_member == 1 counts as a member; 0 and every other value give false.
        return getIs_member() == 1 ? true : false;
    }
}
