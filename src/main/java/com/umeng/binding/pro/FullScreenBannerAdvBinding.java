/*
 * Binds the full-screen banner ad layout: nine typed fields, counting the private root, are set
 * once from the inflated tree, including name, content, info and countdown texts. inflate creates
 * the tree, optionally adds it to the parent, and hands it to bind, which wraps it without further
 * inflation.
 */
package com.umeng.binding.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.shadow.view.LequAdContainer;
import androidx.viewbinding.ViewBinding;

import com.lanrorex.bizlib.R;

/**
 * View binding of full_screen_banner_adv (the view binding compiler would generate it).
 */
public final class FullScreenBannerAdvBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LequAdContainer adContainer;
    @NonNull
    public final LinearLayout adLayout;
    @NonNull
    public final ImageView appLogoImage;
    @NonNull
    public final ImageView closeView;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView countdownText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView nameText;

    /**
     * Every field is looked up under the root by id; the layout must hold each id with a matching
     * view type, or the assignment fails with ClassCastException.
     */
    private FullScreenBannerAdvBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        adContainer = rootView.findViewById(R.id.ad_container);
        adLayout = rootView.findViewById(R.id.ad_layout);
        appLogoImage = rootView.findViewById(R.id.app_logo_image);
        closeView = rootView.findViewById(R.id.close_view);
        contentText = rootView.findViewById(R.id.content_text);
        countdownText = rootView.findViewById(R.id.countdown_text);
        infoText = rootView.findViewById(R.id.info_text);
        logoImage = rootView.findViewById(R.id.logo_image);
        nameText = rootView.findViewById(R.id.name_text);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FullScreenBannerAdvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; attachment is done separately below so
        // bind receives the new root rather than the parent, which inflate returns when attaching.
        View root = inflater.inflate(R.layout.full_screen_banner_adv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FullScreenBannerAdvBinding bind(@NonNull View rootView) {
        // bind accepts any existing view tree, but its root must be a FrameLayout for this cast.
        return new FullScreenBannerAdvBinding((FrameLayout) rootView);
    }
}
