/*
 * Binds the profile screen's layout for data binding and keeps a flag word recording whether a
 * binding pass is still pending. The static table maps view ids to slots in a 23-entry array. The
 * public constructor has mapBindings fill that array from the root view, and the private
 * constructor casts each slot to its view type for the parent class. invalidateAll sets the flags
 * and requests a rebind, executeBindings clears them, and hasPendingBindings reports whether any
 * are still set. Every read and write of the flags locks on this instance.
 */
package com.aldevik.tribe.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.aldevik.tribe.R;
import com.aldevik.tribe.ui.profile.profileedit.ProfileV2ViewModel;
import com.aldevik.tribe.widget.ExpandableTextView;
import com.aldevik.tribe.widget.SuperTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class FragmentProfileV2BindingImpl extends FragmentProfileV2Binding {

    /**
     * Stays null because the layout includes no other layouts, and mapBindings receives it as
     * such.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slot 0 has no entry here;
        // the private constructor reads it as the container view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131428384, 1);
        sViewsWithIds.put(2131428249, 2);
        sViewsWithIds.put(2131428625, 3);
        sViewsWithIds.put(2131428199, 4);
        sViewsWithIds.put(2131428676, 5);
        sViewsWithIds.put(2131427474, 6);
        // Example: the view with id profileUserContentContainer lands in slot 7, which the private
        // constructor casts to LinearLayout.
        sViewsWithIds.put(R.id.profileUserContentContainer, 7);
        sViewsWithIds.put(2131428049, 8);
        sViewsWithIds.put(2131428391, 9);
        sViewsWithIds.put(2131428911, 10);
        sViewsWithIds.put(2131428092, 11);
        sViewsWithIds.put(2131428402, 12);
        sViewsWithIds.put(2131428669, 13);
        sViewsWithIds.put(2131428397, 14);
        sViewsWithIds.put(2131428772, 15);
        sViewsWithIds.put(2131428771, 16);
        sViewsWithIds.put(2131428763, 17);
        sViewsWithIds.put(2131427530, 18);
        sViewsWithIds.put(R.id.bioTextVIew, 19);
        sViewsWithIds.put(2131427964, 20);
        sViewsWithIds.put(2131427963, 21);
        sViewsWithIds.put(2131427818, 22);
    }

    public FragmentProfileV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array length, covering slots 0 through 22 as used below; a table entry with a
        // higher slot would need this raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentProfileV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observed local fields, which matches
        // onFieldChange. Each cast must match the view's real type in the layout, or construction
        // fails with ClassCastException.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[6]
            , (LinearLayout) bindings[18]
            , (TextView) bindings[19]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[22]
            , (TextView) bindings[21]
            , (ExpandableTextView) bindings[20]
            , (RecyclerView) bindings[8]
            , (ImageView) bindings[11]
            , (ProgressBar) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[7]
            , (AVLoadingIndicatorView) bindings[3]
            , (ImageView) bindings[13]
            , (SwipeRefreshLayout) bindings[5]
            , (SuperTextView) bindings[17]
            , (SuperTextView) bindings[16]
            , (SuperTextView) bindings[15]
            , (ImageView) bindings[10]
            );
        // Sets the tag of the slot-0 container to null before the root view is tagged with this
        // binding.
        this.conferenceProfileFragmentContainer.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Runs last, so the first pass is scheduled only after every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit, so hasPendingBindings stays true until executeBindings resets
                // the word to 0.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock, so the lock is held only while the flags change.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the binding variable id of the view model
        if (3 == variableId) {
            setViewModel((ProfileV2ViewModel) variable);
        }
        else {
            // Ids other than 3 are left alone and reported as false, so the caller can see the
            // variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProfileV2ViewModel ViewModel) {
        // Only assigns the field; no flag bit is set and no rebind is requested here.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Writes nothing to the views; clearing the flags is all that ends the pending state.
            mDirtyFlags = 0;
        }
    }

    /**
     * Field initialisers run after the super call and before the constructor body, so this
     * all-ones value holds only until invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
