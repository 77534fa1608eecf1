package com.umeng.binding.pro;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * A clickable text part that keeps the colour given to it, without the link colour and underline.
 */
public abstract class NoUnderlineClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
