package com.umeng.umzid.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a layout with title and content text, a cancel text view and a check image. The
 * fields are final and set once here.
 */
public abstract class DialogPrivacyAgreementNewBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView a;
    @NonNull
    public final ImageView b;
    @NonNull
    public final TextView c;
    @NonNull
    public final TextView d;

    protected DialogPrivacyAgreementNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView cancelButton, ImageView checkImageView, TextView contentTextView,
            TextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = cancelButton;
        this.b = checkImageView;
        this.c = contentTextView;
        this.d = titleTextView;
    }
}
