/*
 * Forwards network changes to the JavaScript side as system events once startNetworkWatch has
 * registered the static listener. A disconnect is reported at once. A connect is reported at once
 * when a login token exists; when none does, it is reported only after a guest login succeeds.
 */
package org.cocos2dx.javascript;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.lanrorex.basebiz.account.bean.UserInfoData;
import com.umeng.binding.pro.AccountManager;

import org.cocos2dx.javascript.biz.UserModel;
import org.cocos2dx.javascript.bridge.BridgeConstants;
import org.cocos2dx.javascript.bridge.Js;

public class NetworkHelper {

    public static void startNetworkWatch() {
        NetworkUtils.registerNetworkStatusChangedListener(networkStatusChangedListener);
    }

    private static NetworkUtils.OnNetworkStatusChangedListener networkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
            Js.sendSystemEvent(BridgeConstants.SYSTEM_EVENT_NETWORK_DISCONNECTED);
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (ObjectUtils.isEmpty(AccountManager.getInstance().getLoginToken())) {
                // 没有登录凭证时先做游客登录，成功后再通知网络已连接
                UserModel userModel = new UserModel();
                LiveData<UserInfoData> liveData = userModel.visitLogin();
                // The observer removes itself on the first value, so it runs once; a null result
                // means the guest login produced no user, and no connected event is sent.
                Observer<UserInfoData> observer = new Observer<UserInfoData>() {
                    @Override
                    public void onChanged(UserInfoData userInfoData) {
                        liveData.removeObserver(this);
                        if (userInfoData != null) {
                            Js.sendSystemEvent(BridgeConstants.SYSTEM_EVENT_NETWORK_CONNECTED);
                        }
                    }
                };
                liveData.observeForever(observer);
            }
            else {
                Js.sendSystemEvent(BridgeConstants.SYSTEM_EVENT_NETWORK_CONNECTED);
            }
        }
    };
}
