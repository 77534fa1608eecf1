package com.umeng.umzid.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for share_dialog, with top and bottom containers, a spacer, two LinearLayout rows
 * and a cancel text view.
 */
public abstract class ShareDialogBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout a;
    @NonNull
    public final TextView b;
    @NonNull
    public final ConstraintLayout c;
    @NonNull
    public final Space d;
    @NonNull
    public final FrameLayout e;
    @NonNull
    public final LinearLayout f;
    @NonNull
    public final LinearLayout g;

    protected ShareDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            LinearLayout bottomContainer, TextView cancelBtn, ConstraintLayout layoutConst,
            Space spaceShareDialogHelper, FrameLayout topContainer,
            LinearLayout weixinFriendGroupLay, LinearLayout weixinLay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = bottomContainer;
        this.b = cancelBtn;
        this.c = layoutConst;
        this.d = spaceShareDialogHelper;
        this.e = topContainer;
        this.f = weixinFriendGroupLay;
        this.g = weixinLay;
    }
    /**
     * This overload uses the default DataBindingComponent.
     */
    @NonNull
    public static ShareDialogBinding a(@NonNull LayoutInflater inflater) {
        return a(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShareDialogBinding a(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflated with a null parent and attachToParent false. The root's layout params are
        // therefore not resolved against any container until the caller adds the view.
        return androidx.databinding.DataBindingUtil.<ShareDialogBinding>inflate(inflater, com.lanrorex.panda.R.layout.share_dialog, null, false, component);
    }
}
