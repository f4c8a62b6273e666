/*
 * Declares the abstract data-binding class for the fragment_profile_v2 layout: final references to
 * the layout's views plus a bindable ProfileV2ViewModel slot. Instances come only from the static
 * inflate and bind methods, which route through ViewDataBinding's inflateInternal or bind with a
 * binding component, defaulting to DataBindingUtil.getDefaultComponent(). setViewModel is
 * abstract, so a concrete subclass decides how a model is stored and applied; getViewModel only
 * reads mViewModel.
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
import com.aldevik.tribe.ui.profile.profileedit.ProfileV2ViewModel;
import com.aldevik.tribe.widget.ExpandableTextView;
import com.aldevik.tribe.widget.SuperTextView;
import com.wang.avi.AVLoadingIndicatorView;

@SuppressWarnings("ALL")
public abstract class FragmentProfileV2Binding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout bioLayout;

  @NonNull
  public final TextView bioTextVIew;

  @NonNull
  public final ConstraintLayout conferenceProfileFragmentContainer;

  @NonNull
  public final RecyclerView conferenceSelfRV;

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
  public final ImageView moreSettingButton;

  @NonNull
  public final TextView profileDetailHeadline;

  @NonNull
  public final TextView profileDetailName;

  @NonNull
  public final TextView profileEditButton;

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
  public final SuperTextView textContacts;

  @NonNull
  public final SuperTextView textFollowers;

  @NonNull
  public final SuperTextView textFollowing;

  @NonNull
  public final ImageView videoIndicator;

  @Bindable
  protected ProfileV2ViewModel mViewModel;

  /**
   * Protected, so only subclasses construct it. The views arrive already resolved rather than
   * being looked up here, and the component, root and _localFieldCount go straight to
   * ViewDataBinding.
   */
  protected FragmentProfileV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LinearLayout bioLayout, TextView bioTextVIew,
      ConstraintLayout conferenceProfileFragmentContainer, RecyclerView conferenceSelfRV,
      TextView expandCollapse, ExpandableTextView expandableText, RecyclerView handshakeList,
      ImageView imageIndicator, ProgressBar loadingProgress, ImageView moreSettingButton,
      TextView profileDetailHeadline, TextView profileDetailName, TextView profileEditButton,
      TextView profileSparkChatGroupRoleName, LinearLayout profileUserContentContainer,
      AVLoadingIndicatorView spinLoader, ImageView superStarBadge,
      SwipeRefreshLayout swipeRefreshLayout, SuperTextView textContacts,
      SuperTextView textFollowers, SuperTextView textFollowing, ImageView videoIndicator) {
    // Must run before the field assignments, as Java requires the superclass constructor call
    // first.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bioLayout = bioLayout;
    this.bioTextVIew = bioTextVIew;
    this.conferenceProfileFragmentContainer = conferenceProfileFragmentContainer;
    this.conferenceSelfRV = conferenceSelfRV;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.handshakeList = handshakeList;
    this.imageIndicator = imageIndicator;
    this.loadingProgress = loadingProgress;
    this.moreSettingButton = moreSettingButton;
    this.profileDetailHeadline = profileDetailHeadline;
    this.profileDetailName = profileDetailName;
    this.profileEditButton = profileEditButton;
    this.profileSparkChatGroupRoleName = profileSparkChatGroupRoleName;
    this.profileUserContentContainer = profileUserContentContainer;
    this.spinLoader = spinLoader;
    this.superStarBadge = superStarBadge;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textContacts = textContacts;
    this.textFollowers = textFollowers;
    this.textFollowing = textFollowing;
    this.videoIndicator = videoIndicator;
  }

  /**
   * Abstract, so what a set does, including whether bound expressions refresh, is left to the
   * implementing class; null is accepted.
   */
  public abstract void setViewModel(@Nullable ProfileV2ViewModel viewModel);

  @Nullable
  public ProfileV2ViewModel getViewModel() {
    // Returns whatever mViewModel currently holds, which is null before any model is stored.
    return mViewModel;
  }

  @NonNull
  public static FragmentProfileV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with DataBindingUtil.getDefaultComponent() as the
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout ID and returns its binding instance, attaching to root
    // only when attachToRoot is true.
    return ViewDataBinding.<FragmentProfileV2Binding>inflateInternal(inflater, R.layout.fragment_profile_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation path with no parent and no attach, so the caller must add getRoot to a
    // container.
    return ViewDataBinding.<FragmentProfileV2Binding>inflateInternal(inflater, R.layout.fragment_profile_v2, null, false, component);
  }

  @NonNull
  public static FragmentProfileV2Binding bind(@NonNull View view) {
    // Binds an already inflated view of this layout instead of inflating a new one, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited ViewDataBinding.bind with this layout's ID, which tells the library
    // which binding to create for the view, and casts the result to this type.
    return (FragmentProfileV2Binding)bind(component, view, R.layout.fragment_profile_v2);
  }
}
