/*
 * Binds the small banner ad layout's root and five views to final fields. Callers either inflate a
 * fresh tree, optionally added to a parent, or bind one already inflated; both paths end in the
 * private constructor.
 */
package com.umeng.binding.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.shadow.view.LequAdContainer;
import androidx.viewbinding.ViewBinding;

import com.lanrorex.bizlib.R;

/**
 * View binding of min_banner_adv (the view binding compiler would generate it).
 */
public final class MinBannerAdvBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LequAdContainer adContainer;
    @NonNull
    public final RelativeLayout adLayout;
    @NonNull
    public final ImageView closeView;
    @NonNull
    public final TextView extraLabel;
    @NonNull
    public final TextView gdtLabel;
    @NonNull
    public final ImageView logoImage;

    /**
     * Lookups run once here; later changes to the tree are not reflected, and a view whose type
     * differs from its field throws ClassCastException.
     */
    private MinBannerAdvBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        adContainer = rootView.findViewById(R.id.ad_container);
        adLayout = rootView.findViewById(R.id.ad_layout);
        closeView = rootView.findViewById(R.id.close_view);
        extraLabel = rootView.findViewById(R.id.extra_label);
        gdtLabel = rootView.findViewById(R.id.gdt_label);
        logoImage = rootView.findViewById(R.id.logo_image);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MinBannerAdvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding afterwards keeps the return value the new root; inflating with
        // attach true would return the parent instead.
        View root = inflater.inflate(R.layout.min_banner_adv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MinBannerAdvBinding bind(@NonNull View rootView) {
        // A root that is not a FrameLayout makes this cast throw.
        return new MinBannerAdvBinding((FrameLayout) rootView);
    }
}
