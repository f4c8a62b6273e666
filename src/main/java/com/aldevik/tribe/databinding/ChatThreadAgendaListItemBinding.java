/*
 * Binds the chat_thread_agenda_list_item layout, whose ConstraintLayout root holds two TextViews
 * and two included sections exposed as their own bindings. These are ViewPanelAvatarListBinding
 * for the avatar group and ChatThreadAgendaListMessageItemBinding for the message row. bind looks
 * up four ids in order, wraps each included view with its binding's bind right after finding it,
 * and throws naming the first id missing. inflate just builds the tree and calls bind.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ChatThreadAgendaListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPanelAvatarListBinding chatThreadAgendaListItemAvatarGroup;

  @NonNull
  public final TextView chatThreadAgendaListItemDiscussion;

  @NonNull
  public final TextView chatThreadAgendaListItemTitle;

  /**
   * Its name follows the id chat_thread_list_item_message, without the agenda part the other
   * fields carry. It holds a binding, not a view.
   */
  @NonNull
  public final ChatThreadAgendaListMessageItemBinding chatThreadListItemMessage;

  private ChatThreadAgendaListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPanelAvatarListBinding chatThreadAgendaListItemAvatarGroup,
      @NonNull TextView chatThreadAgendaListItemDiscussion,
      @NonNull TextView chatThreadAgendaListItemTitle,
      @NonNull ChatThreadAgendaListMessageItemBinding chatThreadListItemMessage) {
    this.rootView = rootView;
    this.chatThreadAgendaListItemAvatarGroup = chatThreadAgendaListItemAvatarGroup;
    this.chatThreadAgendaListItemDiscussion = chatThreadAgendaListItemDiscussion;
    this.chatThreadAgendaListItemTitle = chatThreadAgendaListItemTitle;
    this.chatThreadListItemMessage = chatThreadListItemMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatThreadAgendaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatThreadAgendaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches through addView rather than through the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.chat_thread_agenda_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatThreadAgendaListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, naming it in the exception.
    int id;
    String missingId;
    missingId: {
      // A missing avatar group throws at once, naming chatThreadAgendaListItemAvatarGroup, before
      // any nested bind runs.
      id = R.id.chat_thread_agenda_list_item_avatar_group;
      missingId = "chatThreadAgendaListItemAvatarGroup";
      View chatThreadAgendaListItemAvatarGroup = rootView.findViewById(id);
      if (chatThreadAgendaListItemAvatarGroup == null) {
        break missingId;
      }
      // Created before the two text lookups, so this nested bind runs even when a later id is
      // missing and the outer bind then throws.
      ViewPanelAvatarListBinding binding_chatThreadAgendaListItemAvatarGroup = ViewPanelAvatarListBinding.bind(chatThreadAgendaListItemAvatarGroup);

      id = R.id.chat_thread_agenda_list_item_discussion;
      missingId = "chatThreadAgendaListItemDiscussion";
      TextView chatThreadAgendaListItemDiscussion = rootView.findViewById(id);
      if (chatThreadAgendaListItemDiscussion == null) {
        break missingId;
      }

      id = R.id.chat_thread_agenda_list_item_title;
      missingId = "chatThreadAgendaListItemTitle";
      TextView chatThreadAgendaListItemTitle = rootView.findViewById(id);
      if (chatThreadAgendaListItemTitle == null) {
        break missingId;
      }

      id = R.id.chat_thread_list_item_message;
      missingId = "chatThreadListItemMessage";
      View chatThreadListItemMessage = rootView.findViewById(id);
      if (chatThreadListItemMessage == null) {
        break missingId;
      }
      // Through ChatThreadAgendaListMessageItemBinding.bind, the included row must itself contain
      // the avatar and content ids and be a LinearLayout, or that bind throws.
      ChatThreadAgendaListMessageItemBinding binding_chatThreadListItemMessage = ChatThreadAgendaListMessageItemBinding.bind(chatThreadListItemMessage);

      // Receives the two nested bindings in place of their raw views.
      return new ChatThreadAgendaListItemBinding((ConstraintLayout) rootView,
          binding_chatThreadAgendaListItemAvatarGroup, chatThreadAgendaListItemDiscussion,
          chatThreadAgendaListItemTitle, binding_chatThreadListItemMessage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
