/*
 * Fragment counterpart of BaseActivity. onResume stamps mEnterTime and starts a MobclickAgent
 * page; onPause ends that page and reports the visible time through uploadOnlineLog. It holds one
 * loading dialog and a CompositeDisposable, both created on first use and released in onDestroy.
 * Calls that show or dismiss the dialog are skipped while the fragment is detached.
 */
package org.cocos2dx.javascript;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lanrorex.panda.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.cocos2dx.javascript.stats.applog.bean.PageBean;
import org.cocos2dx.javascript.stats.applog.logger.AppOnlineLogger;

public abstract class BaseFragment extends Fragment {

    private CompositeDisposable mCompositeDisposable;
    private WProgressDialogWithNoBg mProgressDialog;
    private PageBean pageBean;


    /**
     * Created on first use and disposed in onDestroy, which ties subscriptions to the fragment's
     * lifetime.
     */
    protected void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * The field is cleared after dismissal so the next show builds a fresh dialog.
     */
    public void dismissLoadingDialog() {
        if (isDetached()) {
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public abstract String getPageName();

    /**
     * Default title for subclasses that don't supply one.
     */
    public String getPageTitle() {
        return "undefined";
    }


    protected String getPageId() {
        return getPageName();
    }



    protected void runOnIdle(final Runnable action) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtils.dTag("zcf", "FonPause " + getPageName());

        // An empty page name skips both the MobclickAgent page end and the visit log.
        if (ObjectUtils.isNotEmpty(getPageName())) {
            MobclickAgent.onPageEnd(getPageName());
            uploadOnlineLog();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the timer, so a pause reports only the latest visible span.
        mEnterTime = System.currentTimeMillis();
        LogUtils.dTag("zcf", "FonResume " + getPageName());
        if (ObjectUtils.isNotEmpty(getPageName())) {
            MobclickAgent.onPageStart(getPageName());
        }

    }



    public void showLoadingDialog() {
        showLoadingDialog(false);
    }

    /**
     * Closes the dialog delay milliseconds later on the UI thread; for example, 1500 gives one and
     * a half seconds.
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

    public void showLoadingDialog(boolean cancelable) {
        if (isDetached()) {
            return;
        }
        // One dialog instance is reused across calls, and its cancelability is updated on each
        // call.
        if (mProgressDialog == null) {
            mProgressDialog = new WProgressDialogWithNoBg(getContext(), R.style.DialogNobg);
        }
        mProgressDialog.setCancelable(cancelable);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void uploadOnlineLog() {

        String pageId = getPageId();
        // A null or empty id, or the literal "null", is reported as "other".
        if (TextUtils.isEmpty(pageId) || "null".equals(pageId)) {
            pageId = "other";
        }
        long enterPageTime = getEnterTime();

        if (enterPageTime <= 0) {
            return;
        }
        // Resumed at 5,000 ms and paused at 5,600 gives 600, which the next check drops; paused at
        // 8,000 gives 3,000, which is logged.
        long onlineTime = totalTimeConsumed(enterPageTime);
        if (onlineTime < 1000) {//访问时长不足1秒的要过滤掉
            return;
        }
        // Unlike BaseActivity, fragments always send "null" as the page URL.
        AppOnlineLogger.online(pageId, "null", onlineTime);
    }

    private long totalTimeConsumed(long enterTime) {
        return System.currentTimeMillis() - enterTime;
    }

    protected long getEnterTime() {
        return mEnterTime;
    }

    private long mEnterTime;//页面跳转到当前页面的时刻，用于计算pv的访问时长
}
