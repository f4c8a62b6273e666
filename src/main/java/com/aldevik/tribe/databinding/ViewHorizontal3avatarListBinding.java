/*
 * Gives typed access to children of the view_horizontal_3avatar_list layout, each found by
 * resource id under a FrameLayout root. inflate builds the tree without attaching it and adds the
 * root to the parent itself when asked. bind then looks up the children in a fixed order and stops
 * at the first one missing.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

/**
 * Binding for view_horizontal_3avatar_list: one avatar, a count image and the group row that holds them. All
 * three are required.
 */
public final class ViewHorizontal3avatarListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView attendeeAvatar1;

  @NonNull
  public final ImageView attendeeAvatarCount;

  @NonNull
  public final LinearLayout horizontalAvatarGroup;

  private ViewHorizontal3avatarListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView attendeeAvatar1, @NonNull ImageView attendeeAvatarCount,
      @NonNull LinearLayout horizontalAvatarGroup) {
    this.rootView = rootView;
    this.attendeeAvatar1 = attendeeAvatar1;
    this.attendeeAvatarCount = attendeeAvatarCount;
    this.horizontalAvatarGroup = horizontalAvatarGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontal3avatarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizontal3avatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand lets the parent supply layout params while the binding
    // still gets the layout's own root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_horizontal_3avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHorizontal3avatarListBinding bind(@NonNull View rootView) {
    // Holds the name of the current lookup, so the exception names the first view not found.
    String id;
    missingId: {
      id = "attendeeAvatar1";
      ImageView attendeeAvatar1 = rootView.findViewById(R.id.attendee_avatar1);
      if (attendeeAvatar1 == null) {
        break missingId;
      }

      id = "attendeeAvatarCount";
      ImageView attendeeAvatarCount = rootView.findViewById(R.id.attendeeAvatarCount);
      if (attendeeAvatarCount == null) {
        break missingId;
      }

      id = "horizontalAvatarGroup";
      LinearLayout horizontalAvatarGroup = rootView.findViewById(R.id.horizontal_avatar_group);
      if (horizontalAvatarGroup == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ViewHorizontal3avatarListBinding((FrameLayout) rootView, attendeeAvatar1,
          attendeeAvatarCount, horizontalAvatarGroup);
    }
    // Example: if only horizontal_avatar_group is missing, the first two lookups pass, id is
    // "horizontalAvatarGroup" at the break, and the message ends with that name.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
