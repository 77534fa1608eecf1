/*
 * Holds the signed-in account in one eagerly built instance and restores it when that instance is
 * constructed, by parsing the JSON stored under the "account" key. updateUserInfo copies session
 * fields from a UserInfoData onto its nested AccountInfo, stores the result through
 * setAccountInfo, and then posts a UserAccountEvent on LiveEventBus with the caller's event type.
 * logout clears the field, stores an empty string and posts an event with a null account.
 * Listeners join that same bus channel through addObserver and removeObserver. Being logged in
 * simply means the account field is non-null.
 */
package com.umeng.binding.pro;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanrorex.basebiz.account.bean.AccountInfo;
import com.lanrorex.basebiz.account.bean.UserAccountEvent;
import com.lanrorex.basebiz.account.bean.UserInfoData;

/**
 * 账号管理
 */
public class AccountManager {
    /**
     * Built during class initialisation, so the stored account is read from storage the first time
     * the class is used.
     */
    private static final AccountManager INSTANCE = new AccountManager();

    /**
     * Volatile because several getters, such as getUid and getAccountInfo, read it without taking
     * the lock. Null stands for logged out, and every getter checks for that.
     */
    private volatile AccountInfo accountInfo;

    private AccountManager() {
        loadFromStorage();
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only levels 6, 7, 8 and 9 return true, so 5 and 10 give false. The check does not look at
     * the stored account.
     */
    public static boolean isVipLevel(int level) {
        return level == 6 || level == 7 || level == 8 || level == 9;
    }

    /**
     * A missing or empty entry leaves the account null, and so does the empty string that logout
     * writes, which keeps the user logged out after a restart. A parse failure is logged and also
     * leaves it null.
     */
    private synchronized void loadFromStorage() {
        String str = KeyValueStore.accountStore.getString("account", null);
        if (ObjectUtils.isNotEmpty(str)) {
            try {
                AccountInfo userInfo = GsonUtils.fromJson(str, AccountInfo.class);
                setAccountInfo(userInfo);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * observeForever keeps the observer registered regardless of any lifecycle, so every
     * addObserver needs a matching removeObserver.
     */
    public void addObserver(@NonNull Observer<UserAccountEvent> observer) {
        LiveEventBus.get(UserAccountEvent.class).observeForever(observer);
    }

    /**
     * Sets memory first and then persists the whole object as JSON under the same key that
     * loadFromStorage reads back.
     */
    public void setAccountInfo(AccountInfo userInfo) {
        this.accountInfo = userInfo;
        KeyValueStore.accountStore.put("account", GsonUtils.toJson(userInfo));
    }

    /**
     * A null userInfoData, or one without a nested user object, is ignored: nothing is saved and
     * no event is posted. The token, lock, membership and invite fields that arrive beside the
     * user object are copied onto it, so the stored AccountInfo carries them.
     */
    public synchronized void updateUserInfo(UserInfoData userInfoData, int eventType) {
        AccountInfo userInfo = null;
        if (userInfoData != null) {
            userInfo = userInfoData.getUserInfo();
        }

        if (userInfo != null) {
            userInfo.setFirst_login(userInfoData.getFirst_login());
            userInfo.setInvite_code(userInfoData.getInvite_code());
            userInfo.setLogin_token(userInfoData.getLogin_token());
            userInfo.setRegister_bonus(userInfoData.getRegister_bonus());
            userInfo.setIs_lock(userInfoData.getIs_lock());
            userInfo.setIs_member(userInfoData.getIs_member());
            userInfo.setMember_info(userInfoData.getMember_info());

            setAccountInfo(userInfo);

            // Posts only after the account is persisted, so an observer that reads storage or the
            // getters sees the new data.
            LiveEventBus.get(UserAccountEvent.class).post(new UserAccountEvent(accountInfo, eventType));
            LogUtils.i("AccountEventHandler save", this);
        }
    }

    public AccountInfo.PlatformInfoBean getPlatformInfo(int type) {
        if (accountInfo != null) {
            return accountInfo.findPlatformInfo(type);
        }
        return null;
    }

    public void removeObserver(@NonNull Observer<UserAccountEvent> observer) {
        LiveEventBus.get(UserAccountEvent.class).removeObserver(observer);
    }

    public synchronized boolean isLogin() {
        return accountInfo != null;
    }

    //是否会员
    public synchronized boolean isVip() {
        if (!isLogin()) {
            return false;
        }

        // Reads through the getter after the login check. This lock is shared with updateUserInfo
        // and logout.
        AccountInfo accountInfo = getAccountInfo();
        return accountInfo.isVip();
    }

    public boolean hasPlatformInfo() {
        // Looks only at the platform entry of type 0.
        return getPlatformInfo(0) != null;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * The logged-out defaults differ: uid and mobile return "", but getLoginToken returns null, so
     * token callers must handle null.
     */
    public String getUid() {
        return accountInfo != null ? accountInfo.getUid() : "";
    }

    public String getLoginToken() {
        return accountInfo != null ? accountInfo.getLogin_token() : null;
    }

    public String getMobile() {
        return accountInfo != null ? accountInfo.getMobile() : "";
    }

    /**
     * Clears memory, then stores the empty string that loadFromStorage treats as no account, and
     * only then notifies observers.
     */
    public synchronized void logout() {
        this.accountInfo = null;
        KeyValueStore.accountStore.put("account", "");
        // 4: 退出登录事件
        LiveEventBus.get(UserAccountEvent.class).post(new UserAccountEvent(null, 4));
    }

}
