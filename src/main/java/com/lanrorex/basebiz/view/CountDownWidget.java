/*
 * Shows a count of seconds as text, redrawn once a second through a formatter, and calls a
 * listener when the count reaches zero. A runnable that posts itself again drives the ticks. It
 * shares the paused flag and the count with stop and the detach hook, and both of those cancel any
 * pending tick.
 */
package com.lanrorex.basebiz.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.arch.core.util.Function;
import androidx.core.util.Consumer;

import com.lanrorex.basebiz.utils.TimeFormatUtils;

public class CountDownWidget extends AppCompatTextView {

    public static Function<Integer, String> defaultFormatter = TimeFormatUtils::formatMinutesSeconds;
    public static Function<Integer, String> stringFormatter = String::valueOf;
    /**
     * Copies the static default when the widget is constructed, so reassigning defaultFormatter
     * later reaches only widgets built afterwards, or widgets whose formatter is null.
     */
    private Function<Integer, String> formatter = defaultFormatter;
    private int remainingSeconds;
    private boolean paused = true;

    public CountDownWidget(@NonNull Context context) {
        this(context, null);
    }

    public CountDownWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateText() {
        Function<Integer, String> func = formatter;
        if (func == null) {
            func = defaultFormatter;
        }
        setText(func.apply(remainingSeconds));
    }

    /**
     * While not paused, each run renders the count and posts itself again after 1000 ms if the
     * count is above zero, or else fires the listener, and then decrements. Starting from 3 it
     * shows 3, 2, 1, 0, calls the listener on the 0 tick, and ends with the count at -1.
     */
    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                updateText();
                if (remainingSeconds > 0) {
                    postDelayed(this, 1000);
                } else if (countDownListener != null) {
                    countDownListener.accept(null);
                }
                remainingSeconds--;
            }
        }
    };

    public void stop() {
        paused = true;
        removeCallbacks(ticker);
    }

    private Consumer<Void> countDownListener;

    public Consumer<Void> getCountDownListener() {
        return countDownListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is dropped before stopping, so a detached view keeps no reference to it and
        // cannot report completion.
        countDownListener = null;
        stop();
    }

    public void setCountDownListener(Consumer<Void> listener) {
        this.countDownListener = listener;
    }
}
