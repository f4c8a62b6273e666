/*
 * Binds the follow-user list row, giving typed access to a checkable follow text, a profile photo,
 * a subtitle and a title inside a RelativeLayout root. Inflation goes through inflate, which
 * always finishes in bind. bind can also be called on a row view that already exists. bind checks
 * the four children in a fixed order, and the private constructor runs only when all of them
 * exist. An incomplete layout therefore ends in an exception naming the first missing field, never
 * in a partly filled binding.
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
import com.aldevik.tribe.widget.CheckableTextView;

public final class FollowUserListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableTextView textFollow;

  @NonNull
  public final ImageView userListItemProfilePhoto;

  @NonNull
  public final TextView userListItemSubtitle;

  @NonNull
  public final TextView userListItemTitle;

  private FollowUserListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckableTextView textFollow, @NonNull ImageView userListItemProfilePhoto,
      @NonNull TextView userListItemSubtitle, @NonNull TextView userListItemTitle) {
    this.rootView = rootView;
    this.textFollow = textFollow;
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
  public static FollowUserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowUserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to the parent only on request. A null parent
    // combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.follow_user_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowUserListItemBinding bind(@NonNull View rootView) {
    int id;
    // Name of the binding field whose view is absent, used in the error message
    String missingId;
    // A labelled block replaces nested ifs: any failed lookup breaks out to the throw with
    // missingId already set. For example, if only the subtitle is missing, the message ends in
    // userListItemSubtitle.
    missingId: {
      id = R.id.text_follow;
      missingId = "textFollow";
      CheckableTextView textFollow = rootView.findViewById(id);
      if (textFollow == null) {
        break missingId;
      }

      id = R.id.user_list_item_profile_photo;
      missingId = "userListItemProfilePhoto";
      ImageView userListItemProfilePhoto = rootView.findViewById(id);
      if (userListItemProfilePhoto == null) {
        break missingId;
      }

      id = R.id.user_list_item_subtitle;
      missingId = "userListItemSubtitle";
      TextView userListItemSubtitle = rootView.findViewById(id);
      if (userListItemSubtitle == null) {
        break missingId;
      }

      id = R.id.user_list_item_title;
      missingId = "userListItemTitle";
      TextView userListItemTitle = rootView.findViewById(id);
      if (userListItemTitle == null) {
        break missingId;
      }

      // All four lookups succeeded at this point. The cast requires the root passed to bind to be
      // a RelativeLayout.
      return new FollowUserListItemBinding((RelativeLayout) rootView, textFollow,
          userListItemProfilePhoto, userListItemSubtitle, userListItemTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
