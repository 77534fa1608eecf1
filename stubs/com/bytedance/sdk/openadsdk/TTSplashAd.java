// Stand-in for the CSJ/Pangle ad SDK's TTSplashAd: a placeholder splash with a Skip button; once its
// listener is set it reports show, then time-over after a 5 s countdown, or skip when Skip is pressed.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class TTSplashAd {
    static final long COUNTDOWN_MS = 5000;

    private final FrameLayout splashView;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> {
        if (listener != null) {
            listener.onAdTimeOver();
        }
    };

    TTSplashAd(Context context, AdSlot slot) {
        splashView = new FrameLayout(context);
        View ad = TTAdNative.placeholder(context, "CSJ splash " + slot.codeId);
        ad.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
        splashView.addView(ad);
        Button skip = new Button(context);
        skip.setText("Skip");
        skip.setOnClickListener(v -> {
            TTAdNative.MAIN.removeCallbacks(timeOver);
            if (listener != null) {
                listener.onAdSkip();
            }
        });
        splashView.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        // Always 2 here, the same value TTNativeExpressAd uses for a landing page; the real ad's
        // type depends on the ad it served.
        return 2;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        TTAdNative.MAIN.post(() -> listener.onAdShow(splashView, getInteractionType()));
        TTAdNative.MAIN.removeCallbacks(timeOver);
        TTAdNative.MAIN.postDelayed(timeOver, COUNTDOWN_MS);
    }
}
