/*
 * Holds typed references to the views of the view_horizontal_avatar_list layout: five avatar
 * ImageViews, a count TextView and an inner RelativeLayout group. Callers get an instance from
 * inflate, which builds the layout and hands its root to bind, or by calling bind on a hierarchy
 * already inflated from that layout. bind resolves each child by resource id and passes them, with
 * the root cast to RelativeLayout, to the private constructor, so a built instance never holds a
 * null field. The fields are final and set once; nothing here refreshes them if the hierarchy
 * changes later.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ViewHorizontalAvatarListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
  public final TextView attendeeAvatarCount;

  /**
   * findViewById also checks the view it is called on, so this can be the same object as rootView
   * if the layout puts this id on the root.
   */
  @NonNull
  public final RelativeLayout horizontalAvatarGroup;

  private ViewHorizontalAvatarListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView attendeeAvatar1, @NonNull ImageView attendeeAvatar2,
      @NonNull ImageView attendeeAvatar3, @NonNull ImageView attendeeAvatar4,
      @NonNull ImageView attendeeAvatar5, @NonNull TextView attendeeAvatarCount,
      @NonNull RelativeLayout horizontalAvatarGroup) {
    this.rootView = rootView;
    this.attendeeAvatar1 = attendeeAvatar1;
    this.attendeeAvatar2 = attendeeAvatar2;
    this.attendeeAvatar3 = attendeeAvatar3;
    this.attendeeAvatar4 = attendeeAvatar4;
    this.attendeeAvatar5 = attendeeAvatar5;
    this.attendeeAvatarCount = attendeeAvatarCount;
    this.horizontalAvatarGroup = horizontalAvatarGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontalAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizontalAvatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent; bind needs that root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.view_horizontal_avatar_list, parent, false);
    if (attachToParent) {
      // On this branch parent must be non-null, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHorizontalAvatarListBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by name.
    int id;
    String missingName;
    missingId: {
      id = R.id.attendee_avatar1;
      ImageView attendeeAvatar1 = (ImageView) rootView.findViewById(id);
      if (attendeeAvatar1 == null) {
        missingName = "attendeeAvatar1";
        break missingId;
      }

      id = R.id.attendee_avatar2;
      ImageView attendeeAvatar2 = (ImageView) rootView.findViewById(id);
      if (attendeeAvatar2 == null) {
        missingName = "attendeeAvatar2";
        break missingId;
      }

      id = R.id.attendee_avatar3;
      ImageView attendeeAvatar3 = (ImageView) rootView.findViewById(id);
      if (attendeeAvatar3 == null) {
        missingName = "attendeeAvatar3";
        break missingId;
      }

      id = R.id.attendee_avatar4;
      ImageView attendeeAvatar4 = (ImageView) rootView.findViewById(id);
      if (attendeeAvatar4 == null) {
        missingName = "attendeeAvatar4";
        break missingId;
      }

      id = R.id.attendee_avatar5;
      ImageView attendeeAvatar5 = (ImageView) rootView.findViewById(id);
      if (attendeeAvatar5 == null) {
        missingName = "attendeeAvatar5";
        break missingId;
      }

      id = R.id.attendee_avatar_count;
      TextView attendeeAvatarCount = (TextView) rootView.findViewById(id);
      if (attendeeAvatarCount == null) {
        missingName = "attendeeAvatarCount";
        break missingId;
      }

      id = R.id.horizontal_avatar_group;
      RelativeLayout horizontalAvatarGroup = (RelativeLayout) rootView.findViewById(id);
      if (horizontalAvatarGroup == null) {
        missingName = "horizontalAvatarGroup";
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child was found.
      return new ViewHorizontalAvatarListBinding((RelativeLayout) rootView, attendeeAvatar1,
          attendeeAvatar2, attendeeAvatar3, attendeeAvatar4, attendeeAvatar5, attendeeAvatarCount,
          horizontalAvatarGroup);
    }
    // Reached only by a break out of the labelled block, so missingName is always set here; e.g.
    // if attendee_avatar3 is absent the message ends with attendeeAvatar3 and the later ids are
    // never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
