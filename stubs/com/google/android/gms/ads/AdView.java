// Stand-in for Google Mobile Ads' AdView: loadAd answers on the main thread, showing a placeholder
// banner and reporting loaded then impression, or failing for an empty ad unit id; a tap reports a
// click.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MAIN.post(() -> {
            if (adListener == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                adListener.onAdFailedToLoad(LoadAdError.noAdUnit());
                return;
            }
            removeAllViews();
            addView(placeholder(getContext(), "Google ad " + adUnitId));
            setOnClickListener(v -> adListener.onAdClicked());
            adListener.onAdLoaded();
            MAIN.post(adListener::onAdImpression);
        });
    }

    /** The ad's creative: a plain coloured box with a label. */
    static TextView placeholder(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0xC6, 0x28, 0x28));
        return view;
    }

}
