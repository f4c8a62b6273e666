/*
 * Binds one row of the chat thread list from the chat_thread_list_item layout. The row has a
 * title, subtitle, time, unread count, a badge image and an avatar group. The avatar group is not
 * kept as a raw view: bind passes it to ViewPanelAvatarListBinding.bind and stores the nested
 * binding that comes back. inflate creates the row and defers to bind. bind checks seven ids in
 * order and throws a NullPointerException naming the first one it cannot find, so a constructed
 * binding always holds every view.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ChatThreadListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the avatar group view, so its own children are reached through
   * this field rather than through lookups here.
   */
  @NonNull
  public final ViewPanelAvatarListBinding chatThreadListItemAvatarGroup;

  @NonNull
  public final ConstraintLayout chatThreadListItemLayout;

  @NonNull
  public final TextView chatThreadListItemSubtitle;

  @NonNull
  public final TextView chatThreadListItemTime;

  @NonNull
  public final TextView chatThreadListItemTitle;

  @NonNull
  public final TextView chatThreadListItemUnreadCount;

  @NonNull
  public final ImageView supperStarBadge;

  /**
   * Private constructor; bind is the only caller and passes the nested avatar binding, not the raw
   * group view.
   */
  private ChatThreadListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPanelAvatarListBinding chatThreadListItemAvatarGroup,
      @NonNull ConstraintLayout chatThreadListItemLayout,
      @NonNull TextView chatThreadListItemSubtitle, @NonNull TextView chatThreadListItemTime,
      @NonNull TextView chatThreadListItemTitle, @NonNull TextView chatThreadListItemUnreadCount,
      @NonNull ImageView supperStarBadge) {
    this.rootView = rootView;
    this.chatThreadListItemAvatarGroup = chatThreadListItemAvatarGroup;
    this.chatThreadListItemLayout = chatThreadListItemLayout;
    this.chatThreadListItemSubtitle = chatThreadListItemSubtitle;
    this.chatThreadListItemTime = chatThreadListItemTime;
    this.chatThreadListItemTitle = chatThreadListItemTitle;
    this.chatThreadListItemUnreadCount = chatThreadListItemUnreadCount;
    this.supperStarBadge = supperStarBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatThreadListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatThreadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout parameters but never attached by the inflater, so
    // the view returned and bound is the row root. When attachToParent is true it is added to
    // parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.chat_thread_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatThreadListItemBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing, used in the exception message.
    String missingView;
    // The labelled block lets each failed lookup jump straight to the throw below. Before each
    // jump, missingView has already been set to the name of the view that failed.
    missingId: {
      missingView = "chatThreadListItemAvatarGroup";
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View chatThreadListItemAvatarGroup =
          rootView.findViewById(R.id.chat_thread_list_item_avatar_group);
      if (chatThreadListItemAvatarGroup == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if it throws, none of the later
      // views in this row are checked.
      ViewPanelAvatarListBinding binding__chatThreadListItemAvatarGroup = ViewPanelAvatarListBinding.bind(chatThreadListItemAvatarGroup);

      missingView = "chatThreadListItemLayout";
      ConstraintLayout chatThreadListItemLayout =
          rootView.findViewById(R.id.chat_thread_list_item_layout);
      if (chatThreadListItemLayout == null) {
        break missingId;
      }

      missingView = "chatThreadListItemSubtitle";
      TextView chatThreadListItemSubtitle =
          rootView.findViewById(R.id.chat_thread_list_item_subtitle);
      if (chatThreadListItemSubtitle == null) {
        break missingId;
      }

      missingView = "chatThreadListItemTime";
      TextView chatThreadListItemTime = rootView.findViewById(R.id.chat_thread_list_item_time);
      if (chatThreadListItemTime == null) {
        break missingId;
      }

      missingView = "chatThreadListItemTitle";
      TextView chatThreadListItemTitle = rootView.findViewById(R.id.chat_thread_list_item_title);
      if (chatThreadListItemTitle == null) {
        break missingId;
      }

      missingView = "chatThreadListItemUnreadCount";
      TextView chatThreadListItemUnreadCount =
          rootView.findViewById(R.id.chat_thread_list_item_unread_count);
      if (chatThreadListItemUnreadCount == null) {
        break missingId;
      }

      missingView = "supperStarBadge";
      // The field and id are spelled supperStarBadge here, so the message for this case reads
      // "supperStarBadge".
      ImageView supperStarBadge = rootView.findViewById(R.id.supperStarBadge);
      if (supperStarBadge == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires the root to be a ConstraintLayout.
      return new ChatThreadListItemBinding((ConstraintLayout) rootView,
          binding__chatThreadListItemAvatarGroup, chatThreadListItemLayout,
          chatThreadListItemSubtitle, chatThreadListItemTime, chatThreadListItemTitle,
          chatThreadListItemUnreadCount, supperStarBadge);
    }
    // missingView holds the first failed name in the checking order, for example
    // "chatThreadListItemTime" when subtitle is found but time is not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
