/*
 * Binds the page error layout's background image, title and reset text, and its LinearLayout root,
 * to PageErrorViewBinding. mapBindings fills four slots: slot 0 holds the root and slots 1 to 3
 * come from sViewsWithIds. The private constructor passes them on, tags the root and calls
 * invalidateAll. With no variables or observed fields, the binding cycle only moves the dirty mask
 * mDirtyFlags: invalidateAll sets it to 1, executeBindings clears it, and hasPendingBindings reads
 * it, all under the object's lock.
 */
package com.umeng.umzid.pro;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrorex.panda.R;

/**
 * The layout root is the LinearLayout field rootLayout itself, so no extra root field is kept and slot 0
 * goes to the base.
 */
public class PageErrorViewBindingImpl extends PageErrorViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_bg, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_reset, 3);
    }

    public PageErrorViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PageErrorViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base: imgBg, rootLayout, tvReset, tvTitle, so the slots go 1, 0, 3, 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The root is rootLayout here, so its tag is cleared through the inherited field.
        this.rootLayout.setTag(null);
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
        // Answers true at first because the field initializer sets all 64 bits. It stays true from
        // invalidateAll's value 1 until executeBindings zeroes the mask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
