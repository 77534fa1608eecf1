/*
 * Dialog base that refuses to show over a finishing or destroyed activity and ignores exceptions
 * from show and dismiss, so callers can use both without lifecycle checks. It also keeps a tag,
 * two close-related flags and the dismiss listener for callers to read back; this class only
 * stores them and does not act on them.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.BarUtils;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public Context context;

    /**
     * Any exception from the framework dismiss, such as one thrown when the window is already
     * gone, is ignored.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception ignored) {

        }
    }

    private String tag = "default";
    private boolean stopIfClose = false;
    private boolean userClose = false;
    private OnDismissListener onDismissListener;



    /**
     * Hides both the navigation bar and the status bar for this dialog's window only.
     */
    public void enableImmersive() {
        BarUtils.setNavBarVisibility(getWindow(), false);
        BarUtils.setStatusBarVisibility(getWindow(), false);
    }

    public OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public String getTag() {
        return tag;
    }

    public boolean isUserClose() {
        return userClose;
    }

    /**
     * Stretches the window to fill the screen in both directions; if the window or its attributes
     * are null, the size is left unchanged.
     */
    public void setDialogFullScreen() {
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        super.setOnDismissListener(listener);
    }

    public void setStopIfClose(boolean stopIfClose) {
        this.stopIfClose = stopIfClose;
    }

    /**
     * Package-private, and returns this so it can be chained after construction.
     */
    BaseDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void setUserClose(boolean userClose) {
        this.userClose = userClose;
    }

    @Override
    public void show() {
        // The liveness check applies only when the context is an Activity; other contexts go
        // straight to show.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean stopIfClose() {
        return stopIfClose;
    }
}
