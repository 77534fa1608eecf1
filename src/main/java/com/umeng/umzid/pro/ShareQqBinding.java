/*
 * Base for ShareQqBindingImpl, which casts slot 1 of its mapped views to Button and passes it
 * here, with a local field count of 0.
 */
package com.umeng.umzid.pro;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding holding a single Button, assigned once in the constructor.
 */
public abstract class ShareQqBinding extends ViewDataBinding {
    @NonNull
    public final Button shareQq;

    protected ShareQqBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            Button shareQq) {
        // The view must be assigned after super returns, because Java requires the superclass
        // constructor to run first.
        super(_bindingComponent, _root, _localFieldCount);
        this.shareQq = shareQq;
    }
}
