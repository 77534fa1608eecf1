/*
 * Base binding that holds the web view, the page error view and the title bar of a web screen as
 * public final fields. The constructor sets them once from views a subclass has located.
 */
package com.umeng.umzid.pro;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.lanrorex.basebiz.hybird.dsbridge.H5WebView;

import org.cocos2dx.javascript.biz.PageErrorView;

public abstract class ActivityWebBinding extends ViewDataBinding {
    @NonNull
    public final H5WebView h5Webview;
    @NonNull
    public final PageErrorView llEmpty;
    @NonNull
    public final TitleBar webTitleBar;

    protected ActivityWebBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            H5WebView h5Webview, PageErrorView llEmpty, TitleBar webTitleBar) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track;
        // ActivityWebBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.h5Webview = h5Webview;
        this.llEmpty = llEmpty;
        this.webTitleBar = webTitleBar;
    }
}
