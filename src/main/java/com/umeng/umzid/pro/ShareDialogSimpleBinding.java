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

/**
 * Base binding for share_dialog_simple: a ConstraintLayout, a bottom container, two LinearLayout
 * rows and a cancel text view.
 */
public abstract class ShareDialogSimpleBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout a;
    @NonNull
    public final TextView b;
    @NonNull
    public final ConstraintLayout c;
    @NonNull
    public final LinearLayout d;
    @NonNull
    public final LinearLayout e;

    protected ShareDialogSimpleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            LinearLayout bottomContainer, TextView cancelBtn, ConstraintLayout constLayout,
            LinearLayout weixinFriendGroupLay, LinearLayout weixinLay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = bottomContainer;
        this.b = cancelBtn;
        this.c = constLayout;
        this.d = weixinFriendGroupLay;
        this.e = weixinLay;
    }
    @NonNull
    public static ShareDialogSimpleBinding a(@NonNull LayoutInflater inflater) {
        return a(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShareDialogSimpleBinding a(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given and nothing is attached. The returned root has no container layout
        // params until the caller adds it.
        return androidx.databinding.DataBindingUtil.<ShareDialogSimpleBinding>inflate(inflater, com.lanrorex.panda.R.layout.share_dialog_simple, null, false, component);
    }
}
