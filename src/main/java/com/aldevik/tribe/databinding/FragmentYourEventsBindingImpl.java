/*
 * Concrete binding for fragment_your_events that holds view references but no variables or
 * expressions. A static table maps fourteen view ids to slots 1 to 14. The constructor has
 * ViewDataBinding fill a fifteen-slot array from the view tree, with slot 0 as the root, then
 * passes the slots to the parent constructor in field order. A single dirty-flag field tracks
 * rebinding: invalidateAll sets it and requests a rebind, and executeBindings only clears it.
 */
package com.aldevik.tribe.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.aldevik.tribe.R;

public class FragmentYourEventsBindingImpl extends FragmentYourEventsBinding {

    /**
     * No included layouts, so mapBindings has nothing to resolve from includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are resource ids and values are indexes into the array that mapBindings returns.
        // The constructor reads each index back, so spin_loader goes to slot 1 and becomes
        // spinLoader.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spin_loader, 1);
        sViewsWithIds.put(R.id.my_conferences_list_view_swipe_to_refresh, 2);
        sViewsWithIds.put(R.id.my_conferences_list_state_switcher, 3);
        sViewsWithIds.put(R.id.my_conferences_list_view, 4);
        sViewsWithIds.put(R.id.my_conferences_empty_list_view, 5);
        sViewsWithIds.put(R.id.text_event_name, 6);
        sViewsWithIds.put(R.id.conference_list_app_logo, 7);
        sViewsWithIds.put(R.id.my_conferences_no_ticket_text, 8);
        sViewsWithIds.put(R.id.conference_list_view_email, 9);
        sViewsWithIds.put(R.id.btn_layout, 10);
        sViewsWithIds.put(R.id.switch_account_button, 11);
        sViewsWithIds.put(R.id.my_conference_list_view_conferences_button, 12);
        sViewsWithIds.put(R.id.my_conferences_expected_ticket_text, 13);
        sViewsWithIds.put(R.id.my_conference_list_contact_support_button, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentYourEventsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one past the highest slot, 14, because slot 0 is kept for the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentYourEventsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields. Arguments follow the parent constructor's field order,
        // not slot order, so btnLayout comes first from slot 10, and each cast must match the type
        // stored at its index.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ViewSwitcher) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root view's plain tag. setRootTag then stores this binding on the root so it
        // can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that executeBindings runs once on the first pending rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released and schedules executeBindings rather than running it
        // inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so both the all-ones starting value and the 0x1 from
            // invalidateAll report pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, yet true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever acted on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags; there are no expressions to write to views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
