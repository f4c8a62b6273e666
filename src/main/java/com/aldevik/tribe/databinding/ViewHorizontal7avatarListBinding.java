/*
 * Gives typed access to nine children of the view_horizontal_7avatar_list layout under a
 * FrameLayout root, each located by resource id. Creation runs one way: inflate builds the tree
 * unattached, adds the root to the parent when asked, and passes it to bind. bind checks the
 * children in declared order and then builds the binding through the private constructor. The
 * binding only stores references; it reads and writes no view state.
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
 * Binding for view_horizontal_7avatar_list: seven avatar slots, a count image and the group row that holds them.
 * Every view is required, so a layout with fewer avatar slots fails in bind.
 */
public final class ViewHorizontal7avatarListBinding implements ViewBinding {
  /**
   * Returned by getRoot. This root is the view to add to a hierarchy, not any of the children.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView attendeeAvatar1;

  @NonNull
  public final ImageView attendeeAvatar2;

  @NonNull
  public final ImageView attendeeAvatar3;

  @NonNull
  public final ImageView attendeeAvatar4;

  @NonNull
  public final ImageView attendeeAvatar5;

  @NonNull
  public final ImageView attendeeAvatar6;

  @NonNull
  public final ImageView attendeeAvatar7;

  @NonNull
  public final ImageView attendeeAvatarCount;

  @NonNull
  public final LinearLayout horizontalAvatarGroup;

  /**
   * Private, so instances come only from bind, which has already checked that no view argument is
   * null.
   */
  private ViewHorizontal7avatarListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView attendeeAvatar1, @NonNull ImageView attendeeAvatar2,
      @NonNull ImageView attendeeAvatar3, @NonNull ImageView attendeeAvatar4,
      @NonNull ImageView attendeeAvatar5, @NonNull ImageView attendeeAvatar6,
      @NonNull ImageView attendeeAvatar7, @NonNull ImageView attendeeAvatarCount,
      @NonNull LinearLayout horizontalAvatarGroup) {
    this.rootView = rootView;
    this.attendeeAvatar1 = attendeeAvatar1;
    this.attendeeAvatar2 = attendeeAvatar2;
    this.attendeeAvatar3 = attendeeAvatar3;
    this.attendeeAvatar4 = attendeeAvatar4;
    this.attendeeAvatar5 = attendeeAvatar5;
    this.attendeeAvatar6 = attendeeAvatar6;
    this.attendeeAvatar7 = attendeeAvatar7;
    this.attendeeAvatarCount = attendeeAvatarCount;
    this.horizontalAvatarGroup = horizontalAvatarGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontal7avatarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizontal7avatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the return value as the layout root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_horizontal_7avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHorizontal7avatarListBinding bind(@NonNull View rootView) {
    // Records the view being looked up. Each failed lookup breaks out with id still naming that
    // view.
    String id;
    missingId: {
      id = "attendeeAvatar1";
      // Lookups stop at the first miss, so views after it are never searched.
      ImageView attendeeAvatar1 = rootView.findViewById(R.id.attendee_avatar1);
      if (attendeeAvatar1 == null) {
        break missingId;
      }

      id = "attendeeAvatar2";
      ImageView attendeeAvatar2 = rootView.findViewById(R.id.attendee_avatar2);
      if (attendeeAvatar2 == null) {
        break missingId;
      }

      id = "attendeeAvatar3";
      ImageView attendeeAvatar3 = rootView.findViewById(R.id.attendee_avatar3);
      if (attendeeAvatar3 == null) {
        break missingId;
      }

      id = "attendeeAvatar4";
      ImageView attendeeAvatar4 = rootView.findViewById(R.id.attendee_avatar4);
      if (attendeeAvatar4 == null) {
        break missingId;
      }

      id = "attendeeAvatar5";
      ImageView attendeeAvatar5 = rootView.findViewById(R.id.attendee_avatar5);
      if (attendeeAvatar5 == null) {
        break missingId;
      }

      id = "attendeeAvatar6";
      ImageView attendeeAvatar6 = rootView.findViewById(R.id.attendee_avatar6);
      if (attendeeAvatar6 == null) {
        break missingId;
      }

      id = "attendeeAvatar7";
      ImageView attendeeAvatar7 = rootView.findViewById(R.id.attendee_avatar7);
      if (attendeeAvatar7 == null) {
        break missingId;
      }

      id = "attendeeAvatarCount";
      ImageView attendeeAvatarCount = rootView.findViewById(R.id.attendee_avatar_count);
      if (attendeeAvatarCount == null) {
        break missingId;
      }

      id = "horizontalAvatarGroup";
      LinearLayout horizontalAvatarGroup = rootView.findViewById(R.id.horizontal_avatar_group);
      if (horizontalAvatarGroup == null) {
        break missingId;
      }

      // Reached only after all nine lookups return views. The root cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new ViewHorizontal7avatarListBinding((FrameLayout) rootView, attendeeAvatar1,
          attendeeAvatar2, attendeeAvatar3, attendeeAvatar4, attendeeAvatar5, attendeeAvatar6,
          attendeeAvatar7, attendeeAvatarCount, horizontalAvatarGroup);
    }
    // Example: with attendee_avatar5 missing, avatars 1 to 4 pass and the break happens with id
    // "attendeeAvatar5". The message names only that view, even if later ones are also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
