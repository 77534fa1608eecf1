/*
 * Text view that removes the empty font space above the first line's glyphs and below the last
 * line's glyphs. After the normal measure it compares the font's top and bottom metrics with the
 * ink bounds of the first and last lines. It moves the top padding up by the top difference and
 * shortens the measured height by the bottom difference. setText requests one more measure so the
 * adjusted padding is reflected.
 */
package com.lanrorex.baselib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class NoSpaceTextView extends TextView {

    public NoSpaceTextView(Context context) {
        super(context);
    }

    public NoSpaceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSpaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void trimLinePadding(int widthMeasureSpec, int heightMeasureSpec) {
        String[]  linesText = getLinesText();
        TextPaint textPaint = getPaint();
        Rect bounds = new Rect();
        // Ink bounds are relative to the baseline, so bounds.top is negative, for example -30
        // while the font's top is -40.
        textPaint.getTextBounds(linesText[0], 0, linesText[0].length(), bounds);
        int ascentDelta;

        Paint.FontMetricsInt fontMetricsInt = new Paint.FontMetricsInt();
        textPaint.getFontMetricsInt(fontMetricsInt);

        // Zero or negative: with the numbers above it is -40 - (-30) = -10, which pulls the text
        // up 10 px.
        ascentDelta = fontMetricsInt.top - bounds.top;
        // Subtracting the previously applied delta keeps the configured padding stable. With
        // padding 8, the first pass sets -2, and a later pass computes -2 - (-10) + (-10) = -2
        // again instead of drifting.
        setPadding(getPaddingLeft(), getPaddingTop() - appliedAscentDelta + ascentDelta, getPaddingRight(), getPaddingBottom());
        appliedAscentDelta = ascentDelta;

        int descentDelta;
        textPaint.getTextBounds(linesText[linesText.length - 1], 0, linesText[linesText.length - 1].length(), bounds);
        // Positive when the font reserves space below the ink; for example, bottom 12 against an
        // ink bottom of 4 cuts 8 px from the height.
        descentDelta = fontMetricsInt.bottom - bounds.bottom;

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - descentDelta);
        // The padding change above came after the height was measured, so after new text one more
        // measure with the same specs takes it into account. The flag is cleared first so that
        // nested measure does not repeat itself.
        if (pendingRemeasure) {
            pendingRemeasure = false;
            measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private String[] getLinesText() {
        String[] linesText = new String[getLineCount()];

        int currentLineStartPosition = 0;
        String text = getText().toString();
        Layout layout = getLayout();
        // Splits the text at the layout's line ends, so each piece is exactly what one display
        // line holds, including any trailing whitespace or newline.
        for (int i = 0; i < getLineCount(); i++) {
            int currentLineEndPosition = layout.getLineEnd(i);
            linesText[i] = text.substring(currentLineStartPosition, currentLineEndPosition);
            currentLineStartPosition = currentLineEndPosition;
        }
        return linesText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first because trimLinePadding needs the layout and line count that this measure
        // builds.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        trimLinePadding(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean pendingRemeasure = false;
    // The ascent delta already in the top padding, so the configured padding is kept across measures.
    private int appliedAscentDelta;

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        pendingRemeasure = true;
    }
}
