/*
 * Concrete binding for the speaker-join bottom layout that, at bind time, only wires the attendee
 * and speaker buttons to the view model's click handlers. It observes nothing (its local field
 * count is 0), so onFieldChange always returns false and no view content comes from the model.
 * mDirtyFlags holds two bits, 0x1 for a new view model and 0x2 for a full invalidation, and
 * executeBindings acts only on 0x2. Each click is resolved against mViewModel when it happens, so
 * a model set after the listeners were attached still receives the clicks.
 */
package com.aldevik.tribe.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aldevik.tribe.R;
import com.aldevik.tribe.generated.callback.OnClickListener;

public class SpeakerJoninBottomFragmentBindingImpl extends SpeakerJoninBottomFragmentBinding implements com.aldevik.tribe.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view reached by id goes into slots 3 to 14. Slots 0 to 2 hold the root layout and
        // the two buttons, which the constructor casts and clears the tags of.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.fragmentCamera, 4);
        sViewsWithIds.put(R.id.userPreviewImageBackground, 5);
        sViewsWithIds.put(R.id.userPreviewImage, 6);
        sViewsWithIds.put(R.id.sparkChatCallMuteButton, 7);
        sViewsWithIds.put(R.id.sparkChatCallSpeakerButton, 8);
        sViewsWithIds.put(R.id.switch_camera, 9);
        sViewsWithIds.put(R.id.bottomTip, 10);
        sViewsWithIds.put(R.id.cameraStateLayout, 11);
        sViewsWithIds.put(R.id.videoMuteButton, 12);
        sViewsWithIds.put(R.id.voiceMuteButton, 13);
        sViewsWithIds.put(R.id.btnLayout, 14);
    }
    // listeners
    private final View.OnClickListener mCallback5;
    /**
     * mCallback4 carries source id 1 (attendee button) and mCallback5 carries source id 2 (speaker
     * button).
     */
    private final View.OnClickListener mCallback4;

    public SpeakerJoninBottomFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the three tagged views plus the twelve mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SpeakerJoninBottomFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable is registered.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.aldevik.tribe.widget.MyCameraView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            );
        // Only views taken from tagged slots have tags to clear.
        this.btnAsAttedee.setTag(null);
        this.btnAsSpeaker.setTag(null);
        this.coordinator.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x2, so the first pass attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 3: viewModel
        if (3 == variableId) {
            // Accepts only the view-model id 3; other ids return false, and a value of another
            // type fails the cast.
            setViewModel((com.aldevik.tribe.ui.talk.joinasspeaker.SpeakerJoinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.aldevik.tribe.ui.talk.joinasspeaker.SpeakerJoinViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 requests a rebind, but executeBindings has no branch for it, so no view
            // changes. The new model takes effect through the click callbacks, which read
            // mViewModel when tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable was ever registered to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read-and-clear under the lock, so a concurrent invalidation sets a new bit rather than
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.aldevik.tribe.ui.talk.joinasspeaker.SpeakerJoinViewModel viewModel = mViewModel;
        // Only a full invalidation reattaches the listeners.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnAsAttedee.setOnClickListener(mCallback4);
            this.btnAsSpeaker.setOnClickListener(mCallback5);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.aldevik.tribe.ui.talk.joinasspeaker.SpeakerJoinViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        viewModelJavaLangObjectNull = (viewModel) != (null);



        // Source 2 comes from btnAsSpeaker and source 1 from btnAsAttedee. With no view model both
        // clicks are ignored, and any other id does nothing.
        switch(sourceId) {
            case 2: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.clickSpeaker();
                }
                break;
            }
            case 1: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.clickAttedee();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
