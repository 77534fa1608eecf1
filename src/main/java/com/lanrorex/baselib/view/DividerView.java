/*
 * Solid-color divider that forces its own height when one is set and otherwise measures like a
 * plain FrameLayout.
 */
package com.lanrorex.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DividerView extends FrameLayout {

    /**
     * Any negative value means no forced height; 0 or more is used as an exact pixel height.
     */
    private int dividerHeight = -1;

    public DividerView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The height is in pixels, and the color is applied as the background, so the whole view is
     * filled with it.
     */
    public DividerView(@NonNull Context context, int height, int color) {
        super(context);
        dividerHeight = height;
        setBackgroundColor(color);
    }

    public DividerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spec = heightMeasureSpec;
        if (dividerHeight >= 0) {
            // EXACTLY makes this height override whatever the parent asked for, giving, say, a 2
            // px line even under wrap_content.
            spec = MeasureSpec.makeMeasureSpec(dividerHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, spec);
    }

    public void setDividerHeight(int height) {
        dividerHeight = height;
        // Triggers a new measure so the new height takes effect; a negative value returns the view
        // to the parent's height spec.
        requestLayout();
    }
}
