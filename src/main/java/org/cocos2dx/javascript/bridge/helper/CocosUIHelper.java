/*
 * Carries out the game's UI requests on the main thread: loading dialog, toast, rewarded video and
 * banner ads, page navigation, and action logging. Most methods read their parameters from a JSON
 * string and go through AppActivity.sInstance, doing nothing when no activity instance is set.
 * Results go back to the game either through a completion handler or directly through
 * CocosBridge.jsCallbackSuccess and jsCallbackFail with the callback name. Parse errors are only
 * printed.
 */
package org.cocos2dx.javascript.bridge.helper;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.widget.shadow.interfaces.AdShowListener;
import androidx.appcompat.widget.shadow.xmanager.AdvManager;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.umeng.binding.pro.AppConfig;

import es.dmoral.toasty.Toasty;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Navigator;
import org.cocos2dx.javascript.bridge.BridgeConstants;
import org.cocos2dx.javascript.bridge.CocosBridge;
import org.cocos2dx.javascript.bridge.old.CocosCompletionHandler;
import org.cocos2dx.javascript.stats.applog.logger.AppActLogger;
import org.json.JSONObject;

public class CocosUIHelper {

    //显示加载中
    public void showLoading(final String paramsJson, final String callback) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(paramsJson);
                    String title = object.optString(BridgeConstants.JSON_KEY_TITLE);
                    // The dialog is not cancelable unless the JSON says so.
                    boolean cancelable = object.optBoolean(BridgeConstants.JSON_KEY_CANCELABLE, false);
                    // Without an activity nothing is shown and the callback is never sent.
                    if (AppActivity.sInstance != null) {
                        // The game's callback fires once the dialog is dismissed, whatever closed
                        // it, with a code 0 response and null data.
                        AppActivity.sInstance.showLoadingDialog(title, cancelable,
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        //消失回调
                                        CocosBridge.jsCallbackSuccess(callback, null);
                                    }
                                });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dismisses the activity's loading dialog on the UI thread and sends no callback of its own.
     */
    public void hideLoading() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppActivity.sInstance != null) {
                    AppActivity.sInstance.dismissLoadingDialog();
                }
            }
        });

    }

    /**
     * Holds the most recent toast; it is only written on the UI thread.
     */
    private Toast h5Toast;

    public void showToast(final String paramsJson) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(paramsJson);
                    String title = object.optString(BridgeConstants.JSON_KEY_TITLE);
                    String icon = object.optString("icon");
                    String image = object.optString("image");
                    // For example, 3000 gives LENGTH_LONG, while 2000 or the default 0 give
                    // LENGTH_SHORT, because only values above 2000 count as long.
                    int duration = object.optInt("duration", 0);
                    long mask = object.optLong("mask");
                    // An empty or missing title shows nothing.
                    if (ObjectUtils.isNotEmpty(title)) {
                        h5Toast = Toasty.custom(AppConfig.getApp(), title, null,
                                duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, false); // ms to a toast length
                        h5Toast.setGravity(Gravity.CENTER, 0, 0);
                        h5Toast.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void showVideoAd(final String posID, final CocosCompletionHandler<String> handler) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppActivity.sInstance != null) {
                    // A loading dialog is shown before the ad is requested; the error path hides
                    // it again through hideLoading.
                    AppActivity.sInstance.showLoadingDialog(5000);
                }
                AdvManager.showVideo(posID, new AdShowListener() {
                    @Override
                    public void onUserReward() {
                        super.onUserReward();
                        // The reward success is sent as soon as onUserReward runs, before the ad
                        // closes.
                        handler.success(CocosBridge.getResponse().toString());
                    }

                    @Override
                    public void onADClose() {
                        // Closing after a reward sends nothing more. A rewarded view therefore
                        // ends in one success, and an unrewarded one ends in a "close" fail.
                        if (!isRewarded()) {
                            handler.fail("close");
                        }
                    }

                    @Override
                    public void showOnError() {
                        hideLoading();
                        handler.fail("error");
                    }
                });
            }
        });
    }

    public void navigateTo(final String paramsJson) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(paramsJson);
                    String page = object.optString("page");

                    // optString returns "" for a missing key, so equals cannot throw; an unknown
                    // page does nothing.
                    if (page.equals("guide")) {
                        Navigator.gotoGuidePage();
                    } else if (ObjectUtils.equals(page, "privacy")) {
                        Navigator.gotoPrivacyPage();
                    } else if (ObjectUtils.equals(page, "agreement")) {
                        Navigator.gotoPolicyPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Unlike the other methods, this runs on the calling thread, and it sends no answer to the
     * game.
     */
    public void log(final String paramsJson) {
        try {
            JSONObject object = new JSONObject(paramsJson);
            String type = object.optString("type");
            String materialid = object.optString("materialid");
            String actentryid = object.optString("actentryid");
            // The argument order differs from the read order: actentryid, materialid, then type.
            AppActLogger.portActionLog(actentryid, materialid, type, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showBannerAd(final String key, final String callbackFun) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (AppActivity.sInstance != null) {
                        // A banner error fails with "error", and a banner close answers success
                        // with null data.
                        AppActivity.sInstance.showBanner(key, new AdShowListener() {
                            @Override
                            public void showOnError() {
                                CocosBridge.jsCallbackFail(callbackFun, "error");

                            }

                            @Override
                            public void onADClose() {
                                CocosBridge.jsCallbackSuccess(callbackFun, null);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void hideBannerAd(final String callbackFun) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The success callback is sent only when an activity exists; otherwise the game
                // gets no answer.
                if (AppActivity.sInstance != null) {
                    AppActivity.sInstance.hideBanner();
                    CocosBridge.jsCallbackSuccess(callbackFun, null);
                }
            }
        });
    }
}
