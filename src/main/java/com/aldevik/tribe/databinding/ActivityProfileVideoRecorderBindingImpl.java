/*
 * Concrete binding that wires the recorder layout to its view model, using a bit set of dirty
 * flags to track which inputs changed. Setters and LiveData change callbacks set bits and request
 * a rebind. executeBindings later snapshots the bits and recomputes only the affected view
 * visibilities. Bit 0x1 marks the included binding, 0x2 the isProcessing LiveData, 0x4 the
 * isRecording LiveData, 0x8 the view model and 0x10 a full invalidation. The mask 0x1a covers
 * everything that affects scaleProgress, and 0x1c covers everything that affects the recording
 * views.
 */
package com.aldevik.tribe.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.aldevik.tribe.R;

public class ActivityProfileVideoRecorderBindingImpl extends ActivityProfileVideoRecorderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots in total: slot 0 is the root, which contains the include placed in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"profile_video_topic_hints"},
            new int[] {5},
            new int[] {R.layout.profile_video_topic_hints});
        // Views that have ids but no expressions; mapping places them in slots 6 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cameraView, 6);
        sViewsWithIds.put(R.id.lastTime, 7);
        sViewsWithIds.put(R.id.cameraSwitch, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityProfileVideoRecorderBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree and fills a nine-entry array indexed by these slot numbers,
        // which the private constructor then reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityProfileVideoRecorderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 3 local fields matches the observed sources: slot 0 is the include, slot 1
        // is isProcessing and slot 2 is isRecording, the same ids that onFieldChange switches on.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[8]
            , (com.otaliastudios.cameraview.CameraView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.aldevik.tribe.widget.CountdownProgressView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.aldevik.tribe.databinding.ProfileVideoTopicHintsBinding) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags carried by the bound views once they have been mapped.
        this.rootLayout.setTag(null);
        this.recordProgress.setTag(null);
        this.recordingIndicator.setTag(null);
        this.scaleProgress.setTag(null);
        this.startRecord.setTag(null);
        setRootTag(root);
        // Ensures the first frame is bound with every visibility computed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 falls inside both 0x1a and 0x1c, so one bit forces
                // both visibility groups to recompute.
                mDirtyFlags = 0x10L;
        }
        videoRecordHintText.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pending rebind on the included binding also counts as pending here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (videoRecordHintText.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 3 returns false, which signals that this layout has no such variable.
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.aldevik.tribe.ui.profile.handshakevideo.ProfileVideoRecorderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.aldevik.tribe.ui.profile.handshakevideo.ProfileVideoRecorderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 lies in both masks, so a new model refreshes every visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included binding observes its LiveData with the same lifecycle.
        videoRecordHintText.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVideoRecordHintText((com.aldevik.tribe.databinding.ProfileVideoTopicHintsBinding) object, fieldId);
            case 1 :
                return onChangeViewModelIsProcessing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsRecording((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoRecordHintText(com.aldevik.tribe.databinding.ProfileVideoTopicHintsBinding VideoRecordHintText, int fieldId) {
        // Field id 0 is the whole-object change; returning true marks the change as relevant, and
        // the set bit selects what executeBindings redoes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsProcessing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsProcessing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRecording(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRecording, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under the lock, so a change arriving during this pass sets fresh
            // bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsProcessingGetValue = null;
        com.aldevik.tribe.ui.profile.handshakevideo.ProfileVideoRecorderViewModel viewModel = mViewModel;
        int viewModelIsProcessingViewVISIBLEViewINVISIBLE = 0;
        java.lang.Boolean viewModelIsRecordingGetValue = null;
        int viewModelIsRecordingViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsProcessing = null;
        int viewModelIsRecordingViewVISIBLEViewGONE = 0;
        boolean viewModelIsProcessingViewModelIsRecording = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsRecording = null;
        boolean viewModelIsRecordingGetValueViewModelIsProcessing = false;

        // 0x1e is any of the view-model, processing, recording or full bits. If only 0x1 is set,
        // both blocks are skipped and only the child executes.
        if ((dirtyFlags & 0x1eL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isProcessing()
                        viewModelIsProcessing = viewModel.isProcessing();
                    }
                    // Runs even with a null model, so a replaced or cleared model stops the old
                    // LiveData from being observed.
                    updateLiveDataRegistration(1, viewModelIsProcessing);


                    // safeUnbox turns a null value into false. With no model, scaleProgress is
                    // INVISIBLE, startRecord is VISIBLE, and recordProgress and recordingIndicator
                    // are GONE.
                    if (viewModelIsProcessing != null) {
                        // read viewModel.isProcessing().getValue()
                        viewModelIsProcessingGetValue = viewModelIsProcessing.getValue();
                    }


                    // read safeUnbox(viewModel.isProcessing().getValue())
                    viewModelIsProcessingViewModelIsRecording = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProcessingGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelIsProcessingViewModelIsRecording) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read safeUnbox(viewModel.isProcessing().getValue()) ? View.VISIBLE : View.INVISIBLE
                    viewModelIsProcessingViewVISIBLEViewINVISIBLE = ((viewModelIsProcessingViewModelIsRecording) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isRecording()
                        viewModelIsRecording = viewModel.isRecording();
                    }
                    updateLiveDataRegistration(2, viewModelIsRecording);


                    // For example, if isRecording holds true, recordProgress and
                    // recordingIndicator become VISIBLE and startRecord becomes GONE.
                    if (viewModelIsRecording != null) {
                        // read viewModel.isRecording().getValue()
                        viewModelIsRecordingGetValue = viewModelIsRecording.getValue();
                    }


                    // read safeUnbox(viewModel.isRecording().getValue())
                    viewModelIsRecordingGetValueViewModelIsProcessing = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRecordingGetValue);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelIsRecordingGetValueViewModelIsProcessing) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read safeUnbox(viewModel.isRecording().getValue()) ? View.GONE : View.VISIBLE
                    viewModelIsRecordingViewGONEViewVISIBLE = ((viewModelIsRecordingGetValueViewModelIsProcessing) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read safeUnbox(viewModel.isRecording().getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsRecordingViewVISIBLEViewGONE = ((viewModelIsRecordingGetValueViewModelIsProcessing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Visibilities are applied only for the groups whose bits were set in the snapshot.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.recordProgress.setVisibility(viewModelIsRecordingViewVISIBLEViewGONE);
            this.recordingIndicator.setVisibility(viewModelIsRecordingViewVISIBLEViewGONE);
            this.startRecord.setVisibility(viewModelIsRecordingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // INVISIBLE rather than GONE keeps the space scaleProgress takes in the layout while
            // it is hidden.
            this.scaleProgress.setVisibility(viewModelIsProcessingViewVISIBLEViewINVISIBLE);
        }
        // Runs on every pass, so the included layout gets its own bindings applied after this
        // one's.
        executeBindingsOn(videoRecordHintText);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
