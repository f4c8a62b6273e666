/*
 * Binds the explore_people_list_item layout, a ConstraintLayout row holding a profile-photo
 * ImageView plus title and subtitle TextViews. inflate creates the row and passes it to bind. bind
 * can also be called on a row that already exists, which lets a caller re-wrap a reused row
 * without inflating again. All three children must be present, or bind throws before any binding
 * is built.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ExplorePeopleListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The photo view as found by ID. This binding loads no image into it; the caller must set the
   * image.
   */
  @NonNull
  public final ImageView explorePeopleItemProfilePhoto;

  @NonNull
  public final TextView explorePeopleItemSubtitle;

  @NonNull
  public final TextView explorePeopleItemTitle;

  private ExplorePeopleListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView explorePeopleItemProfilePhoto,
      @NonNull TextView explorePeopleItemSubtitle, @NonNull TextView explorePeopleItemTitle) {
    this.rootView = rootView;
    this.explorePeopleItemProfilePhoto = explorePeopleItemProfilePhoto;
    this.explorePeopleItemSubtitle = explorePeopleItemSubtitle;
    this.explorePeopleItemTitle = explorePeopleItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplorePeopleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplorePeopleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For a row that will sit in a list, passing the list as parent with attachToParent false
    // gives the row the list's layout params without adding it. The list can then attach it later.
    View root = inflater.inflate(R.layout.explore_people_list_item, parent, false);
    if (attachToParent) {
      // Adding is manual and only on request. A null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplorePeopleListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      // The order is photo, then subtitle, then title. So with both explore_people_item_subtitle
      // and explore_people_item_title missing, the error names explorePeopleItemSubtitle.
      id = R.id.explore_people_item_profile_photo;
      ImageView explorePeopleItemProfilePhoto = rootView.findViewById(id);
      if (explorePeopleItemProfilePhoto == null) {
        missingId = "explorePeopleItemProfilePhoto";
        break missingId;
      }

      id = R.id.explore_people_item_subtitle;
      TextView explorePeopleItemSubtitle = rootView.findViewById(id);
      if (explorePeopleItemSubtitle == null) {
        missingId = "explorePeopleItemSubtitle";
        break missingId;
      }

      // The title is the last check. Reaching the constructor below means all three lookups
      // returned non-null views.
      id = R.id.explore_people_item_title;
      TextView explorePeopleItemTitle = rootView.findViewById(id);
      if (explorePeopleItemTitle == null) {
        missingId = "explorePeopleItemTitle";
        break missingId;
      }

      // The root is cast to ConstraintLayout. A row layout with another root type throws
      // ClassCastException instead of returning a binding.
      return new ExplorePeopleListItemBinding((ConstraintLayout) rootView,
          explorePeopleItemProfilePhoto, explorePeopleItemSubtitle, explorePeopleItemTitle);
    }
    // The message carries the field name, not the resource name, for example "Missing required
    // view with ID: explorePeopleItemTitle" rather than explore_people_item_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
