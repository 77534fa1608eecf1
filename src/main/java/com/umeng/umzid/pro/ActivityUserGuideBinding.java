/*
 * Abstract base binding for the user-guide layout: a subclass resolves the views from the inflated
 * layout and passes them, with the root and local field count, to the protected constructor, which
 * stores each in a final public field.
 */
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
    public final ConstraintLayout cl1;
    @NonNull
    public final ConstraintLayout cl2;
    @NonNull
    public final ImageView ivCenter;
    @NonNull
    public final ImageView ivOk;
    @NonNull
    public final ImageView ivOk2;
    @NonNull
    public final ImageView ivTop;
    @NonNull
    public final ImageView ivTop1;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final TextView tvText2;

    /**
     * Views arrive as parameters rather than lookups; a subclass must pass them in this order,
     * since the two containers, the two ok images and the two texts share types and a swap would
     * not be caught at compile time.
     */
    protected ActivityUserGuideBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout cl1, ConstraintLayout cl2, ImageView ivCenter, ImageView ivOk,
            ImageView ivOk2, ImageView ivTop, ImageView ivTop1, TextView tvText, TextView tvText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cl1 = cl1;
        this.cl2 = cl2;
        this.ivCenter = ivCenter;
        this.ivOk = ivOk;
        this.ivOk2 = ivOk2;
        this.ivTop = ivTop;
        this.ivTop1 = ivTop1;
        this.tvText = tvText;
        this.tvText2 = tvText2;
    }
}
