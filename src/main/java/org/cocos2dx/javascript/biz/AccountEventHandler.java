/*
 * Singleton that reacts to account events once start() registers its observer with AccountManager.
 * On every event it copies the account's VIP status into AdvManager.isVipMode, so ad code follows
 * membership changes. Event type 4 is routed to clearUserData, and login events have a branch of
 * their own.
 */
package org.cocos2dx.javascript.biz;

import androidx.appcompat.widget.shadow.xmanager.AdvManager;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.lanrorex.basebiz.account.bean.UserAccountEvent;
import com.umeng.binding.pro.AccountManager;

public class AccountEventHandler {

    private static final AccountEventHandler sInstance = new AccountEventHandler();

    public static AccountEventHandler get() {
        return sInstance;
    }

    private final Observer<UserAccountEvent> userAccountEventObserver = new Observer<UserAccountEvent>() {

        @Override
        public void onChanged(UserAccountEvent event) {
            //把广告是否为vip的状态存起来
            AdvManager.isVipMode = AccountManager.getInstance().isVip();
            LogUtils.i("AccountEventHandler onChanged", AdvManager.isVipMode);
            if (event.eventType == 4) {
                // 清除userData数据
                clearUserData();
            } else if (event.isLoginEvent()) {
            }
        }
    };

    private AccountEventHandler() {

    }

    public void start() {
        LogUtils.i("AccountEventHandler start", ProcessUtils.getCurrentProcessName(), AccountManager.getInstance());
        AccountManager.getInstance().addObserver(userAccountEventObserver);
    }

    private void clearUserData() {

    }

}
