/*
 * Binds the message image layout: a FrameLayout root holding an image container, the image view
 * and a progress bar. inflate creates the tree from R.layout.message_image_container, attaches it
 * only if asked, and then calls bind. bind finds the three views by id in a fixed order and throws
 * a NullPointerException naming the first one it misses.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class MessageImageContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final ProgressBar imageProgress;

  private MessageImageContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout imageContainer, @NonNull ImageView imageContent,
      @NonNull ProgressBar imageProgress) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.imageContent = imageContent;
    this.imageProgress = imageProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageImageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageImageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent only provides layout params. When attachToParent is true,
    // the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.message_image_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageImageContainerBinding bind(@NonNull View rootView) {
    int id;
    String missingView;
    // The order is imageContainer, then imageContent, then imageProgress. missingView is updated
    // before each search so that the exception names the failed one.
    missingId: {
      id = R.id.imageContainer;
      missingView = "imageContainer";
      FrameLayout imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageContent;
      missingView = "imageContent";
      ImageView imageContent = rootView.findViewById(id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.imageProgress;
      missingView = "imageProgress";
      ProgressBar imageProgress = rootView.findViewById(id);
      if (imageProgress == null) {
        break missingId;
      }

      // The cast makes binding fail with ClassCastException unless the given view is a
      // FrameLayout, even when all three children exist.
      return new MessageImageContainerBinding((FrameLayout) rootView, imageContainer, imageContent,
          imageProgress);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
