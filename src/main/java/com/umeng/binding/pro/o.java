package com.umeng.binding.pro;

import android.text.style.ClickableSpan;

import androidx.annotation.ColorInt;

import com.blankj.utilcode.util.SpanUtils;

/**
 * Builds styled text part by part: a(text) starts, b(text) appends, b(color) and a(color) give the
 * last part its text and background colour, a(span) makes it clickable, a() builds the text.
 */
public class o {
    private final SpanUtils span = new SpanUtils();

    public static o a(CharSequence text) {
        return new o().b(text);
    }

    public o b(CharSequence text) {
        span.append(text);
        return this;
    }

    public o b(@ColorInt int color) {
        span.setForegroundColor(color);
        return this;
    }

    public o a(@ColorInt int color) {
        span.setBackgroundColor(color);
        return this;
    }

    public o a(ClickableSpan clickSpan) {
        span.setClickSpan(clickSpan);
        return this;
    }

    public CharSequence a() {
        return span.create();
    }
}
