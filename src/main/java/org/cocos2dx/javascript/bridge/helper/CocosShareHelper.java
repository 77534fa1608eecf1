/*
 * Bridges share and WeChat-login requests from the game to native flows, both started on the UI
 * thread. Share parses title, content, picture and URL, opens the share dialog, and maps the
 * listener outcomes to handler success or fail. Login starts a third-party login through a new
 * UserModel and answers once its LiveData leaves the loading state.
 */
package org.cocos2dx.javascript.bridge.helper;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ThreadUtils;
import com.lanrorex.basebiz.account.bean.UserInfoData;
import com.umeng.binding.pro.SharePlatforms;
import com.umeng.binding.pro.SharePlatform;
import com.umeng.binding.pro.ShareResultListener;
import com.umeng.binding.pro.AccountManager;

import java.util.HashMap;

import org.cocos2dx.javascript.biz.AppSharer;
import org.cocos2dx.javascript.biz.UserModel;
import org.cocos2dx.javascript.bridge.BridgeConstants;
import org.cocos2dx.javascript.bridge.CocosBridge;
import org.cocos2dx.javascript.bridge.old.CocosCompletionHandler;
import org.json.JSONObject;

public class CocosShareHelper {

    public void share(final String paramJson, final CocosCompletionHandler<String> handler) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(paramJson);
                    // Missing keys come back as empty strings, so the dialog opens even with
                    // incomplete parameters.
                    String url = object.optString(BridgeConstants.JSON_KEY_URL);
                    String title = object.optString(BridgeConstants.JSON_KEY_TITLE);
                    String content = object.optString(BridgeConstants.JSON_KEY_CONTENT);
                    String pic = object.optString(BridgeConstants.JSON_KEY_PIC);
                    AppSharer.showShareDialogSimple(title, content, pic, url, new ShareResultListener() {
                        @Override
                        protected void onSuccess(SharePlatform platform, HashMap<String, Object> data) {
                            super.onSuccess(platform, data);
                            // Success carries the default code 0 response.
                            handler.success(CocosBridge.getResponse().toString());
                        }

                        // A cancel from the platform and a cancel from the dialog's own button
                        // both report the same fail message.
                        @Override
                        protected void onCancel(SharePlatform platform) {
                            super.onCancel(platform);
                            handler.fail("分享取消");
                        }

                        @Override
                        public void onCancelByButton() {
                            super.onCancelByButton();
                            handler.fail("分享取消");
                        }

                        @Override
                        protected void onError(SharePlatform platform, Throwable throwable) {
                            super.onError(platform, throwable);
                            handler.fail("分享失败");
                        }
                    });
                } catch (Exception ex) {
                    // A JSON parse error reports the same fail message as a share error.
                    ex.printStackTrace();
                    handler.fail("分享失败");
                }
            }
        });
    }

    public void wxLogin(final CocosCompletionHandler<String> handler) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserModel userModel = new UserModel();
                // LiveData.observeForever must be called on the main thread, which the
                // runOnUiThread wrapper provides. The observer has no lifecycle owner and is not
                // removed here.
                userModel.thirdLogin(SharePlatforms.WECHAT).observeForever(new Observer<UserInfoData>() {
                    @Override
                    public void onChanged(UserInfoData userInfoData) {
                        if (userModel.isLoading()) { // the loading state is no answer yet
                            return;
                        }
                        // Success needs both non-null user data and a logged-in account; the user
                        // data then goes to the game inside a code 0 response.
                        if (userInfoData != null && AccountManager.getInstance().isLogin()) {
                            handler.success(CocosBridge.getResponse(BridgeConstants.CODE_SUCCESS, userInfoData, "").toString());
                        } else {
                            // The empty message still reaches the game, as a code -1 response.
                            handler.fail("");
                        }
                    }
                });
            }
        });
    }
}
