/*
 * Concrete binding for the speaker-waiting layout that maps the inflated tree into the base-class
 * fields and tracks a one-bit dirty state. The public constructor collects views with mapBindings
 * using sViewsWithIds. The private constructor assigns them, clears the root's tag and calls
 * invalidateAll, which requests a rebind. setVariable stores nothing, onFieldChange always returns
 * false, and executeBindings only clears the dirty flag.
 */
package com.aldevik.tribe.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aldevik.tribe.R;

public class ViewTalkRoomSpeakerWaitingBindingImpl extends ViewTalkRoomSpeakerWaitingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the id of waitingSpeakerView to slot 1 of the bindings array. Slot 0 holds the
        // root, which needs no entry, so mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.waitingSpeakerView, 1);
    }

    public ViewTalkRoomSpeakerWaitingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewTalkRoomSpeakerWaitingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // multiSpeakerHeadSculpture is bindings[0], the root. Its tag is cleared first, and
        // setRootTag then attaches this binding to it.
        this.multiSpeakerHeadSculpture.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit, so hasPendingBindings reports true until executeBindings
                // resets the flag to 0.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
