/*
 * Builds a centered confirm/cancel dialog from an inflated layout and reports which control closed
 * it, either through a DialogClickListener or as an RxJava stream. The constructor inflates the
 * views but wires only the close icon. The two buttons and the system cancel path get handlers
 * only when setOnClickListener runs, so that call, or showAsObservable which makes it, must come
 * before the buttons respond. Setters return the dialog so calls can be chained before show.
 */
package org.cocos2dx.javascript.biz;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.lanrorex.panda.R;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import org.cocos2dx.javascript.BaseDialog;

public class CommonDialog extends BaseDialog {

    private TextView contentTv;
    private TextView rightTv;
    private TextView leftTv;
    private TextView titleTv;
    private View iv_close;
    private DialogClickListener mDialogClickListener;

    /**
     * Shared by both buttons: the left one reports onCancel and the right one onConfirm, and
     * either one then dismisses the dialog. Dismissing does not fire the cancel listener set in
     * setOnClickListener, so a left-button tap reports onCancel only once.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.st_left_cancel:
                    if (mDialogClickListener != null) {
                        mDialogClickListener.onCancel();
                    }
                    break;
                case R.id.st_right_confirm:
                    if (mDialogClickListener != null) {
                        mDialogClickListener.onConfirm();
                    }
                    break;
                default:
                    // Any other view id leaves the dialog open.
                    return;
            }
            dismiss();
        }
    };

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        builder(R.layout.common_dialog_new);
    }

    public CommonDialog(@NonNull Context context, int resLayout) {
        super(context, R.style.ActionSheetDialogStyle);
        builder(resLayout);
    }

    private CommonDialog builder(int resLayout) {
        // The chosen layout has to contain all five ids looked up below. The title starts hidden
        // and stays so until setTitle makes it visible.
        View view = LayoutInflater.from(getContext()).inflate(resLayout, null);
        iv_close = view.findViewById(R.id.iv_close);
        titleTv = view.findViewById(R.id.title_tv);
        contentTv = view.findViewById(R.id.content_tv);
        rightTv = view.findViewById(R.id.st_right_confirm);
        leftTv = view.findViewById(R.id.st_left_cancel);
        titleTv.setVisibility(View.GONE);
        // 定义Dialog布局和参数
        view.setMinimumWidth(ScreenUtils.getAppScreenWidth());
        // The minimum width is the app screen width and the params fill the width, so the dialog
        // spans the screen horizontally while its height wraps the content.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // The close icon reports onClose rather than onCancel, so listeners can tell it apart from
        // the left button and the back key.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialogClickListener != null) {
                    mDialogClickListener.onClose();
                }
                dismiss();
            }
        });
        return this;
    }

    public CommonDialog setCancelableOnTouchOutside(boolean cancel) {

        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public CommonDialog setContent(String content) {

        // Null or empty content keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText("" + content);
        }
        return this;
    }

    public CommonDialog setDialogCancelable(boolean isAllowCancel) {

        setCancelable(isAllowCancel);
        return this;
    }

    public CommonDialog setLeftButton(String text) {

        // String concatenation turns a null argument into the text "null"; the same holds for
        // setRightButton and setTitle.
        leftTv.setText("" + text);
        return this;
    }

    public CommonDialog setOnClickListener(final DialogClickListener listener) {
        mDialogClickListener = listener;
        leftTv.setOnClickListener(onClickListener);
        rightTv.setOnClickListener(onClickListener);
        // A back-key or outside-touch cancel, where setDialogCancelable and
        // setCancelableOnTouchOutside allow it, is also reported as onCancel.
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (mDialogClickListener != null) {
                    mDialogClickListener.onCancel();
                }
            }
        });
        return this;
    }

    public CommonDialog setRightButton(String text) {
        rightTv.setText("" + text);
        return this;
    }

    public CommonDialog setTitle(String title) {
        titleTv.setText("" + title);
        titleTv.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 转化为RxJava，单次订阅
     */
    public Observable<DialogEvent> showAsObservable() {
        // Nothing happens until subscription. Each subscription replaces the dialog's listener and
        // shows the dialog again. Confirm emits an event with code 2, cancel with 3 and close with
        // 4. The emitter is never completed, so the subscription stays open after the dialog
        // closes.
        return Observable.create(new ObservableOnSubscribe<DialogEvent>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull final ObservableEmitter<DialogEvent> emitter) {
                setOnClickListener(new DialogClickListener() {

                    @Override
                    public void onCancel() {
                        emitter.onNext(new DialogEvent(CommonDialog.this, 3));
                    }

                    @Override
                    public void onClose() {
                        emitter.onNext(new DialogEvent(CommonDialog.this, 4));
                    }

                    @Override
                    public void onConfirm() {
                        emitter.onNext(new DialogEvent(CommonDialog.this, 2));
                    }
                });
                show();
            }
        });
    }


    public interface DialogClickListener {
        void onConfirm();

        void onCancel();

        //增加关掉点击
        void onClose();
    }

}
