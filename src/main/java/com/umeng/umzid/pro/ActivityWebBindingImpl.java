/*
 * Binds a RelativeLayout root and its title bar, web view and error view to ActivityWebBinding,
 * with no variables or observable fields. The public constructor has mapBindings fill four slots
 * using sViewsWithIds. The private constructor passes slots 1 to 3 to the base, keeps slot 0 as
 * the root and then calls invalidateAll. mDirtyFlags, guarded by the object's lock, links
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.umeng.umzid.pro;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrorex.panda.R;

public class ActivityWebBindingImpl extends ActivityWebBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.web_title_bar, 1);
        sViewsWithIds.put(R.id.h5_webview, 2);
        sViewsWithIds.put(R.id.ll_empty, 3);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the base's order h5Webview, llEmpty, webTitleBar, so bindings[2],
        // bindings[3], bindings[1]. If a slot holds a view of a different type, these casts fail
        // with ClassCastException.
        super(bindingComponent, root, 0
            , (com.lanrorex.basebiz.hybird.dsbridge.H5WebView) bindings[2]
            , (org.cocos2dx.javascript.biz.PageErrorView) bindings[3]
            , (com.hjq.bar.TitleBar) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId is accepted and nothing is stored, because this binding holds no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
