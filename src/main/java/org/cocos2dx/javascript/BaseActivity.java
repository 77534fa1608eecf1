/*
 * Base for the app's activities. On create it lets content draw behind the status bar, and on each
 * resume it re-applies the status bar icon mode. It also times how long the page stays visible so
 * onPause can report that to MobclickAgent and AppOnlineLogger. mEnterTime is stamped in onCreate
 * and onResume and read back by uploadOnlineLog, so a report spans the latest resume to the pause.
 * It owns one reusable loading dialog and a CompositeDisposable, both released in onDestroy, and
 * lets subclasses block the back key through isComBack.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.lanrorex.panda.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.cocos2dx.javascript.stats.applog.bean.PageBean;
import org.cocos2dx.javascript.stats.applog.logger.AppOnlineLogger;

public abstract class BaseActivity extends AppCompatActivity {
    private CompositeDisposable mCompositeDisposable;
    protected Activity mContext;
    protected WProgressDialogWithNoBg mProgressDialog;
    public boolean isPageShowing;
    public String ACTENTRY_ID = "";
    public boolean isComBack = true;
    public boolean needCustomAnim = false;
    private boolean enableStatusBarAutoManage = true;
    private boolean isStatusBarLightMode = true;
    private PageBean pageBean;


    /**
     * True once the activity is finishing or, on API 17 and above, already destroyed; the dialog
     * methods use it to avoid touching a dead window.
     */
    public boolean isDestroy() {
        return isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed());
    }

    /**
     * The container is created on first use and disposed in onDestroy, so subscriptions added here
     * end with the activity.
     */
    protected void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected void animTransition() {
        if (needCustomAnim) {
            final View view = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            view.setVisibility(View.GONE);

            needCustomAnim = false;
        }
    }

    /**
     * Acts only when the dialog is showing; the field is cleared so the next showLoadingDialog
     * builds a new dialog.
     */
    public void dismissLoadingDialog() {
        if (isDestroy()) {
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While isComBack is false, every back key event, press and release alike, is consumed
        // here and never reaches the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !isComBack) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Lets content draw behind the status bar; on API 21 and above the bar is then painted with
     * getStatusBarColor, which is transparent unless a subclass overrides it.
     */
    private void enableImmersive() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getStatusBarColor());
        }
    }

    @ColorInt
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    public abstract String getPageName();

    protected String getPageId() {
        return getPageName();
    }

    @Override
    public Resources getResources() {
        try {
            Resources res = super.getResources();
            // When the system font scale is, say, 1.3, the configuration is replaced by defaults
            // whose fontScale is 1, so text sizes here ignore the user's font setting.
            if (res.getConfiguration().fontScale !=1) {//非默认值
                Configuration newConfig = new Configuration();
                newConfig.setToDefaults();//设置默认
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return super.getResources();
        }
    }


    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses returning false keep the normal status bar layout.
        if (isTranslucentStatusBar()) {
            enableImmersive();
        }
        mContext = this;
        // First stamp for the visit timer; onResume overwrites it, so the reported time counts
        // from the latest resume.
        mEnterTime = System.currentTimeMillis();
    }

    protected long getEnterTime() {
        return mEnterTime;
    }

    /**
     * Page URL sent with the visit log; subclasses override it to report their own.
     */
    protected String getPageUrl() {
        return "null";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here directly: dismissLoadingDialog returns early once isDestroy() holds.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pages with an empty name skip both the MobclickAgent pause and the visit log.
        if (ObjectUtils.isNotEmpty(getPageName())) {
            MobclickAgent.onPause(this);
            uploadOnlineLog();
        }
        isPageShowing = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEnterTime = System.currentTimeMillis();
        isPageShowing = true;
        if (enableStatusBarAutoManage) {
            // Re-applies the last mode passed to setStatusBarLightMode (light by default), so
            // coming back to this page restores its own status bar icons.
            setStatusBarLightMode(isStatusBarLightMode);
        }
        if (ObjectUtils.isNotEmpty(getPageName())) {
            MobclickAgent.onResume(this);
        }


    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        //使用onTrimMemory方法监听应用内存变化,
        // 界面不可见时释放全部内存缓存
        Glide.get(this).trimMemory(level);

    }

    public void setEnableStatusBarAutoManage(boolean enableStatusBarAutoManage) {
        this.enableStatusBarAutoManage = enableStatusBarAutoManage;
    }

    public void setStatusBarLightMode(boolean isLightMode) {
        // Stored as well as applied so onResume can restore it.
        this.isStatusBarLightMode = isLightMode;
        BarUtils.setStatusBarLightMode(this, isLightMode);
    }

    public void showLoadingDialog() {
        showLoadingDialog(false);
    }

    /**
     * Shows a non-cancelable dialog and closes it delay milliseconds later on the UI thread; for
     * example, 2000 closes it two seconds later.
     */
    public void showLoadingDialog(long delay) {
        showLoadingDialog();
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, delay);
    }

    /**
     * Reuses the one dialog instance; a call while it is already showing only updates
     * cancelability.
     */
    public void showLoadingDialog(boolean cancelable) {
        if (isDestroy()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new WProgressDialogWithNoBg(this, R.style.DialogNobg);
        }
        mProgressDialog.setCancelable(cancelable);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void uploadOnlineLog() {

        // getPageId defaults to getPageName, which onPause has already checked is non-empty, so
        // the "other" fallback applies to subclasses that override getPageId.
        String pageId = getPageId();
        if (TextUtils.isEmpty(pageId) || "null".equals(pageId)) {
            pageId = "other";
        }
        long enterPageTime = getEnterTime();

        // Zero means no visit was stamped, so nothing is logged.
        if (enterPageTime <= 0) {
            return;
        }
        // Example: entered at 10,000 ms and paused at 10,800 gives 800, which is dropped; paused
        // at 12,500 gives 2,500, which is logged.
        long onlineTime = totalTimeConsumed(enterPageTime);
        if (onlineTime < 1000) {//访问时长不足1秒的要过滤掉
            return;
        }
        AppOnlineLogger.online(pageId, getPageUrl(), onlineTime);
    }

    private long totalTimeConsumed(long enterTime) {
        return System.currentTimeMillis() - enterTime;
    }

    private long mEnterTime;//页面跳转到当前页面的时刻，用于计算pv的访问时长
}
