/*
 * Loading dialog with an animated APNG spinner and an optional message, built from
 * dialog_progress_nobg in the constructor and centered in its window. The animation drawable is
 * set when the dialog attaches to a window and cleared when it detaches, so it exists only while
 * the dialog is shown. BaseActivity and BaseFragment create it with the DialogNobg theme.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.lanrorex.panda.R;

public class WProgressDialogWithNoBg extends BaseDialog {
    private ImageView mIvLoading;
    private LinearLayout mLLBg;
    private TextView mTvMsg;
    private Context mContext;

    public WProgressDialogWithNoBg(Context context, int theme) {
        super(context, theme);

        initView(context);

    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View progressView = layoutInflater.inflate(R.layout.dialog_progress_nobg, null);
        setContentView(progressView);
        mLLBg = progressView.findViewById(R.id.ll_progress_bg);
        mIvLoading = progressView.findViewById(R.id.loading_img);
        mTvMsg = progressView.findViewById(R.id.tv_msg);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new drawable is loaded on each attach, so a dialog shown again after dismissal gets a
        // fresh animation.
        mIvLoading.setImageDrawable(APNGDrawable.fromResource(getContext(), R.drawable.loading_apng));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the reference so a hidden dialog does not keep the animation.
        mIvLoading.setImageDrawable(null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (mIvLoading == null) {
            return;
        }

    }

    /**
     * Takes a drawable resource id for the layout's background panel.
     */
    public void setBackground(int background) {
        if (mLLBg != null) {
            mLLBg.setBackgroundResource(background);
        }
    }

    /**
     * Setting a message also forces the text view to be visible.
     */
    public void setMessage(String msg) {
        if (mTvMsg != null) {
            mTvMsg.setText(msg);
            mTvMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shrinks the spinner to 17 dp square; the cast requires its layout params to be LinearLayout
     * params.
     */
    public void setProgressImageParams(){
        if (mIvLoading != null){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIvLoading.getLayoutParams();
            lp.width = SizeUtils.dp2px(17f);
            lp.height = SizeUtils.dp2px(17f);
            mIvLoading.setLayoutParams(lp);
        }
    }

}
