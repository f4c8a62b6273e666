/*
 * Wraps the view_handshake_video layout, whose root FrameLayout is the only view this binding
 * exposes. inflate builds the tree without attaching it, adds the root to the parent when asked,
 * and passes it to bind, which wraps the root after a null check.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ViewHandshakeVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewHandshakeVideoBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHandshakeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHandshakeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since the root is added by hand.
    View root = inflater.inflate(R.layout.view_handshake_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHandshakeVideoBinding bind(@NonNull View rootView) {
    // Only null is rejected here. A root that is not a FrameLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewHandshakeVideoBinding((FrameLayout) rootView);
  }
}
