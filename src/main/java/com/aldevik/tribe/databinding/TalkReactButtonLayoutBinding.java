/*
 * Binds the talk_react_button_layout, a RelativeLayout root holding an image and a progress bar.
 * Either inflate overload feeds bind, which checks both views in turn and either builds the
 * binding or throws a NullPointerException naming the first one missing.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class TalkReactButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView reactButtonImageView;

  @NonNull
  public final ProgressBar reactButtonProgressBar;

  private TalkReactButtonLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView reactButtonImageView, @NonNull ProgressBar reactButtonProgressBar) {
    this.rootView = rootView;
    this.reactButtonImageView = reactButtonImageView;
    this.reactButtonProgressBar = reactButtonProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalkReactButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching and adds the view afterwards. This keeps bind working on the
   * layout root, and it needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static TalkReactButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.talk_react_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkReactButtonLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name so a missing one can be reported below.
    String missingId;
    // The image is checked before the progress bar, so if both are absent the error names
    // reactButtonImageView.
    missingId: {
      missingId = "reactButtonImageView";
      ImageView reactButtonImageView = rootView.findViewById(R.id.react_button_image_view);
      if (reactButtonImageView == null) {
        break missingId;
      }

      missingId = "reactButtonProgressBar";
      ProgressBar reactButtonProgressBar = rootView.findViewById(R.id.react_button_progress_bar);
      if (reactButtonProgressBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. A view of another type throws
      // ClassCastException after both lookups succeed.
      return new TalkReactButtonLayoutBinding((RelativeLayout) rootView, reactButtonImageView,
          reactButtonProgressBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
