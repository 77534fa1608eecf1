/*
 * Counts whole seconds down in a text view, formatting the value once a second and calling a
 * listener when it reaches zero. The ticker runnable posts itself again on the view's handler. It
 * reads the paused flag and the remaining count, which stop and the detach hook also change.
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

public class CountTimeWidget extends AppCompatTextView {

    public static Function<Integer, String> defaultFormatter = TimeFormatUtils::formatMinutesSeconds;
    public static Function<Integer, String> stringFormatter = String::valueOf;
    /**
     * 30 * 60 = 1800 seconds, a thirty-minute span.
     */
    public static int defaultDuration = 30 * 60;
    private Function<Integer, String> formatter = defaultFormatter;
    private int remainingSeconds;
    private boolean paused = true;

    public CountTimeWidget(@NonNull Context context) {
        this(context, null);
    }

    public CountTimeWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountTimeWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateText() {
        Function<Integer, String> func = formatter;
        // A null instance formatter falls back to whatever defaultFormatter holds at the moment of
        // this call.
        if (null == func) func = defaultFormatter;
        setText(func.apply(remainingSeconds));
    }

    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                updateText();
                // The decrement below runs after this check, so a count of 1 still schedules one
                // more tick. That tick displays 0 and then notifies the listener instead of
                // posting again.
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
        // Setting paused turns any later run of the ticker into a no-op, and removeCallbacks also
        // drops the queued run.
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
        // Cleared first so the view holds no reference to the listener once it is detached.
        countDownListener = null;
        stop();
    }

    public void setCountDownListener(Consumer<Void> listener) {
        this.countDownListener = listener;
    }
}
