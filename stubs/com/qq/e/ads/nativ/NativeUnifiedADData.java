// Stand-in for the GDT ad SDK's NativeUnifiedADData: one single-image native ad with a title, no
// image to fetch and no app to download; once bound, it reports exposure, and a click on any bound
// view reports a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeUnifiedADData {
    /** Pattern of an ad with one large image and two lines of text. */
    public static final int NATIVE_1IMAGE_2TEXT = 4;
    public static final Map<String, String> ext = new HashMap<>();

    private final String title;
    private NativeADEventListener listener;
    private boolean destroyed;

    NativeUnifiedADData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "Stand-in native ad";
    }

    public String getImgUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public int getAdPatternType() {
        return NATIVE_1IMAGE_2TEXT;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public String getCTAText() {
        return "";
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickableViews, List<View> customClickableViews) {
        bindClicks(clickableViews);
        bindClicks(customClickableViews);
    }

    public void bindCTAViews(List<View> views) {
        bindClicks(views);
    }

    private void bindClicks(List<View> views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (listener != null && !destroyed) {
                        listener.onADClicked();
                    }
                });
            }
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
        NativeUnifiedAD.MAIN.post(() -> {
            if (!destroyed) {
                listener.onADExposed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
