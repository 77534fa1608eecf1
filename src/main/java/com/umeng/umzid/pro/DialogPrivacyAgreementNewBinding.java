package com.umeng.umzid.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a layout with title and content text, a check text view and a confirm image. The
 * fields are final and set once here.
 */
public abstract class DialogPrivacyAgreementNewBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView checkTv;
    @NonNull
    public final ImageView confirmIv;
    @NonNull
    public final TextView contentTv;
    @NonNull
    public final TextView titleTv;

    protected DialogPrivacyAgreementNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView checkTv, ImageView confirmIv, TextView contentTv,
            TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkTv = checkTv;
        this.confirmIv = confirmIv;
        this.contentTv = contentTv;
        this.titleTv = titleTv;
    }
}
