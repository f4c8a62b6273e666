/*
 * Binds the user_list_item layout, a RelativeLayout root with a badge image, an action Button, a
 * profile photo and two text lines. Inflate hands the root to bind, which resolves the five views
 * in order and either creates the binding or throws a NullPointerException naming the first view
 * not found.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class UserListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses the same R.id.superStarBadge as TalkCommentListItemBinding. Lookups are scoped to this
   * layout's tree, so the shared ID does not mix the two layouts.
   */
  @NonNull
  public final ImageView superStarBadge;

  @NonNull
  public final Button userListItemActionButton;

  @NonNull
  public final ImageView userListItemProfilePhoto;

  @NonNull
  public final TextView userListItemSubtitle;

  @NonNull
  public final TextView userListItemTitle;

  private UserListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView superStarBadge,
      @NonNull Button userListItemActionButton, @NonNull ImageView userListItemProfilePhoto,
      @NonNull TextView userListItemSubtitle, @NonNull TextView userListItemTitle) {
    this.rootView = rootView;
    this.superStarBadge = superStarBadge;
    this.userListItemActionButton = userListItemActionButton;
    this.userListItemProfilePhoto = userListItemProfilePhoto;
    this.userListItemSubtitle = userListItemSubtitle;
    this.userListItemTitle = userListItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the view manually when asked, so bind always gets the
   * RelativeLayout root. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListItemBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name so a missing one can be reported below.
    String missingId;
    // The badge is checked first. If the badge and any later view are both missing, the message
    // names superStarBadge.
    missingId: {
      missingId = "superStarBadge";
      ImageView superStarBadge = rootView.findViewById(R.id.superStarBadge);
      if (superStarBadge == null) {
        break missingId;
      }

      missingId = "userListItemActionButton";
      Button userListItemActionButton = rootView.findViewById(R.id.user_list_item_action_button);
      if (userListItemActionButton == null) {
        break missingId;
      }

      missingId = "userListItemProfilePhoto";
      ImageView userListItemProfilePhoto = rootView.findViewById(R.id.user_list_item_profile_photo);
      if (userListItemProfilePhoto == null) {
        break missingId;
      }

      missingId = "userListItemSubtitle";
      TextView userListItemSubtitle = rootView.findViewById(R.id.user_list_item_subtitle);
      if (userListItemSubtitle == null) {
        break missingId;
      }

      missingId = "userListItemTitle";
      TextView userListItemTitle = rootView.findViewById(R.id.user_list_item_title);
      if (userListItemTitle == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root and throws ClassCastException for any other type
      // after all five lookups succeed.
      return new UserListItemBinding((RelativeLayout) rootView, superStarBadge,
          userListItemActionButton, userListItemProfilePhoto, userListItemSubtitle,
          userListItemTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
