/*
 * Binds a layout whose root is a lone ImageView with no child views to look up, so bind only
 * checks and casts the root.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class YourEventsSpeakerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private YourEventsSpeakerBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static YourEventsSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YourEventsSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.your_events_speaker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YourEventsSpeakerBinding bind(@NonNull View rootView) {
    // With no child lookups, no findViewById call would fail on a null view, so the null check is
    // explicit here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException at this cast.
    return new YourEventsSpeakerBinding((ImageView) rootView);
  }
}
