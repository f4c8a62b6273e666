/*
 * Declares typed fields for the explore-events layout on the data binding base class instead of
 * the plain view binding used by the other layouts here. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's resource id, and bind ends in the base
 * class's static bind. The non-deprecated overloads fill in DataBindingUtil's default component,
 * and the deprecated ones take it explicitly. Being abstract, the class is instantiated only
 * through a subclass that supplies the four views via the protected constructor.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentBrowseExploreEventsBinding extends ViewDataBinding {
  @NonNull
  public final TextView exploreEventsFeaturedEvents;

  @NonNull
  public final RecyclerView exploreEventsListView;

  @NonNull
  public final TextView exploreEventsUpcomingEvents;

  @NonNull
  public final AVLoadingIndicatorView spinLoader;

  protected FragmentBrowseExploreEventsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView exploreEventsFeaturedEvents,
      RecyclerView exploreEventsListView, TextView exploreEventsUpcomingEvents,
      AVLoadingIndicatorView spinLoader) {
    // The binding component, root and local field count go straight to the base constructor before
    // the view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.exploreEventsFeaturedEvents = exploreEventsFeaturedEvents;
    this.exploreEventsListView = exploreEventsListView;
    this.exploreEventsUpcomingEvents = exploreEventsUpcomingEvents;
    this.spinLoader = spinLoader;
  }

  @NonNull
  public static FragmentBrowseExploreEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default component on every call, so one set later through DataBindingUtil
    // applies to later inflations.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBrowseExploreEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through to inflateInternal as is, instead of inflating detached and
    // calling addView as the view bindings above do.
    return ViewDataBinding.<FragmentBrowseExploreEventsBinding>inflateInternal(inflater, R.layout.fragment_browse_explore_events, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBrowseExploreEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBrowseExploreEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and unattached, so no parent layout params are applied to
    // the root.
    return ViewDataBinding.<FragmentBrowseExploreEventsBinding>inflateInternal(inflater, R.layout.fragment_browse_explore_events, null, false, component);
  }

  public static FragmentBrowseExploreEventsBinding bind(@NonNull View view) {
    // Takes the default component at call time, the same one the non-deprecated inflate overloads
    // use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBrowseExploreEventsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Hands the view and this layout's id to the base class's bind, then casts its ViewDataBinding
    // result to this type.
    return (FragmentBrowseExploreEventsBinding)bind(component, view, R.layout.fragment_browse_explore_events);
  }
}
