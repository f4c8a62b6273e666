/*
 * Wraps the featured-event item layout so callers reach its image, its image card and its title as
 * typed fields instead of repeated view lookups. Both inflate methods end in bind, and callers may
 * also pass an already inflated root to bind directly. bind resolves every child by resource ID.
 * Only when all three children are found does it call the private constructor, so every public
 * field of a returned instance is non-null. The root must be a ConstraintLayout, because bind
 * casts it to one.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class FeaturedEventListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView featuredEventListItemImage;

  @NonNull
  public final CardView featuredEventListItemImageContainer;

  @NonNull
  public final TextView featuredEventListItemTitle;

  private FeaturedEventListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView featuredEventListItemImage,
      @NonNull CardView featuredEventListItemImageContainer,
      @NonNull TextView featuredEventListItemTitle) {
    this.rootView = rootView;
    this.featuredEventListItemImage = featuredEventListItemImage;
    this.featuredEventListItemImageContainer = featuredEventListItemImageContainer;
    this.featuredEventListItemTitle = featuredEventListItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedEventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, when given, only supplies layout params
    // and addView below does the attaching. parent must be non-null whenever attachToParent is
    // true, or addView fails.
    View root = inflater.inflate(R.layout.featured_event_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedEventListItemBinding bind(@NonNull View rootView) {
    int id;
    // Name of the binding field whose view is absent, used in the error message
    String missingId;
    // Each step sets missingId before it searches, so a break leaves the name of the first absent
    // view. For example, with the image present but the card missing, the message ends in
    // featuredEventListItemImageContainer.
    missingId: {
      id = R.id.featured_event_list_item_image;
      missingId = "featuredEventListItemImage";
      ImageView featuredEventListItemImage = rootView.findViewById(id);
      if (featuredEventListItemImage == null) {
        break missingId;
      }

      id = R.id.featured_event_list_item_image_container;
      missingId = "featuredEventListItemImageContainer";
      CardView featuredEventListItemImageContainer = rootView.findViewById(id);
      if (featuredEventListItemImageContainer == null) {
        break missingId;
      }

      id = R.id.featured_event_list_item_title;
      missingId = "featuredEventListItemTitle";
      TextView featuredEventListItemTitle = rootView.findViewById(id);
      if (featuredEventListItemTitle == null) {
        break missingId;
      }

      return new FeaturedEventListItemBinding((ConstraintLayout) rootView,
          featuredEventListItemImage, featuredEventListItemImageContainer,
          featuredEventListItemTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
