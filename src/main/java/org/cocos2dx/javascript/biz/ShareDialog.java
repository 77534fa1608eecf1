/*
 * Shows a full-screen bottom sheet with WeChat and Moments share targets, above an area where
 * callers can add their own top content. A ShareTask given through setShareInterActor drives the
 * work. A tap on a target asks the task to prepare parameters, then a posted UI task builds the
 * platform params, shares with the task as result listener and reports completion. Without a task
 * the targets only close the dialog. showDialog plays a scale-in on the top area and a slide-up on
 * the bottom area before showing.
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
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lanrorex.panda.R;
import com.umeng.umzid.pro.ShareDialogBinding;
import com.umeng.binding.pro.SharePlatforms;
import com.umeng.binding.pro.SharePlatform;
import com.umeng.binding.pro.PlatformShareParams;
import com.umeng.binding.pro.ShareTask;
import com.umeng.binding.pro.ShareResultListener;

public class ShareDialog<T> extends Dialog {
    private ShareDialogBinding binding;
    private ShareTask<T> shareInterActor;
    private TranslateAnimation translateAnimation;
    private ScaleAnimation scaleAnimation;
    /**
     * Starts as a plain ShareResultListener and is replaced by the task in setShareInterActor, so
     * share results reach the task only after that call.
     */
    private ShareResultListener shareListener;

    public ShareDialog(Context context) {
        this(context, R.style.ShareDialog);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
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
     * prepareShare runs at once inside the click. Building and sharing are posted with a 1 ms
     * delay, so they run after the same click handler has dismissed the dialog.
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
        binding = ShareDialogBinding.inflate(getLayoutInflater());
        // The screen-sized content params are followed by changeDialogStyle, which makes the
        // window itself fill the screen and sit at the bottom.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        setContentView(binding.getRoot(), layoutParams);
        changeDialogStyle();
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
        // The top area grows from 80% to full size about its center and the bottom area slides up
        // from 200 px below its place, both over 300 ms.
        scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        binding.topContainer.setAnimation(scaleAnimation);
        translateAnimation = new TranslateAnimation(0,0, 200, 0);
        translateAnimation.setDuration(300);
        binding.bottomContainer.setAnimation(translateAnimation);
    }


    /**
     * The added view fills the top container and is anchored bottom-center.
     */
    public void addTopContent(View view){
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        binding.topContainer.addView(view,layoutParams);
    }

    /**
     * Adds the view with wrap height and 15 dp side margins. A non-zero topSpaceSize, say 40, sets
     * the spacer to 40 dp converted to pixels, and lets the top container and layoutConst wrap
     * their content with no top margin. Zero leaves the inflated sizes alone. The casts require
     * the parents of those views to be a ConstraintLayout and a FrameLayout.
     */
    public void addTopContent(View view, int topSpaceSize) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = SizeUtils.dp2px(15);
        layoutParams.rightMargin = SizeUtils.dp2px(15);
        binding.topContainer.addView(view,layoutParams);
        if (topSpaceSize!=0){
            ConstraintLayout.LayoutParams spaceParam = (ConstraintLayout.LayoutParams) binding.spaceShareDialogHelper.getLayoutParams();
            spaceParam.height = SizeUtils.dp2px(topSpaceSize);
            binding.spaceShareDialogHelper.setLayoutParams(spaceParam);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.topContainer.getLayoutParams();
            params.topMargin = 0;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.topContainer.setLayoutParams(params);

            FrameLayout.LayoutParams layoutConstLayoutParam = (FrameLayout.LayoutParams) binding.layoutConst.getLayoutParams();
            layoutConstLayoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.layoutConst.setLayoutParams(layoutConstLayoutParam);
        }
    }



    @Override
    public void dismiss() {
        // Dismissing only while showing makes repeated calls do nothing. The animation fields are
        // cleared after the first real dismiss, so a later showDialog shows the dialog without
        // starting them.
        if (this.isShowing()) {
            super.dismiss();
            translateAnimation = null;
            scaleAnimation = null;
        }
    }

    public ShareDialog setShareInterActor(ShareTask<T> shareInterActor){
        this.shareInterActor = shareInterActor;
        this.shareListener = shareInterActor;
        return this;
    }

    public ShareDialog showDialog() {
        // The null checks matter once a dismiss has cleared the animations.
        if (scaleAnimation != null) {
            scaleAnimation.start();
        }
        if (translateAnimation != null) {
            translateAnimation.start();
        }
        show();
        return this;
    }

}
