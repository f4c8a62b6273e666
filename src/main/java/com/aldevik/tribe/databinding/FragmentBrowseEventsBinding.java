/*
 * Binds the browse-events layout: a TabLayout, a ViewPager and two TabItem views under a
 * LinearLayout root. Both inflate overloads build the tree and pass its root to bind. bind checks
 * the four views in a fixed order and constructs the binding only when all are present; otherwise
 * it throws NullPointerException carrying the first absent name.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.aldevik.tribe.R;

public final class FragmentBrowseEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id and held separately from the pager; any pairing of tabs with pages happens in the
   * code that uses this binding.
   */
  @NonNull
  public final TabLayout browseEventsFragmentTabLayout;

  /**
   * A plain ViewPager, so any subclass declared under this id also satisfies the lookup.
   */
  @NonNull
  public final ViewPager browseEventsViewPager;

  /**
   * Like the other tab item, a lookup that finds nothing under its id ends bind with its name.
   */
  @NonNull
  public final TabItem browseFragmentExploreEventsTab;

  @NonNull
  public final TabItem browseFragmentYourEventsTab;

  /**
   * Private, so instances come only from bind, each with all four fields filled from one tree.
   */
  private FragmentBrowseEventsBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout browseEventsFragmentTabLayout, @NonNull ViewPager browseEventsViewPager,
      @NonNull TabItem browseFragmentExploreEventsTab,
      @NonNull TabItem browseFragmentYourEventsTab) {
    this.rootView = rootView;
    this.browseEventsFragmentTabLayout = browseEventsFragmentTabLayout;
    this.browseEventsViewPager = browseEventsViewPager;
    this.browseFragmentExploreEventsTab = browseFragmentExploreEventsTab;
    this.browseFragmentYourEventsTab = browseFragmentYourEventsTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowseEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowseEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding the root happens by addView below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_browse_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowseEventsBinding bind(@NonNull View rootView) {
    // The name of the first view that cannot be found ends up in the exception message.
    String missingId;
    // Lookups run in field order; when several views are absent, only the first one checked,
    // starting with the tab layout, is named in the message.
    missingId: {
      missingId = "browseEventsFragmentTabLayout";
      TabLayout browseEventsFragmentTabLayout = rootView.findViewById(R.id.browseEventsFragmentTabLayout);
      if (browseEventsFragmentTabLayout == null) {
        break missingId;
      }

      missingId = "browseEventsViewPager";
      ViewPager browseEventsViewPager = rootView.findViewById(R.id.browseEventsViewPager);
      if (browseEventsViewPager == null) {
        break missingId;
      }

      missingId = "browseFragmentExploreEventsTab";
      TabItem browseFragmentExploreEventsTab = rootView.findViewById(R.id.browseFragmentExploreEventsTab);
      if (browseFragmentExploreEventsTab == null) {
        break missingId;
      }

      // If the explore tab was found but this one was not, the message reads "Missing required
      // view with ID: browseFragmentYourEventsTab".
      missingId = "browseFragmentYourEventsTab";
      TabItem browseFragmentYourEventsTab = rootView.findViewById(R.id.browseFragmentYourEventsTab);
      if (browseFragmentYourEventsTab == null) {
        break missingId;
      }

      // The LinearLayout cast of the root runs only after every child was found, so a root of
      // another type throws ClassCastException here.
      return new FragmentBrowseEventsBinding((LinearLayout) rootView, browseEventsFragmentTabLayout,
          browseEventsViewPager, browseFragmentExploreEventsTab, browseFragmentYourEventsTab);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
