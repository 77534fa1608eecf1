/*
 * Full-screen consent dialog showing a tick box inside a line of text that also links to the
 * agreement and privacy pages. Callers set the confirm and cancel listeners before showing it.
 * onCreate inflates the binding, draws the consent line, allows cancelling only if a cancel
 * listener exists, and wires the cancel and confirm actions. Confirm is refused with a toast while
 * the box is unticked; otherwise it calls the confirm listener and closes the dialog.
 */
package org.cocos2dx.javascript.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanrorex.basebiz.utils.ToastUtils;
import com.lanrorex.panda.R;
import com.umeng.umzid.pro.DialogPrivacyAgreementNewBinding;
import com.umeng.binding.pro.NoUnderlineClickableSpan;

import org.cocos2dx.javascript.BaseDialog;
import org.cocos2dx.javascript.Navigator;

/**
 * @description: 用户协议隐私
 */
public class AgreePrivacyDialogNew extends BaseDialog {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    CharSequence label;
    private String titleMSG;
    private int confirmBgRes;
    private int cancelBgRes;
    private View.OnClickListener yesOnclickListener;
    private View.OnClickListener noOnclickListener;
    private long lastClickTime = 0;
    /**
     * Starts ticked; each tap on the tick image flips this flag and redraws the whole line.
     */
    private boolean checked = true;
    private DialogPrivacyAgreementNewBinding binding;

    public AgreePrivacyDialogNew(Activity activity, int theme) {
        super(activity, theme);
    }


    public AgreePrivacyDialogNew(Context context) {
        super(context);
    }

    public AgreePrivacyDialogNew(Context context, int theme) {
        super(context, theme);
    }


    /**
     * 设置取消按钮的显示内容和监听
     */
    public void setCancelOnclickListener(@DrawableRes int res, View.OnClickListener onNoOnclickListener) {
        this.cancelBgRes = res;
        setCancelOnclickListener(onNoOnclickListener);
    }

    /**
     * 设置取消按钮和监听
     */
    public void setCancelOnclickListener(View.OnClickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
        // A non-null listener makes the dialog cancelable and a null one makes it non-cancelable;
        // onCreate applies the same rule again.
        setCancelable(onNoOnclickListener != null);
    }

    /**
     * 设置确定按钮的显示内容和监听
     */
    public void setConfirmOnclickListener(@DrawableRes int res, View.OnClickListener onYesOnclickListener) {
        this.confirmBgRes = res;
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * 设置确定按钮和监听
     */
    public void setConfirmOnclickListener(View.OnClickListener onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener;
    }


    private void initEvent() {
        // Back declines through the cancel listener; the dialog is cancelable only once one is set.
        setOnCancelListener(dialog -> {
            if (noOnclickListener != null) {
                // A cancel has no button behind it, so the root view is passed as the clicked
                // view.
                noOnclickListener.onClick(binding.getRoot());
            }
        });
        //设置确定按钮被点击后，向外界提供监听
        binding.confirmIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checked) {
                    ToastUtils.show("请先同意《用户协议》和《隐私政策》");
                    return;
                }
                // If no confirm listener is set, the tap does nothing and the dialog stays open.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onClick(binding.confirmIv);
                    dismiss();
                }
            }
        });
    }

    /**
     * 初始化界面的控件
     */
    private void initView() {
        // Rebuilds the whole consent line on each call, choosing the tick image from checked, so
        // toggling only has to call initView again. SpanUtils.with ties the text to checkTv, and
        // create() puts the finished text into that view.
        SpanUtils.with(binding.checkTv)
                .appendImage(checked ? R.drawable.icon_selected : R.drawable.icon_unselected)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        checked = !checked;
                        initView();
                    }
                })
                .append(" 我已阅读并同意")
                .append(StringUtils.getString(R.string.login_hint_user_agreement))
                .setForegroundColor(ColorUtils.getColor(R.color.info_text_highlight))
                .setClickSpan(new NoUnderlineClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Navigator.gotoPolicyPage();
                    }
                })
                .append(StringUtils.getString(R.string.splash_warn_3))
                .append(StringUtils.getString(R.string.login_hint_privacy_policy))
                .setForegroundColor(ColorUtils.getColor(R.color.info_text_highlight))
                .setClickSpan(new NoUnderlineClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Navigator.gotoPrivacyPage();
                    }
                })
                .create();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; binding must exist before initView and initEvent run, because
        // both read it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_privacy_agreement_new, null, false);
        setContentView(binding.getRoot());
        setDialogFullScreen();
        initView();
        // Back and outside taps close the dialog only when a cancel listener is set.
        setCancelable(noOnclickListener != null);
        initEvent();
    }
}
