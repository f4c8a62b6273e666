/*
 * Wraps a layout whose ConstraintLayout root holds one ImageView. Both inflate overloads end in
 * bind, which finds that ImageView by id and returns a holder with it and the root. If the layout
 * lacks the ImageView, bind throws a NullPointerException naming the field.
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

public final class ItemviewHandshakeImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView videoProfileImageView;

  private ItemviewHandshakeImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView videoProfileImageView) {
    this.rootView = rootView;
    this.videoProfileImageView = videoProfileImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHandshakeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHandshakeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only for layout params. When attachToParent is true, the view
    // is added afterwards, so bind still receives the new root.
    View root = inflater.inflate(R.layout.itemview_handshake_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHandshakeImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    int id;
    String missingId;
    missingId: {
      id = R.id.videoProfileImageView;
      ImageView videoProfileImageView = rootView.findViewById(id);
      if (videoProfileImageView == null) {
        missingId = "videoProfileImageView";
        break missingId;
      }

      // No other children are checked, so extra views in the layout are allowed but cannot be
      // reached through this holder.
      return new ItemviewHandshakeImageBinding((ConstraintLayout) rootView, videoProfileImageView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
