/*
 * Shares a web page link, with title, text and image, to WeChat. It does this either directly
 * through ShareSDK to a named platform or through a share dialog where the user picks the target.
 * ShareWX and ShareWXCircle fix the platform to WeChat chat or Moments and hand off to
 * ShareWebPage. showShareDialogSimple builds the same web-page parameters for whichever platform
 * is chosen and forwards the dialog's outcome to a ShareResultListener.
 */
package org.cocos2dx.javascript.biz;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.umeng.binding.pro.SharePlatform;
import com.umeng.binding.pro.PlatformShareParams;
import com.umeng.binding.pro.ShareTask;
import com.umeng.binding.pro.ShareResultListener;

import java.util.HashMap;

public class AppSharer {

    public static void ShareWX(final String title, final String text, final String imgurl, final String url, PlatformActionListener platformActionListener) {
        ShareWebPage(title, text, imgurl, url, Wechat.NAME, platformActionListener);
    }

    public static void ShareWXCircle(final String title, final String text, final String imgurl, final String url, PlatformActionListener platformActionListener) {
        ShareWebPage(title, text, imgurl, url, WechatMoments.NAME, platformActionListener);
    }

    /**
     * Takes any ShareSDK platform name; the result of the share reaches the caller only through
     * the given action listener.
     */
    public static void ShareWebPage(final String title, final String text, final String imgurl, final String url, final String platformName, PlatformActionListener platformActionListener) {
        LogUtils.d("mobShare", title + " " + text + " " + imgurl + " " + url + " " + platformName);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imgurl);
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // The platform is looked up by its registered name; the callers in this class pass the
        // WeChat chat and Moments names.
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platformActionListener != null) {
            platform.setPlatformActionListener(platformActionListener);
        }
        platform.share(sp);
    }

    public static void showShareDialogSimple(final String title, final String text, final String imgurl, final String url, ShareResultListener shareListener) {
        // The dialog is attached to whichever activity is on top when this is called.
        new ShareDialogSimple<>(ActivityUtils.getTopActivity())
                .setShareInterActor(new ShareTask() {
                    @Override
                    public PlatformShareParams build(SharePlatform platform, Object extras) {
                        PlatformShareParams params = new PlatformShareParams();
                        params.setTitle(title);
                        params.setText(text);
                        params.setImageUrl(imgurl);
                        params.setUrl(url);
                        params.setShareType(Platform.SHARE_WEBPAGE);
                        return params;
                    }

                    @Override
                    protected void onCancel(SharePlatform platform) {
                        // Each callback runs the base behavior first and then forwards to
                        // shareListener, if one was given, with 0 as the action code.
                        super.onCancel(platform);
                        if (shareListener != null) {
                            shareListener.onCancel(platform.getPlatform(), 0);
                        }
                    }

                    @Override
                    protected void onError(SharePlatform platform, Throwable throwable) {
                        super.onError(platform, throwable);
                        if (shareListener != null) {
                            shareListener.onError(platform.getPlatform(), 0, throwable);
                        }
                    }

                    @Override
                    protected void onSuccess(SharePlatform platform, HashMap<String, Object> res) {
                        super.onSuccess(platform, res);
                        if (shareListener != null) {
                            // Success is reported as onComplete, with the result map passed
                            // through unchanged.
                            shareListener.onComplete(platform.getPlatform(), 0, res);
                        }
                    }

                    @Override
                    public void onCancelByButton() {
                        // Kept apart from onCancel: this path has no platform, because the user
                        // closed the dialog itself.
                        super.onCancelByButton();
                        if (shareListener != null) {
                            shareListener.onCancelByButton();
                        }
                    }
                })
                .showDialog();
    }

}
