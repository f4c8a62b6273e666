/*
 * Holds the views of the dialog_star_rating layout: a StarRatingView and a title TextView under a
 * FrameLayout root. inflate creates the tree and always finishes by calling bind. bind finds both
 * children by ID and throws a NullPointerException naming the first one it cannot find.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.widget.StarRatingView;

public final class DialogStarRatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StarRatingView starRatingView;

  @NonNull
  public final TextView title;

  private DialogStarRatingBinding(@NonNull FrameLayout rootView,
      @NonNull StarRatingView starRatingView, @NonNull TextView title) {
    this.rootView = rootView;
    this.starRatingView = starRatingView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStarRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStarRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching is done below so that the layout
    // root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.dialog_star_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStarRatingBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      // The lookup is typed to the app's own StarRatingView widget. The view with this ID in the
      // layout must be that class, or the assignment fails with a ClassCastException.
      id = R.id.starRatingView;
      StarRatingView starRatingView = rootView.findViewById(id);
      if (starRatingView == null) {
        missingId = "starRatingView";
        break missingId;
      }

      // The title ID is taken from com.appboy.R rather than the app's R. The same library ID is
      // used for the title in the single-button dialog binding.
      id = com.appboy.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        missingId = "title";
        break missingId;
      }

      // Both views were found, so the root is cast to FrameLayout and the binding is returned.
      return new DialogStarRatingBinding((FrameLayout) rootView, starRatingView, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
