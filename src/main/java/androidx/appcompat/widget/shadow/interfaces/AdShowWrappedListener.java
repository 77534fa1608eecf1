/*
 * Guards an AdShowListener so that it sees at most one ending. A volatile isOver flag stops all
 * later forwarding once it is set by close, clean, reward, error, VIP or timeout. startTimeOut
 * schedules a task that reports showOnError if nothing has ended the ad first. loadSuccess,
 * onADShow, onUserReward, showOnError and showOnVip cancel that task. The inherited
 * showOnCloudControl calls this wrapper's onADClose, so it forwards a close and also ends the ad.
 */
package androidx.appcompat.widget.shadow.interfaces;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.shadow.model.BannerEntity;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.concurrent.TimeUnit;

public class AdShowWrappedListener<T> extends AdShowListener<T> {
    private AdShowListener<T> adShowListener;
    /**
     * Read and written both by ad callbacks and by the timeout task's callback, hence volatile.
     */
    private volatile boolean isOver = false;
    /**
     * Built only on the first startTimeOut call; every cancel targets this same instance.
     */
    private volatile ThreadUtils.SimpleTask timeOutTask;

    public AdShowWrappedListener(AdShowListener<T> adShowListener) {
        this.adShowListener = adShowListener;
    }

    /**
     * loadSuccess 数据返回，有助于提前显示
     *
     * @param t
     */
    @CallSuper
    @Override
    public void loadSuccess(T t) {
        ThreadUtils.cancel(timeOutTask);

        if (adShowListener != null && !isOver) {
            adShowListener.loadSuccess(t);
        }
    }

    @CallSuper
    @Override
    public void onADShow() {
        ThreadUtils.cancel(timeOutTask);

        if (adShowListener != null && !isOver) {
            adShowListener.onADShow();
        }
    }

    @CallSuper
    @Override
    public void showMillisUntilFinished(long millisUntilFinished) {
        if (adShowListener != null && !isOver) {
            adShowListener.showMillisUntilFinished(millisUntilFinished);
        }

    }

    @CallSuper
    @Override
    public void onADEnd() {
        if (adShowListener != null && !isOver) {
            adShowListener.onADEnd();
        }
    }

    @CallSuper
    @Override
    public void onADClean() {
        if (adShowListener != null && !isOver) {
            adShowListener.onADClean();
        }
        // Set after forwarding, so the wrapped listener still receives this final event.
        isOver = true;
    }

    @CallSuper
    @Override
    public void onADClick() {
        if (adShowListener != null && !isOver) {
            adShowListener.onADClick();
        }
    }

    @CallSuper
    @Override
    public void onADClose() {
        if (adShowListener != null && !isOver) {
            adShowListener.onADClose();
        }
        isOver = true;
    }

    @Override
    public void onUserReward() {
        // Sets this wrapper's own isRewarded, so calling isRewarded() on the wrapper matches the
        // wrapped listener.
        super.onUserReward();
        ThreadUtils.cancel(timeOutTask);
        if (adShowListener != null && !isOver) {
            adShowListener.onUserReward();
        }
        // A reward ends the ad, so a close that arrives afterwards is not forwarded.
        isOver = true;
    }

    @CallSuper
    @Override
    public void getBannerEntity(BannerEntity bannerEntity) {
        if (adShowListener != null && !isOver) {
            adShowListener.getBannerEntity(bannerEntity);
        }
    }

    @Override
    public void showOnError() {
        ThreadUtils.cancel(timeOutTask);
        if (adShowListener != null && !isOver) {
            adShowListener.showOnError();
        }
        isOver = true;
    }

    @Override
    public void showOnVip() {
        ThreadUtils.cancel(timeOutTask);
        if (adShowListener != null && !isOver) {
            adShowListener.showOnVip();
        }
        isOver = true;
    }

    public void startTimeOut(long timeout) {
        if (timeOutTask == null) {
            timeOutTask = new ThreadUtils.SimpleTask() {

                @Override
                public Object doInBackground() {
                    return null;
                }

                @Override
                public void onSuccess(Object result) {
                    // If an ending already arrived, the timeout does nothing. Otherwise it marks
                    // the ad over first, so no late SDK callback reaches the wrapped listener
                    // after the error.
                    if (!isOver) {
                        isOver = true;
                        if (adShowListener != null) {
                            adShowListener.showOnError();
                        }
                    }
                }
            };
        }
        // For example, startTimeOut(5000) fires about 5 s later unless one of the cancelling
        // events comes first.
        ThreadUtils.executeByCachedWithDelay(timeOutTask, timeout, TimeUnit.MILLISECONDS);
    }

    /**
     * Setting false after an ending lets events flow to the wrapped listener again.
     */
    public void setOver(boolean over) {
        isOver = over;
    }

}
