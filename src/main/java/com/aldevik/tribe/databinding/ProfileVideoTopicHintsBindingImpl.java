/*
 * Concrete data binding for the topic hints layout, which has no variables and no observed fields.
 * The constructor maps the layout into a one-slot array whose first entry is the root
 * LinearLayout, then marks the binding dirty. invalidateAll sets a bit in mDirtyFlags and requests
 * a rebind, and executeBindings only clears the flags, because there is nothing to apply.
 */
package com.aldevik.tribe.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProfileVideoTopicHintsBindingImpl extends ProfileVideoTopicHintsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null because the layout has no included layouts and no extra views to
        // map by id.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ProfileVideoTopicHintsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of one element. Index 0 is passed on as the container, which
        // makes that view the field the base class exposes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ProfileVideoTopicHintsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            );
        // Clears the container's tag, then setRootTag stores this binding on root so that the
        // runtime can look it up again later.
        this.profileVideoTopicHintContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. Setting it makes hasPendingBindings return true until
                // executeBindings clears it.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever triggers a rebind, which matches a layout
        // with nothing to observe.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that value with 0x1.
     * Every method that reads or writes this field does so under the instance lock.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
