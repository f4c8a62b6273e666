/*
 * Concrete binding for the talk-room waiting layout. The public constructor asks mapBindings for
 * 13 slots, with the root at 0 and each id in sViewsWithIds at its mapped index. The private
 * constructor hands slots 1 to 12 to the base class in field order and keeps slot 0 as
 * mboundView0. invalidateAll sets one dirty bit and requests a rebind, executeBindings only clears
 * that bit, and no variable or field is observed.
 */
package com.aldevik.tribe.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aldevik.tribe.R;

public class ViewTalkRoomWaitingBindingImpl extends ViewTalkRoomWaitingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must stay in step with the casts in the private constructor. Slot 1 becomes
        // countDownView, slot 2 the FlexboxLayout, slots 3 to 10 the eight images, slot 11
        // layoutWaitingFor and slot 12 waitingSpeakerView. A wrong slot yields a
        // ClassCastException or puts the wrong view in a field.
        sViewsWithIds.put(2131427837, 1);
        sViewsWithIds.put(R.id.multiSpeakerHeadSculpture, 2);
        sViewsWithIds.put(2131428053, 3);
        sViewsWithIds.put(2131428054, 4);
        sViewsWithIds.put(2131428055, 5);
        sViewsWithIds.put(2131428056, 6);
        sViewsWithIds.put(2131428057, 7);
        sViewsWithIds.put(2131428058, 8);
        sViewsWithIds.put(2131428059, 9);
        sViewsWithIds.put(2131428060, 10);
        sViewsWithIds.put(2131428174, 11);
        sViewsWithIds.put(R.id.waitingSpeakerView, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewTalkRoomWaitingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots are one for the root plus the twelve ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ViewTalkRoomWaitingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.aldevik.tribe.ui.talk.MyCountTimeVIew) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.google.android.flexbox.FlexboxLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            );
        // The root is kept separately because no base-class field refers to it. Its tag is cleared
        // so that setRootTag can mark it with this binding.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means work is pending, so hasPendingBindings returns true
                // until executeBindings runs.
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
        // Nothing is stored; every call returns true whatever the variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind only resets the dirty flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
