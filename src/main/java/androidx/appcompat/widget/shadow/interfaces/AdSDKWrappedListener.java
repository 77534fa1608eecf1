/*
 * Adapts an AdShowListener to the SDK-facing AdSDKListener. Each overridden callback is passed on
 * unchanged to the wrapped listener, and dropped when that listener is null. onStart and onErr are
 * not overridden, so those events go no further unless a subclass handles them. Subclasses that
 * override the forwarding methods are marked to call super, so the wrapped listener still hears
 * the event.
 */
package androidx.appcompat.widget.shadow.interfaces;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.shadow.model.BannerEntity;

public class AdSDKWrappedListener<T> implements AdSDKListener<T> {
    /**
     * Target of every forwarded event; a null value turns every callback into a no-op.
     */
    private AdShowListener<T> adShowListener;

    public AdSDKWrappedListener(AdShowListener<T> adShowListener) {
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
        if (adShowListener != null) {
            adShowListener.loadSuccess(t);
        }
    }

    @CallSuper
    @Override
    public void onADShow() {
        if (adShowListener != null) {
            adShowListener.onADShow();
        }
    }

    @CallSuper
    @Override
    public void showMillisUntilFinished(long millisUntilFinished) {
        if (adShowListener != null) {
            adShowListener.showMillisUntilFinished(millisUntilFinished);
        }

    }

    @CallSuper
    @Override
    public void onADEnd() {
        if (adShowListener != null) {
            adShowListener.onADEnd();
        }
    }

    @CallSuper
    @Override
    public void onADClean() {
        if (adShowListener != null) {
            adShowListener.onADClean();
        }
    }

    @CallSuper
    @Override
    public void onADClick() {
        if (adShowListener != null) {
            adShowListener.onADClick();
        }
    }

    @CallSuper
    @Override
    public void onADClose() {
        if (adShowListener != null) {
            adShowListener.onADClose();
        }
    }

    /**
     * Passing this on is what makes the wrapped AdShowListener set its rewarded flag.
     */
    @Override
    public void onUserReward() {
        if (adShowListener != null) {
            adShowListener.onUserReward();
        }
    }

    @CallSuper
    @Override
    public void getBannerEntity(BannerEntity bannerEntity) {
        if (adShowListener != null) {
            adShowListener.getBannerEntity(bannerEntity);
        }
    }
}
