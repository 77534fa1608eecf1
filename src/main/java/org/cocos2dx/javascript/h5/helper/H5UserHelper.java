/*
 * Serves user-account requests from the web page: binding a WeChat account, reporting the outcome
 * through a bridge callback, and forwarding page action logs to AppActLogger. A single UserModel
 * is created lazily on first bind and reused for later binds. destroy drops the web view reference
 * and disposes that model, so bindWechat should not run after it.
 */
package org.cocos2dx.javascript.h5.helper;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ThreadUtils;
import com.lanrorex.basebiz.account.bean.UserAccountEvent;
import com.lanrorex.basebiz.account.bean.UserInfoData;
import com.lanrorex.basebiz.api.ApiResponse;
import com.lanrorex.basebiz.hybird.dsbridge.Callback;
import com.umeng.binding.pro.SharePlatforms;

import org.cocos2dx.javascript.biz.UserModel;
import org.cocos2dx.javascript.h5.AppH5WebView;
import org.cocos2dx.javascript.stats.applog.logger.AppActLogger;
import org.json.JSONException;
import org.json.JSONObject;

public class H5UserHelper {

    /**
     * Volatile together with the synchronized ensureUserModel lets a thread see a model that
     * another thread has just created.
     */
    private volatile UserModel userModel;
    private AppH5WebView h5WebView;
    private Observer<UserAccountEvent> accountEventObserver;

    public H5UserHelper(AppH5WebView h5WebView) {
        this.h5WebView = h5WebView;
    }

    /**
     * Synchronized so that two threads racing here cannot each create a separate model.
     */
    private synchronized void ensureUserModel() {
        if (userModel == null) {
            userModel = new UserModel();
        }
    }

    public void bindWechat(final JSONObject obj, final Callback<ApiResponse> completionHandler) {
        // The model is created and observed on the UI thread, and the observation is tied to the
        // web view's lifecycle owner.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ensureUserModel();
                userModel.bindThird(SharePlatforms.WECHAT)
                        .observe(h5WebView.getLifeCycleOwner(), new Observer<UserInfoData>() {
                            @Override
                            public void onChanged(UserInfoData data) {
                                ApiResponse response = new ApiResponse();
                                // Only a settled state answers the page: idle sends code 0 and
                                // error sends the default response; any other state returns
                                // without calling completionHandler.
                                if (userModel.isIdle()) {
                                    response.setCode(0);
                                } else if (userModel.isError()) {
                                    // an error is reported with the default response (code -1)
                                } else {
                                    return;
                                }
                                completionHandler.onResult(response);
                            }
                        });
            }
        });
    }

    /**
     * Disposes the model only if a bind ever created it.
     */
    public void destroy() {
        h5WebView = null;
        if (userModel != null) {
            userModel.dispose();
        }
    }

    public void log(JSONObject object){
        try {
            Log.d("devlog js log",object.toString());
            // getString throws if any of the four keys is missing, so that entry is not logged and
            // only the stack trace is printed; entry type and sub-activity id are sent as empty
            // strings.
            AppActLogger.portActionLog(object.getString("actentryid"),
                    "",
                    object.getString("actid"),
                    "",
                    object.getString("materialid"),
                    object.getString("type"));
        } catch (JSONException exception){
            exception.printStackTrace();
        }
    }
}
