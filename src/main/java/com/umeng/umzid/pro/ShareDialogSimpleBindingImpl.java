/*
 * Binds the simple share dialog's ConstraintLayout root and four child views to
 * ShareDialogSimpleBinding, with no variables or observable fields. mapBindings fills five slots,
 * the root in slot 0 and the ids in sViewsWithIds in slots 1 to 4. The private constructor passes
 * them to the base, tags the root and schedules the first rebind. mDirtyFlags, read and written
 * under the object's lock, is the only state shared by invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.umeng.umzid.pro;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrorex.panda.R;

/**
 * Binding for share_dialog_simple. The root is the ConstraintLayout field constLayout, so slot 0 goes to the
 * base and no separate root field is needed.
 */
public class ShareDialogSimpleBindingImpl extends ShareDialogSimpleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottom_container, 1);
        sViewsWithIds.put(R.id.weixin_lay, 2);
        sViewsWithIds.put(R.id.weixin_friend_group_lay, 3);
        sViewsWithIds.put(R.id.cancel_btn, 4);
    }

    public ShareDialogSimpleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is one slot for the root plus the four ids registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ShareDialogSimpleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is bottomContainer, cancelBtn, constLayout, weixinFriendGroupLay,
        // weixinLay, so the slots go 1, 4, 0, 3, 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        // The root tag is cleared through constLayout, since constLayout is the root view.
        this.constLayout.setTag(null);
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
        // Returns true for any variableId without storing anything, since this binding holds no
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
