/*
 * Implements the user info row binding by tracking changed inputs in a bit mask and copying view
 * model values into the views when a rebind runs. Setting the view model or invalidating marks
 * flags under a lock and requests a rebind. executeBindings later takes and clears the mask, reads
 * the model's getters once, and pushes the results through binding adapters. Without a view model,
 * every input stays null.
 */
package com.aldevik.tribe.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemUserInfoCommonBindingImpl extends ItemUserInfoCommonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings collects the five tagged views into an array: index 0 is the ConstraintLayout
     * root, 1 the icon, 2 the action icon, 3 the first title and 4 the second title.
     */
    public ItemUserInfoCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemUserInfoCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.actionIcon.setTag(null);
        this.firstTitle.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondTitle.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so the views show the initial state, null values until
        // a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only flag 0x2 set; 0x2 alone is enough to
                // rebind every view.
                mDirtyFlags = 0x2L;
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
        // Only variable id 3 is accepted. Any other id leaves this binding unchanged and returns
        // false.
        if (3 == variableId) {
            setViewModel((com.aldevik.tribe.common.ui.BaseUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.aldevik.tribe.common.ui.BaseUserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: right after construction the mask is 0x2. Setting a model makes it 0x3, and
            // the next executeBindings sees both flags and rebinds all five values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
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
            // The mask is read and cleared under the same lock, so a flag set during the bind
            // lands in a fresh mask and triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelActionIcon = null;
        android.net.Uri viewModelUserIcon = null;
        java.lang.String viewModelUserHeadline = null;
        com.aldevik.tribe.common.ui.BaseUserViewModel viewModel = mViewModel;
        java.lang.String viewModelActionText = null;
        java.lang.String viewModelUserName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.actionIcon
                    viewModelActionIcon = viewModel.getActionIcon();
                    // read viewModel.actionText
                    viewModelActionText = viewModel.getActionText();
                    // read viewModel.userIcon
                    viewModelUserIcon = viewModel.getUserIcon();
                    // read viewModel.userName
                    viewModelUserName = viewModel.getUserName();
                    // read viewModel.userHeadline
                    viewModelUserHeadline = viewModel.getUserHeadline();
                }
        }
        // The setters run even when values are null, so clearing the model also clears both texts
        // and hands null to both image adapters.
        if ((dirtyFlags & 0x3L) != 0) {

            com.aldevik.tribe.ui.databinding.ViewBindingAdaptersKt.loadImageForText(this.actionIcon, viewModelActionIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionIcon, viewModelActionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstTitle, viewModelUserName);
            com.aldevik.tribe.ui.databinding.ViewBindingAdaptersKt.loadImage(this.icon, viewModelUserIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondTitle, viewModelUserHeadline);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
