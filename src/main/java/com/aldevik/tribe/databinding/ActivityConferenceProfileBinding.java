/*
 * Binds the conference profile layout, whose root and single required child,
 * R.id.conferenceProfileActivityContainer, are both FrameLayouts. Both inflate overloads end in
 * bind. bind either returns a binding holding the root and the container or throws
 * NullPointerException naming the container.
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

public final class ActivityConferenceProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout conferenceProfileActivityContainer;

  private ActivityConferenceProfileBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout conferenceProfileActivityContainer) {
    this.rootView = rootView;
    this.conferenceProfileActivityContainer = conferenceProfileActivityContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConferenceProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConferenceProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout's own root, which bind casts
    // and searches.
    View root = inflater.inflate(R.layout.activity_conference_profile, parent, false);
    // parent must be non-null when attachToParent is true. A null parent with false is accepted
    // and leaves the tree unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConferenceProfileBinding bind(@NonNull View rootView) {
    // The name of the missing view is reported in the exception.
    String missingId;
    missingId: {
      missingId = "conferenceProfileActivityContainer";
      FrameLayout conferenceProfileActivityContainer = rootView.findViewById(R.id.conferenceProfileActivityContainer);
      if (conferenceProfileActivityContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise a ClassCastException follows a lookup that
      // already succeeded.
      return new ActivityConferenceProfileBinding((FrameLayout) rootView,
          conferenceProfileActivityContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
