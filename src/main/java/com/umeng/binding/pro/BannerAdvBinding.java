/*
 * Binds the banner ad layout to typed fields: inflate builds the view tree detached and adds it to
 * the parent itself when asked, then bind looks up each view once under the FrameLayout root. The
 * fields are final, so a binding stays tied to the tree it was built from.
 */
package com.umeng.binding.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.shadow.view.LequAdContainer;
import androidx.viewbinding.ViewBinding;

import com.lanrorex.baselib.view.DividerView;
import com.lanrorex.bizlib.R;

/**
 * View binding of banner_adv (the view binding compiler would generate it).
 */
public final class BannerAdvBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LequAdContainer adContainer;
    @NonNull
    public final RelativeLayout adContentLayout;
    @NonNull
    public final LinearLayout bannerLayout;
    @NonNull
    public final FrameLayout closeTipLayout;
    @NonNull
    public final ImageView closeView;
    @NonNull
    public final DividerView dividerView;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView titleText;

    /**
     * Each lookup searches the root's subtree by id; a view of another type than its field throws
     * ClassCastException on assignment.
     */
    private BannerAdvBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        adContainer = rootView.findViewById(R.id.ad_container);
        adContentLayout = rootView.findViewById(R.id.ad_content_layout);
        bannerLayout = rootView.findViewById(R.id.banner_layout);
        closeTipLayout = rootView.findViewById(R.id.close_tip_layout);
        closeView = rootView.findViewById(R.id.close_view);
        dividerView = rootView.findViewById(R.id.divider_view);
        logoImage = rootView.findViewById(R.id.logo_image);
        titleText = rootView.findViewById(R.id.title_text);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerAdvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout parameters,
        // while the add below decides attachment.
        View root = inflater.inflate(R.layout.banner_adv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerAdvBinding bind(@NonNull View rootView) {
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        return new BannerAdvBinding((FrameLayout) rootView);
    }
}
