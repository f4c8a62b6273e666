/*
 * Binds the chat_thread_agenda_list_message_item layout: a LinearLayout root with an avatar
 * ImageView and a content TextView. It can be built alone through inflate.
 * ChatThreadAgendaListItemBinding also calls its bind on an included row and keeps the result in
 * its chatThreadListItemMessage field.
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
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ChatThreadAgendaListMessageItemBinding implements ViewBinding {
  /**
   * When bound from ChatThreadAgendaListItemBinding, this is the view that binding found under
   * chat_thread_list_item_message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chatThreadAgendaListMessageItemAvatar;

  @NonNull
  public final TextView chatThreadAgendaListMessageItemContent;

  private ChatThreadAgendaListMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatThreadAgendaListMessageItemAvatar,
      @NonNull TextView chatThreadAgendaListMessageItemContent) {
    this.rootView = rootView;
    this.chatThreadAgendaListMessageItemAvatar = chatThreadAgendaListMessageItemAvatar;
    this.chatThreadAgendaListMessageItemContent = chatThreadAgendaListMessageItemContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatThreadAgendaListMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatThreadAgendaListMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. The root is attached on the next line when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_thread_agenda_list_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatThreadAgendaListMessageItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, naming it in the exception.
    int id;
    String missingId;
    missingId: {
      // If the avatar is absent, the content lookup never runs and the message names
      // chatThreadAgendaListMessageItemAvatar.
      id = R.id.chat_thread_agenda_list_message_item_avatar;
      missingId = "chatThreadAgendaListMessageItemAvatar";
      ImageView chatThreadAgendaListMessageItemAvatar = rootView.findViewById(id);
      if (chatThreadAgendaListMessageItemAvatar == null) {
        break missingId;
      }

      id = R.id.chat_thread_agenda_list_message_item_content;
      missingId = "chatThreadAgendaListMessageItemContent";
      TextView chatThreadAgendaListMessageItemContent = rootView.findViewById(id);
      if (chatThreadAgendaListMessageItemContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout, including
      // when an outer binding passes in a view of another type.
      return new ChatThreadAgendaListMessageItemBinding((LinearLayout) rootView,
          chatThreadAgendaListMessageItemAvatar, chatThreadAgendaListMessageItemContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
