/*
 * Binds the featured-event section layout, exposing its header row, the header's dot container, an
 * icon, a title, an inner section layout and a DynamicViewPager as typed, non-null fields. Callers
 * either inflate the layout through one of the inflate overloads or hand an existing root to bind.
 * bind looks each child up in a fixed order and stops at the first one it cannot find. A binding
 * is built only after all six lookups succeed, so holders of an instance never need null checks.
 * The root view itself is kept separately and returned by getRoot as a ConstraintLayout.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.ui.event.DynamicViewPager;

public final class FeaturedEventListSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout featuredEventListHeader;

  @NonNull
  public final LinearLayout featuredEventListHeaderDotContainer;

  @NonNull
  public final ImageView featuredEventListIcon;

  @NonNull
  public final ConstraintLayout featuredEventListSection;

  @NonNull
  public final TextView featuredEventListTitle;

  /**
   * Typed as the app's own pager class, so the view with this ID in the layout must be a
   * DynamicViewPager or a subclass of it.
   */
  @NonNull
  public final DynamicViewPager featuredEventViewPager;

  private FeaturedEventListSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout featuredEventListHeader,
      @NonNull LinearLayout featuredEventListHeaderDotContainer,
      @NonNull ImageView featuredEventListIcon,
      @NonNull ConstraintLayout featuredEventListSection,
      @NonNull TextView featuredEventListTitle,
      @NonNull DynamicViewPager featuredEventViewPager) {
    this.rootView = rootView;
    this.featuredEventListHeader = featuredEventListHeader;
    this.featuredEventListHeaderDotContainer = featuredEventListHeaderDotContainer;
    this.featuredEventListIcon = featuredEventListIcon;
    this.featuredEventListSection = featuredEventListSection;
    this.featuredEventListTitle = featuredEventListTitle;
    this.featuredEventViewPager = featuredEventViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedEventListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for when the caller will add the root to a container itself, or never will.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedEventListSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.featured_event_list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedEventListSectionBinding bind(@NonNull View rootView) {
    int id;
    // Name of the binding field whose view is absent, used in the error message
    String missingId;
    // Lookups run in the listed order, and the first null jumps past the return to the throw. If
    // both the icon and the title were absent, only featuredEventListIcon would be named, because
    // the title lookup is never reached.
    missingId: {
      id = R.id.featured_event_list_header;
      missingId = "featuredEventListHeader";
      ConstraintLayout featuredEventListHeader = rootView.findViewById(id);
      if (featuredEventListHeader == null) {
        break missingId;
      }

      id = R.id.featured_event_list_header_dot_container;
      missingId = "featuredEventListHeaderDotContainer";
      LinearLayout featuredEventListHeaderDotContainer = rootView.findViewById(id);
      if (featuredEventListHeaderDotContainer == null) {
        break missingId;
      }

      id = R.id.featured_event_list_icon;
      missingId = "featuredEventListIcon";
      ImageView featuredEventListIcon = rootView.findViewById(id);
      if (featuredEventListIcon == null) {
        break missingId;
      }

      id = R.id.featured_event_list_section;
      missingId = "featuredEventListSection";
      ConstraintLayout featuredEventListSection = rootView.findViewById(id);
      if (featuredEventListSection == null) {
        break missingId;
      }

      id = R.id.featured_event_list_title;
      missingId = "featuredEventListTitle";
      TextView featuredEventListTitle = rootView.findViewById(id);
      if (featuredEventListTitle == null) {
        break missingId;
      }

      id = R.id.featured_event_view_pager;
      missingId = "featuredEventViewPager";
      // findViewById returns the declared type through its generic signature, so a view of another
      // class under this ID fails with a ClassCastException rather than with the missing-view
      // error.
      DynamicViewPager featuredEventViewPager = rootView.findViewById(id);
      if (featuredEventViewPager == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The root is cast to ConstraintLayout
      // here, so a root of another type fails at this line.
      return new FeaturedEventListSectionBinding((ConstraintLayout) rootView,
          featuredEventListHeader, featuredEventListHeaderDotContainer, featuredEventListIcon,
          featuredEventListSection, featuredEventListTitle, featuredEventViewPager);
    }
    // Reached only through a break, so missingId always holds the name of a binding field, not the
    // resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
