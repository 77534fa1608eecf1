/*
 * Draws outlined text by stacking two text views: a private companion TextView painted in stroke
 * style is drawn first, then this view draws its normal fill on top. The companion mirrors this
 * view's text, measure specs, layout bounds and layout params, so both lay the glyphs out the same
 * way. Only its paint style, stroke width and color differ.
 */
package com.lanrorex.basebiz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanrorex.bizlib.R;

public class StrokeTextView extends AppCompatTextView {

    /**
     * Not added to any parent here; this view measures it, lays it out and draws it onto its own
     * canvas.
     */
    private TextView strokeView = null;

    public StrokeTextView(Context context) {
        super(context);
        strokeView = new AppCompatTextView(context);
        initStroke(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built from the same attributes so it inherits the same XML styling as this view.
        strokeView = new AppCompatTextView(context, attrs);
        initStroke(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new AppCompatTextView(context, attrs, defStyle);
        initStroke(context, attrs);
    }

    /**
     * The stroke width is read with getInt, so it is a plain pixel count passed to the paint, not
     * a scaled dimension. With no attributes the stroke is 4 px in the default color. Gravity is
     * copied once here, so later gravity changes on this view do not reach the outline.
     */
    public void initStroke(Context context, AttributeSet attrs) {
        final TextPaint tp = strokeView.getPaint();
        tp.setStyle(Paint.Style.STROKE); // 设置画笔为描边
        final int defColor = 0xFF0D74AA;
        final int defStroke = 4;
        int color = defColor;
        int strokeWidth = defStroke;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
            color = ta.getColor(R.styleable.StrokeTextView_strokeColor, defColor);
            strokeWidth = ta.getInt(R.styleable.StrokeTextView_strokeWidth, defStroke);
            ta.recycle();
        }
        tp.setStrokeWidth(strokeWidth);
        strokeView.setTextColor(color);
        strokeView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Outline first, fill second: the fill covers the inner half of the stroke, so only the
        // outer edge shows as an outline.
        strokeView.draw(canvas);
        super.onDraw(canvas); // 这句不能少，否则显示不了内容
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Gives the companion the same size as this view so its text wraps and aligns the same
        // way.
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence preText = strokeView.getText();
        CharSequence selfText = getText();
        // Text is synced only during measurement; postInvalidate makes the outline redraw with the
        // new text.
        if (preText == null || !preText.equals(selfText)) {
            strokeView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured with the same specs so the companion's line breaks match this view's.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    // 设置描边字体的颜色
    public void setShaderColor(int color) {
        // Affects only the outline; the fill color stays as set on this view.
        strokeView.setTextColor(color);
    }
}
