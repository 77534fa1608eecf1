/*
 * Base for the app-side show listener: it records whether a reward was granted, and it turns
 * cloud-control and VIP skips into a plain close.
 */
package androidx.appcompat.widget.shadow.interfaces;

import androidx.annotation.CallSuper;

public abstract class AdShowListener<T> implements ADBaseListener<T> {

    protected boolean isRewarded = false;

    public boolean isRewarded() {
        return isRewarded;
    }

    @CallSuper
    @Override
    public void onUserReward() {
        // Subclasses must call super, or isRewarded() keeps returning false.
        isRewarded = true;
    }

    public void showOnError() {
    }

    public void showOnCloudControl() {
        onADClose();
    }

    public void showOnVip() {
        onADClose();
    }
}
