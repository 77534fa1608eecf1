/*
 * Base binding for the splash fragment layout, holding its ad container, page error view and
 * warning image as public final fields set once by the constructor. The two static inflate methods
 * build it from a LayoutInflater. The shorter one supplies DataBindingUtil's default component and
 * defers to the longer one, which inflates R.layout.fragment_splash and returns the binding
 * DataBindingUtil produces.
 */
package com.umeng.umzid.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.shadow.view.LequAdContainer;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.cocos2dx.javascript.biz.PageErrorView;

public abstract class FragmentSplashBinding extends ViewDataBinding {
    @NonNull
    public final LequAdContainer flAdv;
    @NonNull
    public final PageErrorView pageErrView;
    @NonNull
    public final ImageView warnIv;

    protected FragmentSplashBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            LequAdContainer flAdv, PageErrorView pageErrView, ImageView warnIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flAdv = flAdv;
        this.pageErrView = pageErrView;
        this.warnIv = warnIv;
    }
    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // getDefaultComponent may be null when no default component has been set; the @Nullable
        // component parameter of the other overload allows for this.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
        return androidx.databinding.DataBindingUtil.<FragmentSplashBinding>inflate(inflater, com.lanrorex.panda.R.layout.fragment_splash, parent, attachToParent, component);
    }
}
