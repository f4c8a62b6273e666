/*
 * Holds the six child views of a join notice row under a ConstraintLayout root: a user icon and a
 * badge ImageView, a LinearLayout container, and three TextViews for role, tip and name. inflate
 * creates the row from its layout detached, attaches it when asked and passes it to bind. bind
 * resolves each id in order and either returns the filled holder or throws naming the first absent
 * view.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ItemUserJoinGroupChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatThreadMessageItemUserIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView role;

  @NonNull
  public final ImageView superStarBadgeJoinTip;

  @NonNull
  public final TextView userJoinTip;

  @NonNull
  public final TextView userName;

  private ItemUserJoinGroupChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatThreadMessageItemUserIcon, @NonNull LinearLayout container,
      @NonNull TextView role, @NonNull ImageView superStarBadgeJoinTip,
      @NonNull TextView userJoinTip, @NonNull TextView userName) {
    this.rootView = rootView;
    this.chatThreadMessageItemUserIcon = chatThreadMessageItemUserIcon;
    this.container = container;
    this.role = role;
    this.superStarBadgeJoinTip = superStarBadgeJoinTip;
    this.userJoinTip = userJoinTip;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserJoinGroupChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserJoinGroupChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this step the parent only supplies layout params; the returned view is the row itself.
    View root = inflater.inflate(R.layout.item_user_join_group_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserJoinGroupChannelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    int id;
    String missingId;
    missingId: {
      id = R.id.chat_thread_message_item_user_icon;
      ImageView chatThreadMessageItemUserIcon = rootView.findViewById(id);
      if (chatThreadMessageItemUserIcon == null) {
        missingId = "chatThreadMessageItemUserIcon";
        break missingId;
      }

      // This id comes from another package's R class rather than the app's own, so the layout's
      // container must carry that id for the lookup to succeed.
      id = com.appboy.ui.R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        missingId = "container";
        break missingId;
      }

      id = R.id.role;
      TextView role = rootView.findViewById(id);
      if (role == null) {
        missingId = "role";
        break missingId;
      }

      // The badge is required like every other field. If the layout omits it, the whole bind fails
      // instead of leaving the field null.
      id = R.id.superStarBadgeJoinTip;
      ImageView superStarBadgeJoinTip = rootView.findViewById(id);
      if (superStarBadgeJoinTip == null) {
        missingId = "superStarBadgeJoinTip";
        break missingId;
      }

      id = R.id.userJoinTip;
      TextView userJoinTip = rootView.findViewById(id);
      if (userJoinTip == null) {
        missingId = "userJoinTip";
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        missingId = "userName";
        break missingId;
      }

      // The root is cast to ConstraintLayout to match getRoot's type, so a root of any other class
      // fails here.
      return new ItemUserJoinGroupChannelBinding((ConstraintLayout) rootView,
          chatThreadMessageItemUserIcon, container, role, superStarBadgeJoinTip, userJoinTip,
          userName);
    }
    // Example: if only userJoinTip is absent, the first four lookups succeed and the message ends
    // with 'userJoinTip'.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
