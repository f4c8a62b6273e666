/*
 * Declares the data-binding contract for the speaker list layout: fifteen final view references
 * plus two bindable variables, a JoinAsSpeakerViewModel and a nullable isSpeaker flag. Unlike the
 * row bindings, the class is abstract and extends ViewDataBinding. Its static inflate and bind
 * methods delegate to the data binding library, which creates the concrete instance for
 * R.layout.connect_to_speaker_list_fragment, and the variable setters are left abstract for that
 * concrete type. The overloads taking an explicit component are deprecated; the others pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.tribe.R;
import com.aldevik.tribe.ui.talk.joinasspeaker.JoinAsSpeakerViewModel;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class ConnectToSpeakerListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout attendeeBottomInfoContainer;

  @NonNull
  public final TextView attendeeListCount;

  @NonNull
  public final View attendeeListDivider;

  @NonNull
  public final RecyclerView attendeeListRV;

  @NonNull
  public final LinearLayout attendeeListTopContainer;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView bottomTip;

  @NonNull
  public final Button coHostingRequestBtn;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout containerInside;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final LinearLayout speakerBottomInfoContainer;

  @NonNull
  public final TextView speakerBottomTip;

  @NonNull
  public final ImageView swipeDown;

  /**
   * A boxed Boolean, so null (not yet set) is distinct from false; callers that unbox
   * getIsSpeaker() must handle null.
   */
  @Bindable
  protected Boolean mIsSpeaker;

  @Bindable
  protected JoinAsSpeakerViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields to track for this
   * layout; each view argument is stored unchanged in its final field.
   */
  protected ConnectToSpeakerListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout attendeeBottomInfoContainer, TextView attendeeListCount,
      View attendeeListDivider, RecyclerView attendeeListRV,
      LinearLayout attendeeListTopContainer, View bottomDivider, TextView bottomTip,
      Button coHostingRequestBtn, ConstraintLayout container, ConstraintLayout containerInside,
      Guideline guideline, AVLoadingIndicatorView loadingIndicator,
      LinearLayout speakerBottomInfoContainer, TextView speakerBottomTip, ImageView swipeDown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attendeeBottomInfoContainer = attendeeBottomInfoContainer;
    this.attendeeListCount = attendeeListCount;
    this.attendeeListDivider = attendeeListDivider;
    this.attendeeListRV = attendeeListRV;
    this.attendeeListTopContainer = attendeeListTopContainer;
    this.bottomDivider = bottomDivider;
    this.bottomTip = bottomTip;
    this.coHostingRequestBtn = coHostingRequestBtn;
    this.container = container;
    this.containerInside = containerInside;
    this.guideline = guideline;
    this.loadingIndicator = loadingIndicator;
    this.speakerBottomInfoContainer = speakerBottomInfoContainer;
    this.speakerBottomTip = speakerBottomTip;
    this.swipeDown = swipeDown;
  }

  /**
   * Abstract: storing the value and scheduling the rebind are left to the concrete binding, and
   * null is accepted.
   */
  public abstract void setViewModel(@Nullable JoinAsSpeakerViewModel viewModel);

  @Nullable
  public JoinAsSpeakerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract like setViewModel, and null is accepted; it is the counterpart that fills mIsSpeaker.
   */
  public abstract void setIsSpeaker(@Nullable Boolean isSpeaker);

  @Nullable
  public Boolean getIsSpeaker() {
    return mIsSpeaker;
  }

  @NonNull
  public static ConnectToSpeakerListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil currently holds as default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConnectToSpeakerListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given root and attach flag and returns the
    // binding the library made for this layout ID.
    return ViewDataBinding.<ConnectToSpeakerListFragmentBinding>inflateInternal(inflater, R.layout.connect_to_speaker_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ConnectToSpeakerListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConnectToSpeakerListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConnectToSpeakerListFragmentBinding>inflateInternal(inflater, R.layout.connect_to_speaker_list_fragment, null, false, component);
  }

  public static ConnectToSpeakerListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConnectToSpeakerListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library matches the view to this layout ID and returns its binding, and the cast narrows
    // it to this type; a view inflated from another layout cannot be bound this way.
    return (ConnectToSpeakerListFragmentBinding)bind(component, view, R.layout.connect_to_speaker_list_fragment);
  }
}
