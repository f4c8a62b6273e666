/*
 * Gives typed access to the one ImageView in the item_cover_image layout, whose root must be a
 * ConstraintLayout. It inflates the layout without attaching, optionally adds it to a parent, and
 * resolves the view by id in bind.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ItemCoverImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverPreview;

  private ItemCoverImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverPreview) {
    this.rootView = rootView;
    this.coverPreview = coverPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoverImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoverImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, so the returned root is never the parent.
    View root = inflater.inflate(R.layout.item_cover_image, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoverImageBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // If coverPreview is not found, the break leaves missingId as "coverPreview" for the exception
    // message.
    missingId: {
      missingId = "coverPreview";
      ImageView coverPreview = rootView.findViewById(R.id.coverPreview);
      if (coverPreview == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given view is a ConstraintLayout.
      return new ItemCoverImageBinding((ConstraintLayout) rootView, coverPreview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
