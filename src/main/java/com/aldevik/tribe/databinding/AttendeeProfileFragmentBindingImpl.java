/*
 * Concrete binding for attendee_profile_fragment. It maps the inflated views into a 25-slot array,
 * passes them to the base class, and keeps the video chat button's visibility in step with the
 * view model's isInTheSameEvent LiveData. Each change comes through setViewModel, invalidateAll or
 * the LiveData observer, sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * consumes those bits, re-registers the LiveData and applies the visibility. The bits are 0x1 for
 * the LiveData, 0x2 for the view model and 0x4 for a full invalidate.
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
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.aldevik.tribe.R;
import com.aldevik.tribe.ui.profile.attendeeprofile.AttendeeProfileViewModel;
import com.aldevik.tribe.widget.CheckableTextView;
import com.aldevik.tribe.widget.DivideLinearLayout;
import com.aldevik.tribe.widget.ExpandableTextView;
import com.aldevik.tribe.widget.SuperTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class AttendeeProfileFragmentBindingImpl extends AttendeeProfileFragmentBinding {

  /**
   * Null because this layout declares no included layouts for mapBindings to bind.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array; slots 0 and 1 are absent because the root
   * and the video chat button are located by their binding tags instead of by id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.spin_loader, 2);
    sViewsWithIds.put(R.id.loadingProgress, 3);
    sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
    sViewsWithIds.put(R.id.appBarLayout, 5);
    sViewsWithIds.put(R.id.profileUserContentContainer, 6);
    sViewsWithIds.put(R.id.handshakeList, 7);
    sViewsWithIds.put(R.id.profileSparkChatGroupRoleName, 8);
    sViewsWithIds.put(R.id.videoIndicator, 9);
    sViewsWithIds.put(R.id.imageIndicator, 10);
    sViewsWithIds.put(R.id.profile_detail_name, 11);
    sViewsWithIds.put(R.id.superStarBadge, 12);
    sViewsWithIds.put(R.id.profile_detail_headline, 13);
    sViewsWithIds.put(R.id.userToolLayout, 14);
    sViewsWithIds.put(R.id.text_follow, 15);
    sViewsWithIds.put(R.id.profile_detail_message_button, 16);
    sViewsWithIds.put(R.id.numLayout, 17);
    sViewsWithIds.put(R.id.textFollowing, 18);
    sViewsWithIds.put(R.id.textFollowers, 19);
    sViewsWithIds.put(R.id.bio_layout, 20);
    sViewsWithIds.put(R.id.bioTextVIew, 21);
    sViewsWithIds.put(R.id.expandable_text, 22);
    sViewsWithIds.put(R.id.expand_collapse, 23);
    sViewsWithIds.put(R.id.conferenceRV, 24);
  }

  // State Flags
  private long mDirtyFlags = -1L;

  /**
   * mapBindings walks the view tree and fills 25 slots, numbered 0 to 24, from sViewsWithIds and
   * the tags.
   */
  public AttendeeProfileFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }

  private AttendeeProfileFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the count of locally observed fields, and its single slot 0 holds isInTheSameEvent;
    // each bindings index must match the number given in sViewsWithIds, for example the
    // AppBarLayout is read from slot 5.
    super(bindingComponent, root, 1
        , (AppBarLayout) bindings[5]
        , (LinearLayout) bindings[20]
        , (TextView) bindings[21]
        , (ConstraintLayout) bindings[0]
        , (RecyclerView) bindings[24]
        , (TextView) bindings[23]
        , (ExpandableTextView) bindings[22]
        , (RecyclerView) bindings[7]
        , (ImageView) bindings[10]
        , (ProgressBar) bindings[3]
        , (DivideLinearLayout) bindings[17]
        , (TextView) bindings[13]
        , (TextView) bindings[16]
        , (TextView) bindings[11]
        , (TextView) bindings[8]
        , (LinearLayout) bindings[6]
        , (AVLoadingIndicatorView) bindings[2]
        , (ImageView) bindings[12]
        , (SwipeRefreshLayout) bindings[4]
        , (CheckableTextView) bindings[15]
        , (SuperTextView) bindings[19]
        , (SuperTextView) bindings[18]
        , (LinearLayout) bindings[14]
        , (TextView) bindings[1]
        , (ImageView) bindings[9]
        );
    // Clears the binding tags that located these two views, now that they are mapped.
    this.conferenceProfileFragmentContainer.setTag(null);
    this.videoChatButton.setTag(null);
    // Stores this binding on the root, so a later bind of the same view can find it.
    setRootTag(root);
    // Makes the first executeBindings run with every input treated as changed.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags rather than ORing them: 0x4 alone lies inside the 0x7 mask that
      // executeBindings checks, so the next pass recomputes everything.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any dirty bit is still waiting for executeBindings to clear it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id other than the viewModel one, so a caller can tell this layout has
    // no such variable; a value of the wrong type fails the cast.
    boolean variableSet = true;
    // 3 is the id of the viewModel variable
    if (3 == variableId) {
      setViewModel((AttendeeProfileViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AttendeeProfileViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 marks the view model as replaced; notifyPropertyChanged then informs observers of
      // this binding, and requestRebind schedules executeBindings instead of running it
      // immediately.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the isInTheSameEvent LiveData registered in executeBindings; other ids are
    // ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsInTheSameEvent((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Sets bit 0x1 and returns true, which makes the base class request a rebind; a non-zero fieldId
   * leaves the flags alone and returns false.
   */
  private boolean onChangeViewModelIsInTheSameEvent(LiveData<Boolean> ViewModelIsInTheSameEvent, int fieldId) {
    // 0 means any property changed
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so a change that lands during binding sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean viewModelIsInTheSameEventGetValue = null;
    LiveData<Boolean> viewModelIsInTheSameEvent = null;
    AttendeeProfileViewModel viewModel = mViewModel;
    int viewModelIsInTheSameEventViewGONEViewVISIBLE = 0;

    if ((dirtyFlags & 0x7L) != 0) {



        // With no view model the LiveData stays null, which the next steps treat as false.
        if (viewModel != null) {
          // read viewModel.isInTheSameEvent()
          viewModelIsInTheSameEvent = viewModel.isInTheSameEvent();
        }
        // Moves the observer in slot 0 to the current LiveData, or drops it when null; updates
        // from it reach onFieldChange only after a lifecycle owner has been set on the binding.
        updateLiveDataRegistration(0, viewModelIsInTheSameEvent);


        if (viewModelIsInTheSameEvent != null) {
          // read viewModel.isInTheSameEvent().getValue()
          viewModelIsInTheSameEventGetValue = viewModelIsInTheSameEvent.getValue();
        }
        // safeUnbox turns a null Boolean into false, so a missing view model, a null LiveData and
        // a LiveData with no value all give false.
        boolean safeUnboxViewModelIsInTheSameEventGetValue = ViewDataBinding.safeUnbox(viewModelIsInTheSameEventGetValue);

        if((dirtyFlags & 0x7L) != 0) {
          if(safeUnboxViewModelIsInTheSameEventGetValue) {
                  dirtyFlags |= 0x10L;
          }
          else {
                  dirtyFlags |= 0x8L;
          }
        }


        // read ViewModelIsInTheSameEvent ? View.VISIBLE : View.GONE
        viewModelIsInTheSameEventViewGONEViewVISIBLE = ((safeUnboxViewModelIsInTheSameEventGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Example: isInTheSameEvent holding true gives View.VISIBLE; false or null gives View.GONE,
    // which also takes the button out of the layout.
    if ((dirtyFlags & 0x7L) != 0) {

      this.videoChatButton.setVisibility(viewModelIsInTheSameEventViewGONEViewVISIBLE);
    }
  }
}
