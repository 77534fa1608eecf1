/*
 * Image view clipped to a rounded rectangle before drawing, with square top corners and 23 px
 * bottom corners.
 */
package com.lanrorex.baselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可定义四个角圆角半径的{@link AppCompatImageView}.
 */

public class OvalImageView extends AppCompatImageView {
    /**
     * Eight values as x/y radius pairs, going clockwise from the top-left corner, which is the
     * order Path.addRoundRect expects.
     */
    private float[] cornerRadii = new float[] {
            0.0f, 0.0f,     // Top left radius in px
            0.0f, 0.0f,     // Top right radius in px
            23.0f, 23.0f,     // Bottom right radius in px
            23.0f, 23.0f      // Bottom left radius in px
    };

    public OvalImageView(Context context) {
        super(context);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        path.addRoundRect(new RectF(0, 0, width, height), cornerRadii, Path.Direction.CW);
        // Clipping before super.onDraw cuts the image at the rounded edges. The path is rebuilt on
        // each draw, so it follows the current size.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }



}
