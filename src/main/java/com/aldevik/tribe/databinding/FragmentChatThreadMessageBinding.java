/*
 * Binds the message list, input box, its container, send button, counter, limit hint, new-message
 * indicator and a nested empty-state binding of one inflated layout under a ConstraintLayout root.
 * inflate builds the hierarchy and hands it to bind. bind walks the eight ids in a fixed order,
 * wrapping the empty-state view with ChatThreadListEmptyLayoutBinding.bind as soon as it is found.
 * It returns a binding only if every lookup succeeds, and otherwise throws naming the first view
 * not found.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class FragmentChatThreadMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds a nested binding rather than a view; its root is the view under
   * R.id.chat_thread_message_empty_view.
   */
  @NonNull
  public final ChatThreadListEmptyLayoutBinding chatThreadMessageEmptyView;

  @NonNull
  public final EditText chatThreadMessageInput;

  @NonNull
  public final RelativeLayout chatThreadMessageInputContainer;

  @NonNull
  public final RecyclerView chatThreadMessageListView;

  @NonNull
  public final ImageView chatThreadMessageSendButton;

  @NonNull
  public final TextView messageCharacterCounter;

  @NonNull
  public final TextView messageInputLimitTipsText;

  @NonNull
  public final TextView newMessageIndicator;

  private FragmentChatThreadMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatThreadListEmptyLayoutBinding chatThreadMessageEmptyView,
      @NonNull EditText chatThreadMessageInput,
      @NonNull RelativeLayout chatThreadMessageInputContainer,
      @NonNull RecyclerView chatThreadMessageListView,
      @NonNull ImageView chatThreadMessageSendButton, @NonNull TextView messageCharacterCounter,
      @NonNull TextView messageInputLimitTipsText, @NonNull TextView newMessageIndicator) {
    this.rootView = rootView;
    this.chatThreadMessageEmptyView = chatThreadMessageEmptyView;
    this.chatThreadMessageInput = chatThreadMessageInput;
    this.chatThreadMessageInputContainer = chatThreadMessageInputContainer;
    this.chatThreadMessageListView = chatThreadMessageListView;
    this.chatThreadMessageSendButton = chatThreadMessageSendButton;
    this.messageCharacterCounter = messageCharacterCounter;
    this.messageInputLimitTipsText = messageInputLimitTipsText;
    this.newMessageIndicator = newMessageIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatThreadMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatThreadMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent contributes only layout parameters. If
    // attachToParent is true it is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_thread_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatThreadMessageBinding bind(@NonNull View rootView) {
    int id;
    String idName;
    // Before each lookup, id and idName are updated so a break reports the right view. For
    // example, if only the character counter is absent, five lookups pass and the message ends
    // with "messageCharacterCounter".
    missingId: {
      id = R.id.chat_thread_message_empty_view;
      idName = "chatThreadMessageEmptyView";
      View chatThreadMessageEmptyView = rootView.findViewById(id);
      if (chatThreadMessageEmptyView == null) {
        break missingId;
      }
      // The nested bind runs before the other seven lookups, so it is done even when a later view
      // is absent and the method throws. Exceptions from it pass out unchanged.
      ChatThreadListEmptyLayoutBinding binding_chatThreadMessageEmptyView = ChatThreadListEmptyLayoutBinding.bind(chatThreadMessageEmptyView);

      id = R.id.chat_thread_message_input;
      idName = "chatThreadMessageInput";
      EditText chatThreadMessageInput = rootView.findViewById(id);
      if (chatThreadMessageInput == null) {
        break missingId;
      }

      id = R.id.chat_thread_message_input_container;
      idName = "chatThreadMessageInputContainer";
      RelativeLayout chatThreadMessageInputContainer = rootView.findViewById(id);
      if (chatThreadMessageInputContainer == null) {
        break missingId;
      }

      id = R.id.chat_thread_message_list_view;
      idName = "chatThreadMessageListView";
      RecyclerView chatThreadMessageListView = rootView.findViewById(id);
      if (chatThreadMessageListView == null) {
        break missingId;
      }

      id = R.id.chat_thread_message_send_button;
      idName = "chatThreadMessageSendButton";
      ImageView chatThreadMessageSendButton = rootView.findViewById(id);
      if (chatThreadMessageSendButton == null) {
        break missingId;
      }

      // The resource id message_character_counter is reported under the field name
      // "messageCharacterCounter" if it is not found.
      id = R.id.message_character_counter;
      idName = "messageCharacterCounter";
      TextView messageCharacterCounter = rootView.findViewById(id);
      if (messageCharacterCounter == null) {
        break missingId;
      }

      id = R.id.message_input_limit_tips_text;
      idName = "messageInputLimitTipsText";
      TextView messageInputLimitTipsText = rootView.findViewById(id);
      if (messageInputLimitTipsText == null) {
        break missingId;
      }

      id = R.id.newMessageIndicator;
      idName = "newMessageIndicator";
      TextView newMessageIndicator = rootView.findViewById(id);
      if (newMessageIndicator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException after all
      // eight lookups succeed.
      return new FragmentChatThreadMessageBinding((ConstraintLayout) rootView,
          binding_chatThreadMessageEmptyView, chatThreadMessageInput, chatThreadMessageInputContainer,
          chatThreadMessageListView, chatThreadMessageSendButton, messageCharacterCounter,
          messageInputLimitTipsText, newMessageIndicator);
    }
    // Reached only by a break, so idName is the field name of the first lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
