/*
 * Wraps the bubble_view layout, whose root is a FrameLayout, and exposes its two ImageViews as
 * fields. inflate builds the tree and passes it to bind, which finds bubbleType and then userIcon
 * and builds the instance only when both exist.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class BubbleViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bubbleType;

  @NonNull
  public final ImageView userIcon;

  private BubbleViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView bubbleType,
      @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.bubbleType = bubbleType;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then adds the root itself when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.bubble_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, naming it in the exception.
    int id;
    String missingId;
    missingId: {
      id = R.id.bubbleType;
      missingId = "bubbleType";
      ImageView bubbleType = rootView.findViewById(id);
      if (bubbleType == null) {
        break missingId;
      }

      id = R.id.userIcon;
      missingId = "userIcon";
      ImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      // Runs only after both ids were found. The cast throws ClassCastException if the bound root
      // is not a FrameLayout.
      return new BubbleViewBinding((FrameLayout) rootView, bubbleType, userIcon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
