// Stand-in for the CSJ/Pangle ad SDK's TTNativeExpressAd: render() reports the rendered placeholder,
// then (banner) its show; an interstitial shows in a dialog whose Close button dismisses it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class TTNativeExpressAd {
    /** 2: opens a landing page (4 would be a download). */
    private static final int INTERACTION_BROWSER = 2;

    private final View view;
    private final boolean interstitial;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(View view, boolean interstitial) {
        this.view = view;
        this.interstitial = interstitial;
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, INTERACTION_BROWSER);
            }
        });
        // Picks the first reason at once and shows no dialog, whereas the real SDK lets the user
        // choose the reason in its dislike dialog.
        view.setOnLongClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, getDislikeInfo().getFilterWords().get(0).getName());
            }
            return true;
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public View getExpressAdView() {
        return view;
    }

    public int getInteractionType() {
        return INTERACTION_BROWSER;
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped, so no download callbacks ever arrive.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setDislikeDialog(Dialog dialog) {
        view.setOnLongClickListener(v -> {
            dialog.show();
            return true;
        });
    }

    public void render() {
        TTAdNative.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
            if (!interstitial) {
                listener.onAdShow(view, INTERACTION_BROWSER);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        if (activity == null) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        content.addView(close);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdShow(view, INTERACTION_BROWSER);
        }
    }
}
