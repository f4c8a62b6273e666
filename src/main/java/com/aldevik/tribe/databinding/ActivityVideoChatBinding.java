/*
 * Binds the video chat layout, whose FrameLayout root holds a single required FrameLayout
 * container; inflate builds the tree and bind finds that container by id or throws naming it.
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

public final class ActivityVideoChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout videoChatContainer;

  private ActivityVideoChatBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout videoChatContainer) {
    this.rootView = rootView;
    this.videoChatContainer = videoChatContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoChatBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.videoChatContainer;
      FrameLayout videoChatContainer = rootView.findViewById(id);
      if (videoChatContainer == null) {
        missingId = "videoChatContainer";
        break missingId;
      }

      // The view given to bind must itself be a FrameLayout for this cast to succeed.
      return new ActivityVideoChatBinding((FrameLayout) rootView, videoChatContainer);
    }
    // Reached only when the container is absent, giving "Missing required view with ID:
    // videoChatContainer".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
