// Stand-in for the GDT ad SDK's SplashAD: fetchAdOnly loads a placeholder (or fails for an empty
// position id); showAd puts it in the container, reports present and exposure, ticks each second of
// a 5 s countdown and reports dismissed at its end, or at once when the skip view is pressed.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {
    private static final long COUNTDOWN_MS = 5000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final View skipContainer;
    private final String posId;
    private final SplashADListener listener;
    private final Map<String, String> ext = new HashMap<>();
    private long remaining;
    private boolean dismissed;

    /**
     * The fetchDelay argument is ignored in this stub, whereas the GDT SDK uses it as the time a
     * fetch may take before it fails.
     */
    public SplashAD(Context context, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.skipContainer = skipContainer;
        this.posId = posId;
        this.listener = listener;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    /**
     * A fixed level in this stub, whereas the GDT SDK reports the level of the ad it actually
     * loaded.
     */
    public String getEcpmLevel() {
        return "A";
    }

    public void fetchAdOnly() {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.NO_POSITION_ID, "no ad for an empty position id"));
                return;
            }
            ext.put("clickUrl", "http://localhost/gdt/" + posId);
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
        });
    }

    public void showAd(ViewGroup container) {
        FrameLayout splash = new FrameLayout(container.getContext());
        TextView ad = new TextView(container.getContext());
        ad.setText("GDT splash " + posId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        ad.setOnClickListener(v -> listener.onADClicked());
        splash.addView(ad);
        View skip = skipContainer;
        if (skip == null) {
            Button button = new Button(container.getContext());
            button.setText("Skip");
            splash.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            skip = button;
        }
        skip.setOnClickListener(v -> dismiss());
        container.removeAllViews();
        container.addView(splash);
        listener.onADPresent();
        listener.onADExposure();
        remaining = COUNTDOWN_MS;
        MAIN.post(this::tick);
    }

    private void tick() {
        if (dismissed) {
            return;
        }
        if (remaining <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(remaining);
        remaining -= 1000;
        MAIN.postDelayed(this::tick, 1000);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
