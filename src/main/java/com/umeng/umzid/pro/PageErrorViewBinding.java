/*
 * Base binding for the page error layout, holding a background image, a root LinearLayout, a reset
 * text and a title text as public final fields. The static inflate overloads create it. The
 * three-argument one fills in DataBindingUtil's default component and calls the four-argument one,
 * which inflates R.layout.page_error_view against the given parent.
 */
package com.umeng.umzid.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PageErrorViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgBg;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tvReset;
    @NonNull
    public final TextView tvTitle;

    protected PageErrorViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView imgBg, LinearLayout rootLayout, TextView tvReset, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBg = imgBg;
        this.rootLayout = rootLayout;
        this.tvReset = tvReset;
        this.tvTitle = tvTitle;
    }
    @NonNull
    public static PageErrorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With a non-null parent, the parent supplies LayoutParams for the inflated root. If
        // attachToParent is also true, the view is added to that parent.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PageErrorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
        // The type argument only casts the result. If the layout's binding is not a PageErrorViewBinding, a
        // ClassCastException follows at return.
        return androidx.databinding.DataBindingUtil.<PageErrorViewBinding>inflate(inflater, com.lanrorex.panda.R.layout.page_error_view, parent, attachToParent, component);
    }
}
