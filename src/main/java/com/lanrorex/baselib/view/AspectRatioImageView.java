/*
 * Image view whose measured height follows its measured width by a fixed integer ratio, 1:1 by
 * default. Ratios come from XML attributes or the setters and are checked to be positive, since
 * the width ratio is a divisor in the measure step.
 */
package com.lanrorex.baselib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanrorex.baselib.R;

/**
 * 宽高比固定的{@link AppCompatImageView}.
 */

public class AspectRatioImageView extends AppCompatImageView {
    /**
     * 1:1 unless set by XML attributes or the setters.
     */
    private int widthRatio = 1;
    private int heightRatio = 1;

    public AspectRatioImageView(Context context) {
        super(context);
        readAttributes(context, null, 0, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle, 0);
    }

    private void checkRatio(int ratio) {
        if (ratio <= 0) {
            throw new IllegalArgumentException("ratio > 0");
        }
    }

    /**
     * Without an attribute set both ratios stay 1:1. The check runs after recycle, so the
     * TypedArray is released before an invalid XML value throws IllegalArgumentException during
     * inflation.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.AspectRatioImageView, defStyleAttr, defStyleRes);
            widthRatio = a.getInteger(R.styleable.AspectRatioImageView_ariv_widthRatio, 1);
            heightRatio = a.getInteger(R.styleable.AspectRatioImageView_ariv_heightRatio, 1);
            a.recycle();
            checkRatio(widthRatio);
            checkRatio(heightRatio);
        }
    }

    /**
     * 获取设置的高度比例.
     *
     * @return 设置的高度比例
     */
    public int getHeightRatio() {
        return heightRatio;
    }

    /**
     * 获取设置的宽度比例.
     *
     * @return 设置的宽度比例
     */
    public int getWidthRatio() {
        return widthRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width chosen by the parent is kept and the height spec is overridden, so a fixed or
        // wrap_content height has no effect.
        int width = getMeasuredWidth();
        // 根据width计算后的高度
        int height = Math.round((float) width / widthRatio * heightRatio);

        setMeasuredDimension(width, height);
    }

    /**
     * 修改宽度比例，在{@link #onMeasure(int, int)}方法前设置.
     *
     * @param widthRatio 宽度比例
     */
    public void setWidthRatio(int widthRatio) {
        // The setters do not request a new layout, so a new ratio applies only on the next measure
        // pass.
        checkRatio(widthRatio);
        this.widthRatio = widthRatio;
    }

    /**
     * 修改高度比例，在{@link #onMeasure(int, int)}方法前设置.
     *
     * @param heightRatio 高度比例
     */
    public void setHeightRatio(int heightRatio) {
        checkRatio(heightRatio);
        this.heightRatio = heightRatio;
    }

}
