/*
 * Base binding for the share dialog layout, holding its containers, spacer, cancel text and two
 * share entry layouts as public final fields set once in the constructor. Its static inflate
 * overloads take no parent. The one-argument form supplies DataBindingUtil's default component and
 * calls the two-argument form, which inflates R.layout.share_dialog and returns the resulting
 * binding.
 */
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

public abstract class ShareDialogBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final TextView cancelBtn;
    @NonNull
    public final ConstraintLayout layoutConst;
    @NonNull
    public final Space spaceShareDialogHelper;
    @NonNull
    public final FrameLayout topContainer;
    @NonNull
    public final LinearLayout weixinFriendGroupLay;
    @NonNull
    public final LinearLayout weixinLay;

    /**
     * Parameters arrive in alphabetical order of field name, and a subclass must pass the views in
     * that same order.
     */
    protected ShareDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            LinearLayout bottomContainer, TextView cancelBtn, ConstraintLayout layoutConst,
            Space spaceShareDialogHelper, FrameLayout topContainer,
            LinearLayout weixinFriendGroupLay, LinearLayout weixinLay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomContainer = bottomContainer;
        this.cancelBtn = cancelBtn;
        this.layoutConst = layoutConst;
        this.spaceShareDialogHelper = spaceShareDialogHelper;
        this.topContainer = topContainer;
        this.weixinFriendGroupLay = weixinFriendGroupLay;
        this.weixinLay = weixinLay;
    }
    @NonNull
    public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With a null parent and attachToParent false, the root is neither attached nor given
        // LayoutParams from its XML. The caller must add the returned root view itself.
        return androidx.databinding.DataBindingUtil.<ShareDialogBinding>inflate(inflater, com.lanrorex.panda.R.layout.share_dialog, null, false, component);
    }
}
