/*
 * Base binding for the simpler share dialog layout, holding its bottom container, cancel text,
 * ConstraintLayout and two share entry layouts as public final fields. The one-argument inflate
 * supplies DataBindingUtil's default component to the two-argument one. That overload inflates
 * R.layout.share_dialog_simple with no parent and returns the binding.
 */
package com.umeng.umzid.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ShareDialogSimpleBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final TextView cancelBtn;
    @NonNull
    public final ConstraintLayout constLayout;
    @NonNull
    public final LinearLayout weixinFriendGroupLay;
    @NonNull
    public final LinearLayout weixinLay;

    /**
     * Views come in alphabetical order of field name, and the subclass must pass them in this same
     * order.
     */
    protected ShareDialogSimpleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            LinearLayout bottomContainer, TextView cancelBtn, ConstraintLayout constLayout,
            LinearLayout weixinFriendGroupLay, LinearLayout weixinLay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomContainer = bottomContainer;
        this.cancelBtn = cancelBtn;
        this.constLayout = constLayout;
        this.weixinFriendGroupLay = weixinFriendGroupLay;
        this.weixinLay = weixinLay;
    }
    @NonNull
    public static ShareDialogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShareDialogSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given, so the root view is returned unattached and the caller adds it
        // wherever it is shown.
        return androidx.databinding.DataBindingUtil.<ShareDialogSimpleBinding>inflate(inflater, com.lanrorex.panda.R.layout.share_dialog_simple, null, false, component);
    }
}
