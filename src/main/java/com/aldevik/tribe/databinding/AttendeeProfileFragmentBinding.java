/*
 * Declares the data-binding class for the attendee_profile_fragment layout. It has a public final
 * field for each of its 25 views, a bindable view-model slot, and static inflate and bind
 * factories. The factories pass the layout resource to ViewDataBinding, which builds the binding
 * and supplies the views to the protected constructor. Reading the view model goes through
 * getViewModel. Writing it is left to a subclass through the abstract setViewModel, which in the
 * Impl also marks the model dirty and requests a rebind.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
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

/**
 * Abstract, so the generated subclass supplies executeBindings and variable handling; callers get
 * instances from the static factories rather than a constructor.
 */
public abstract class AttendeeProfileFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout bioLayout;

  @NonNull
  public final TextView bioTextVIew;

  /**
   * Root view of the layout; the Impl constructor fills it from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout conferenceProfileFragmentContainer;

  @NonNull
  public final RecyclerView conferenceRV;

  @NonNull
  public final TextView expandCollapse;

  @NonNull
  public final ExpandableTextView expandableText;

  @NonNull
  public final RecyclerView handshakeList;

  @NonNull
  public final ImageView imageIndicator;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final DivideLinearLayout numLayout;

  @NonNull
  public final TextView profileDetailHeadline;

  @NonNull
  public final TextView profileDetailMessageButton;

  @NonNull
  public final TextView profileDetailName;

  @NonNull
  public final TextView profileSparkChatGroupRoleName;

  @NonNull
  public final LinearLayout profileUserContentContainer;

  @NonNull
  public final AVLoadingIndicatorView spinLoader;

  @NonNull
  public final ImageView superStarBadge;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CheckableTextView textFollow;

  @NonNull
  public final SuperTextView textFollowers;

  @NonNull
  public final SuperTextView textFollowing;

  @NonNull
  public final LinearLayout userToolLayout;

  /**
   * The one view whose state the binding sets itself: its visibility follows the view model's
   * isInTheSameEvent value.
   */
  @NonNull
  public final TextView videoChatButton;

  @NonNull
  public final ImageView videoIndicator;

  @Bindable
  protected AttendeeProfileViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable values the subclass tracks, which is one in the
   * Impl; each view argument is stored exactly as passed.
   */
  protected AttendeeProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LinearLayout bioLayout, TextView bioTextVIew,
      ConstraintLayout conferenceProfileFragmentContainer, RecyclerView conferenceRV,
      TextView expandCollapse, ExpandableTextView expandableText, RecyclerView handshakeList,
      ImageView imageIndicator, ProgressBar loadingProgress, DivideLinearLayout numLayout,
      TextView profileDetailHeadline, TextView profileDetailMessageButton,
      TextView profileDetailName, TextView profileSparkChatGroupRoleName,
      LinearLayout profileUserContentContainer, AVLoadingIndicatorView spinLoader,
      ImageView superStarBadge, SwipeRefreshLayout swipeRefreshLayout, CheckableTextView textFollow,
      SuperTextView textFollowers, SuperTextView textFollowing, LinearLayout userToolLayout,
      TextView videoChatButton, ImageView videoIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bioLayout = bioLayout;
    this.bioTextVIew = bioTextVIew;
    this.conferenceProfileFragmentContainer = conferenceProfileFragmentContainer;
    this.conferenceRV = conferenceRV;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.handshakeList = handshakeList;
    this.imageIndicator = imageIndicator;
    this.loadingProgress = loadingProgress;
    this.numLayout = numLayout;
    this.profileDetailHeadline = profileDetailHeadline;
    this.profileDetailMessageButton = profileDetailMessageButton;
    this.profileDetailName = profileDetailName;
    this.profileSparkChatGroupRoleName = profileSparkChatGroupRoleName;
    this.profileUserContentContainer = profileUserContentContainer;
    this.spinLoader = spinLoader;
    this.superStarBadge = superStarBadge;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textFollow = textFollow;
    this.textFollowers = textFollowers;
    this.textFollowing = textFollowing;
    this.userToolLayout = userToolLayout;
    this.videoChatButton = videoChatButton;
    this.videoIndicator = videoIndicator;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; null is accepted, and on
   * the next pass it hides the video chat button.
   */
  public abstract void setViewModel(@Nullable AttendeeProfileViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null before the first call.
   */
  @Nullable
  public AttendeeProfileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AttendeeProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one has been registered
    // with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttendeeProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates attendee_profile_fragment into root, attaching it when attachToRoot
    // is true, and returns the binding built for the inflated views.
    return ViewDataBinding.<AttendeeProfileFragmentBinding>inflateInternal(inflater, R.layout.attendee_profile_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AttendeeProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttendeeProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the root stays detached and has no
    // parent-derived layout params until a caller adds it to a container.
    return ViewDataBinding.<AttendeeProfileFragmentBinding>inflateInternal(inflater, R.layout.attendee_profile_fragment, null, false, component);
  }

  @NonNull
  public static AttendeeProfileFragmentBinding bind(@NonNull View view) {
    // For a view already inflated from attendee_profile_fragment, using the same default component
    // as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttendeeProfileFragmentBinding bind(@NonNull View view, @Nullable Object component
      ) {
    // The layout id tells the binding machinery which binding class to build for the view, and the
    // result is cast down to this type.
    return (AttendeeProfileFragmentBinding)bind(component, view, R.layout.attendee_profile_fragment);
  }
}
