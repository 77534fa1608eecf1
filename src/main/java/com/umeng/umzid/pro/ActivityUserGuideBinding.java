package com.umeng.umzid.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for activity_user_guide: the two step containers, their images and texts, and the
 * centre image.
 */
public abstract class ActivityUserGuideBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout a;
    @NonNull
    public final ConstraintLayout b;
    @NonNull
    public final ImageView c;
    @NonNull
    public final ImageView d;
    @NonNull
    public final ImageView e;
    @NonNull
    public final ImageView f;
    @NonNull
    public final ImageView g;
    @NonNull
    public final TextView h;
    @NonNull
    public final TextView i;

    protected ActivityUserGuideBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout cl1, ConstraintLayout cl2, ImageView ivCenter, ImageView ivOk,
            ImageView ivOk2, ImageView ivTop, ImageView ivTop1, TextView tvText, TextView tvText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = cl1;
        this.b = cl2;
        this.c = ivCenter;
        this.d = ivOk;
        this.e = ivOk2;
        this.f = ivTop;
        this.g = ivTop1;
        this.h = tvText;
        this.i = tvText2;
    }
}
