/*
 * Dialog that asks the user to accept the user agreement and privacy policy, with both titles as
 * tappable links inside the message. The constructor that takes a title builds that message.
 * onCreate inflates the layout, binds the views, blocks cancelling and wires the two buttons to
 * the yes and no listeners. setYesOnclickListener and setNoOnclickListener write to the button
 * views directly, so they work only after onCreate has run, for example after show().
 */
package org.cocos2dx.javascript.biz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanrorex.panda.R;
import com.umeng.binding.pro.NoDoubleClickListener;
import com.umeng.binding.pro.NoUnderlineClickableSpan;

import java.util.Calendar;

import org.cocos2dx.javascript.BaseDialog;
import org.cocos2dx.javascript.Navigator;

/**
 * @description: 用户协议隐私
 */
public class AgreePrivacyDialog extends BaseDialog {

    /**
     * Minimum gap in milliseconds between two accepted link taps; a tap less than 1000 ms after
     * the last accepted one is ignored.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private String titleMSG;
    private CharSequence versonMSG;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private TextView selfTtile;
    private TextView yes;
    private TextView no;
    private TextView selfMSG;
    private String noStr, yesStr;
    CharSequence label;
    /**
     * Shared by both link spans, so a tap on one link also blocks the other link for the next
     * second.
     */
    private long lastClickTime = 0;


    /**
     * Only this constructor sets the title and message; the other constructors leave both null, so
     * those texts show empty.
     */
    public AgreePrivacyDialog(Activity activity, int theme, String title) {
        super(activity, theme);
        // 拼接提示文本，其中用户协议和隐私政策可点击跳转
        label = new SpanUtils().append("请您务必审慎阅读、充分理解“用户协议”和“隐私政策”各项条款，您点击“同意”，即表示您已阅读并同意《用户协议》及《隐私政策》。\n" +
                "查看完整版")
                .append(StringUtils.getString(R.string.login_hint_user_agreement))
                .setForegroundColor(getContext().getResources().getColor(R.color.main_text_color))
                .setBackgroundColor(Color.WHITE)
                .setClickSpan(new NoUnderlineClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Example: with the last accepted tap at 5000 ms, a tap at 5800 ms gives
                        // 800, which is not above 1000, so it is dropped; a tap at 6100 ms opens
                        // the page and becomes the new reference.
                        long curClickTime = Calendar.getInstance().getTimeInMillis();
                        if((curClickTime-lastClickTime) > MIN_CLICK_DELAY_TIME) {
                            lastClickTime = curClickTime;
                            Navigator.gotoPolicyPage();
                        }
                    }
                })
                .append("及")
                .append(
                        "《隐私政策》")
                .setForegroundColor(getContext().getResources().getColor(R.color.main_text_color))
                .setBackgroundColor(Color.WHITE)
                .setClickSpan(new NoUnderlineClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        long curClickTime = Calendar.getInstance().getTimeInMillis();
                        if((curClickTime-lastClickTime) > MIN_CLICK_DELAY_TIME) {
                            lastClickTime = curClickTime;
                            Navigator.gotoPrivacyPage();
                        }
                    }
                })
                .create();

        titleMSG = title;
        versonMSG = label;


    }


    public AgreePrivacyDialog(Context context) {
        super(context);
    }

    public AgreePrivacyDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * 设置取消按钮的显示内容和监听
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // Runs before the null check, so the no view must already be bound; a null str blanks the
        // button but keeps the previous noStr.
        no.setText(str);
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // Same rules as the no button: the yes view must exist, and a null str blanks the text but
        // leaves yesStr unchanged.
        yes.setText(str);
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }


    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * 初始化界面的控件
     */
    private void initView() {
        selfMSG = findViewById(R.id.selfdg_mesg);
        selfTtile = findViewById(R.id.selfdg_title);
        yes = findViewById(R.id.selfdg_yes);
        no = findViewById(R.id.selfdg_no);
        // Without LinkMovementMethod the click spans in the message would not receive taps.
        selfMSG.setMovementMethod(LinkMovementMethod.getInstance());
        selfMSG.setText(versonMSG);
        selfTtile.setText(titleMSG);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_agreement);
        initView();
        // Back and outside taps cannot close the dialog, so it can only be left through the button
        // listeners.
        setCancelable(false);
        // Must come after initView, which looks up the yes and no views that initEvent attaches
        // to.
        initEvent();
    }
}
