/*
 * Binds the user_list_mic layout, a RelativeLayout root with an action image, subtitle and title
 * texts, and a profile photo. Inflate passes its root to bind, which finds the four views in order
 * and either builds the binding or throws a NullPointerException naming the first missing one.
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

public final class UserListMicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Although the name ends in ActionButton, this view is an ImageView, unlike the Button of the
   * same role in UserListItemBinding. Calls that exist only on Button are unavailable.
   */
  @NonNull
  public final ImageView micUserListItemActionButton;

  @NonNull
  public final TextView micUserListItemSubtitle;

  @NonNull
  public final TextView micUserListItemTitle;

  @NonNull
  public final ImageView micUserProfilePhoto;

  private UserListMicBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView micUserListItemActionButton, @NonNull TextView micUserListItemSubtitle,
      @NonNull TextView micUserListItemTitle, @NonNull ImageView micUserProfilePhoto) {
    this.rootView = rootView;
    this.micUserListItemActionButton = micUserListItemActionButton;
    this.micUserListItemSubtitle = micUserListItemSubtitle;
    this.micUserListItemTitle = micUserListItemTitle;
    this.micUserProfilePhoto = micUserProfilePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListMicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and attaches by hand, so a non-null parent is needed whenever
   * attachToParent is true.
   */
  @NonNull
  public static UserListMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_list_mic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListMicBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name so a missing one can be reported below.
    String missingId;
    // Checked in field order, so the error reports the earliest absent view. The name is the field
    // name, for example micUserProfilePhoto, not mic_user_profile_photo.
    missingId: {
      missingId = "micUserListItemActionButton";
      ImageView micUserListItemActionButton = rootView.findViewById(R.id.mic_user_list_item_action_button);
      if (micUserListItemActionButton == null) {
        break missingId;
      }

      missingId = "micUserListItemSubtitle";
      TextView micUserListItemSubtitle = rootView.findViewById(R.id.mic_user_list_item_subtitle);
      if (micUserListItemSubtitle == null) {
        break missingId;
      }

      missingId = "micUserListItemTitle";
      TextView micUserListItemTitle = rootView.findViewById(R.id.mic_user_list_item_title);
      if (micUserListItemTitle == null) {
        break missingId;
      }

      missingId = "micUserProfilePhoto";
      ImageView micUserProfilePhoto = rootView.findViewById(R.id.mic_user_profile_photo);
      if (micUserProfilePhoto == null) {
        break missingId;
      }

      // The cast requires the given root to be a RelativeLayout. Any other type throws
      // ClassCastException after the four lookups.
      return new UserListMicBinding((RelativeLayout) rootView, micUserListItemActionButton,
          micUserListItemSubtitle, micUserListItemTitle, micUserProfilePhoto);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
