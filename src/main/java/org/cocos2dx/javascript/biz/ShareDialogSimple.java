/*
 * Full-screen bottom share sheet with WeChat and Moments targets and a cancel button, without the
 * animations and custom top content of ShareDialog. A ShareTask set through setShareInterActor
 * prepares parameters on tap. A posted UI task then builds them, shares with the task as result
 * listener and reports completion. With no task, a tap only closes the dialog.
 */
package org.cocos2dx.javascript.biz;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lanrorex.panda.R;
import com.umeng.umzid.pro.ShareDialogSimpleBinding;
import com.umeng.binding.pro.SharePlatforms;
import com.umeng.binding.pro.SharePlatform;
import com.umeng.binding.pro.PlatformShareParams;
import com.umeng.binding.pro.ShareTask;
import com.umeng.binding.pro.ShareResultListener;

public class ShareDialogSimple<T> extends Dialog {
    private ShareDialogSimpleBinding binding;
    private ShareTask<T> shareInterActor;
    /**
     * Default listener until setShareInterActor replaces it with the task.
     */
    private ShareResultListener shareListener;

    public ShareDialogSimple(Context context) {
        this(context, R.style.ShareDialog);
    }

    public ShareDialogSimple(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected ShareDialogSimple(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void changeDialogStyle() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.width =  WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.BOTTOM;
                window.setAttributes(layoutParams);
            }
        }
    }

    /**
     * prepareShare runs during the click. The rest is posted with a 1 ms delay and so runs after
     * the same click has dismissed the dialog.
     */
    private void doShare(SharePlatform platform) {
        if (shareInterActor != null) {
            T param = shareInterActor.prepareShare(platform);
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    PlatformShareParams shareParams = shareInterActor.build(platform,param);
                    platform.getPlatform().setPlatformActionListener(shareListener);
                    platform.getPlatform().share(shareParams);
                    shareInterActor.onShareFinish(platform);
                }
            },1);
        }
    }

    private void initView() {
        shareListener = new ShareResultListener();
        binding = ShareDialogSimpleBinding.inflate(getLayoutInflater());
        // changeDialogStyle then makes the window fill the whole screen with bottom gravity.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        setContentView(binding.getRoot(), layoutParams);
        changeDialogStyle();
        // Only this button calls onCancelByButton; a back-key cancel closes the dialog without
        // notifying the task.
        binding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInterActor != null) {
                    shareInterActor.onCancelByButton();
                }
                dismiss();
            }
        });
        binding.weixinLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doShare(SharePlatforms.WECHAT);
                dismiss();
            }
        });
        binding.weixinFriendGroupLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doShare(SharePlatforms.WECHAT_MOMENTS);
                dismiss();
            }
        });
    }


    @Override
    public void dismiss() {
        // Skipping dismiss when the dialog is not showing makes repeated calls do nothing.
        if (this.isShowing()) {
            super.dismiss();
        }
    }

    public ShareDialogSimple setShareInterActor(ShareTask<T> shareInterActor){
        this.shareInterActor = shareInterActor;
        this.shareListener = shareInterActor;
        return this;
    }

    public ShareDialogSimple showDialog() {
        show();
        return this;
    }

}
