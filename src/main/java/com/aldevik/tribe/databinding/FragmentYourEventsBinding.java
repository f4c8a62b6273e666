/*
 * Declares the abstract data-binding type for the fragment_your_events layout: fourteen public
 * view fields set once by the constructor, plus static inflate and bind entry points. Unlike the
 * plain view binding classes beside it, it routes inflating and binding through ViewDataBinding,
 * which maps the layout id to a concrete subclass. Callers receive that subclass typed as this
 * class. Each non-deprecated overload supplies DataBindingUtil's default component and forwards to
 * a deprecated overload that takes an explicit component.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentYourEventsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final ImageView conferenceListAppLogo;

  @NonNull
  public final TextView conferenceListViewEmail;

  @NonNull
  public final TextView myConferenceListContactSupportButton;

  @NonNull
  public final TextView myConferenceListViewConferencesButton;

  @NonNull
  public final ConstraintLayout myConferencesEmptyListView;

  @NonNull
  public final TextView myConferencesExpectedTicketText;

  @NonNull
  public final ViewSwitcher myConferencesListStateSwitcher;

  @NonNull
  public final RecyclerView myConferencesListView;

  @NonNull
  public final SwipeRefreshLayout myConferencesListViewSwipeToRefresh;

  @NonNull
  public final TextView myConferencesNoTicketText;

  @NonNull
  public final AVLoadingIndicatorView spinLoader;

  @NonNull
  public final TextView switchAccountButton;

  @NonNull
  public final TextView textEventName;

  /**
   * Protected, so only a subclass builds it. The subclass resolves every view argument beforehand,
   * and _localFieldCount tells ViewDataBinding how many observable fields it tracks.
   */
  protected FragmentYourEventsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnLayout, ImageView conferenceListAppLogo, TextView conferenceListViewEmail,
      TextView myConferenceListContactSupportButton, TextView myConferenceListViewConferencesButton,
      ConstraintLayout myConferencesEmptyListView, TextView myConferencesExpectedTicketText,
      ViewSwitcher myConferencesListStateSwitcher, RecyclerView myConferencesListView,
      SwipeRefreshLayout myConferencesListViewSwipeToRefresh, TextView myConferencesNoTicketText,
      AVLoadingIndicatorView spinLoader, TextView switchAccountButton, TextView textEventName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLayout = btnLayout;
    this.conferenceListAppLogo = conferenceListAppLogo;
    this.conferenceListViewEmail = conferenceListViewEmail;
    this.myConferenceListContactSupportButton = myConferenceListContactSupportButton;
    this.myConferenceListViewConferencesButton = myConferenceListViewConferencesButton;
    this.myConferencesEmptyListView = myConferencesEmptyListView;
    this.myConferencesExpectedTicketText = myConferencesExpectedTicketText;
    this.myConferencesListStateSwitcher = myConferencesListStateSwitcher;
    this.myConferencesListView = myConferencesListView;
    this.myConferencesListViewSwipeToRefresh = myConferencesListViewSwipeToRefresh;
    this.myConferencesNoTicketText = myConferencesNoTicketText;
    this.spinLoader = spinLoader;
    this.switchAccountButton = switchAccountButton;
    this.textEventName = textEventName;
  }

  @NonNull
  public static FragmentYourEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered as default on DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentYourEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout by id and binds the result. The type argument fixes the
    // returned type, since the concrete class is chosen from the layout.
    return ViewDataBinding.<FragmentYourEventsBinding>inflateInternal(inflater, R.layout.fragment_your_events, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentYourEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component fallback as the three-argument overload, but without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentYourEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned root is detached and carries no parent layout
    // params.
    return ViewDataBinding.<FragmentYourEventsBinding>inflateInternal(inflater, R.layout.fragment_your_events, null, false, component);
  }

  @NonNull
  public static FragmentYourEventsBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating one. The view must be the root of a
    // fragment_your_events layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentYourEventsBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind resolves the binding for this layout id. The cast assumes that layout
    // maps to a subclass of this type.
    return (FragmentYourEventsBinding)bind(component, view, R.layout.fragment_your_events);
  }
}
