/*
 * Event object pairing an account snapshot with an integer event type, posted through LiveEventBus
 * so observers can react to account changes.
 */
package com.lanrorex.basebiz.account.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;
import com.umeng.binding.pro.AccountManager;

/**
 * @Description: 用户账号事件
 */
public class UserAccountEvent implements LiveEvent {
    public final AccountInfo user;
    public final Integer eventType;

    public UserAccountEvent(AccountInfo user, int eventType) {
        this.user = user;
        this.eventType = eventType;
    }

    public boolean isLoginEvent() {
        // Classification is delegated to AccountManager.isVipLevel; eventType is unboxed first and
        // is never null when built by this constructor.
        return AccountManager.isVipLevel(eventType.intValue());
    }
}
