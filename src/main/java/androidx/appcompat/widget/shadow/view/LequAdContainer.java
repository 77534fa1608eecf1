package androidx.appcompat.widget.shadow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Frame that an ad is shown in. While locked (from a shown ad until the next show attempt) it
 * takes no new content, so a late answer of another platform cannot put its ad over the one on
 * screen; its content can still be removed (hidden, disliked). An Intercept holds clicks back
 * from the ad, handing them to the container's own click listener, until resumeClick.
 */
public class LequAdContainer extends FrameLayout {

    public interface Intercept {
        /**
         * @return true to hold the click back from the ad
         */
        boolean interceptClick(View view);
    }

    private boolean locked;
    private Intercept intercept;

    public LequAdContainer(Context context) {
        super(context);
    }

    public LequAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LequAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void lockView() {
        locked = true;
    }

    public void resetLock() {
        locked = false;
    }

    public void setIntercept(Intercept intercept) {
        this.intercept = intercept;
    }

    /**
     * Lets clicks reach the ad again and passes it the click that was held back.
     */
    public void resumeClick() {
        intercept = null;
        if (getChildCount() > 0) {
            getChildAt(0).performClick();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (intercept != null && intercept.interceptClick(this)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!locked) {
            super.addView(child, index, params);
        }
    }
}
