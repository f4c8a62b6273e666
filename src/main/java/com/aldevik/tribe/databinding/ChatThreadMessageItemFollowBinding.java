/*
 * Binds the follow message item of a chat thread, from the chat_thread_message_item_follow layout,
 * with a ConstraintLayout root. It covers the greeting area and its container, the greeting and
 * meeting texts, a "follow for me" text, time, user icon, a SuperTextView for the other user's
 * info and a CheckableTextView follow toggle. inflate creates the view tree and passes its root to
 * bind. bind resolves the nine children one by one and throws a NullPointerException with the name
 * of the first one missing. The binding is only constructed after all of them are found.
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
import com.aldevik.tribe.widget.CheckableTextView;
import com.aldevik.tribe.widget.SuperTextView;

public final class ChatThreadMessageItemFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatThreadMessageFollowForMe;

  /**
   * Here chat_thread_message_greeting is a ConstraintLayout, while the cocktail tip layout uses
   * the same id for a FrameLayout; the type is fixed per layout by the cast in bind.
   */
  @NonNull
  public final ConstraintLayout chatThreadMessageGreeting;

  @NonNull
  public final LinearLayout chatThreadMessageGreetingContainer;

  @NonNull
  public final TextView chatThreadMessageGreetingMeeting;

  @NonNull
  public final TextView chatThreadMessageGreetingText;

  @NonNull
  public final TextView chatThreadMessageItemTime;

  @NonNull
  public final ImageView chatThreadMessageItemUserIcon;

  /**
   * Declared as the project's SuperTextView, so the lookup in bind casts to that type and fails
   * with a ClassCastException for any other view class.
   */
  @NonNull
  public final SuperTextView chatThreadOtherInfo;

  @NonNull
  public final CheckableTextView textFollow;

  /**
   * Private; bind is the only caller and passes nine children that are all non-null.
   */
  private ChatThreadMessageItemFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatThreadMessageFollowForMe,
      @NonNull ConstraintLayout chatThreadMessageGreeting,
      @NonNull LinearLayout chatThreadMessageGreetingContainer,
      @NonNull TextView chatThreadMessageGreetingMeeting,
      @NonNull TextView chatThreadMessageGreetingText,
      @NonNull TextView chatThreadMessageItemTime,
      @NonNull ImageView chatThreadMessageItemUserIcon, @NonNull SuperTextView chatThreadOtherInfo,
      @NonNull CheckableTextView textFollow) {
    this.rootView = rootView;
    this.chatThreadMessageFollowForMe = chatThreadMessageFollowForMe;
    this.chatThreadMessageGreeting = chatThreadMessageGreeting;
    this.chatThreadMessageGreetingContainer = chatThreadMessageGreetingContainer;
    this.chatThreadMessageGreetingMeeting = chatThreadMessageGreetingMeeting;
    this.chatThreadMessageGreetingText = chatThreadMessageGreetingText;
    this.chatThreadMessageItemTime = chatThreadMessageItemTime;
    this.chatThreadMessageItemUserIcon = chatThreadMessageItemUserIcon;
    this.chatThreadOtherInfo = chatThreadOtherInfo;
    this.textFollow = textFollow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatThreadMessageItemFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatThreadMessageItemFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the item's own root; when
    // attachToParent is true it is added to parent by hand, so parent must not be null. The parent
    // is still passed so the root gets layout parameters that suit it.
    View root = inflater.inflate(R.layout.chat_thread_message_item_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatThreadMessageItemFollowBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing, used in the exception message.
    String missingView;
    // The nine checks run in declaration order, and the first failure breaks out with missingView
    // already naming it. If the greeting container and the user icon are both missing, the message
    // names "chatThreadMessageGreetingContainer".
    missingId: {
      missingView = "chatThreadMessageFollowForMe";
      TextView chatThreadMessageFollowForMe =
          rootView.findViewById(R.id.chat_thread_message_follow_for_me);
      if (chatThreadMessageFollowForMe == null) {
        break missingId;
      }

      missingView = "chatThreadMessageGreeting";
      ConstraintLayout chatThreadMessageGreeting =
          rootView.findViewById(R.id.chat_thread_message_greeting);
      if (chatThreadMessageGreeting == null) {
        break missingId;
      }

      missingView = "chatThreadMessageGreetingContainer";
      LinearLayout chatThreadMessageGreetingContainer =
          rootView.findViewById(R.id.chat_thread_message_greeting_container);
      if (chatThreadMessageGreetingContainer == null) {
        break missingId;
      }

      missingView = "chatThreadMessageGreetingMeeting";
      TextView chatThreadMessageGreetingMeeting =
          rootView.findViewById(R.id.chat_thread_message_greeting_meeting);
      if (chatThreadMessageGreetingMeeting == null) {
        break missingId;
      }

      missingView = "chatThreadMessageGreetingText";
      TextView chatThreadMessageGreetingText =
          rootView.findViewById(R.id.chat_thread_message_greeting_text);
      if (chatThreadMessageGreetingText == null) {
        break missingId;
      }

      missingView = "chatThreadMessageItemTime";
      // The same chat_thread_message_item_time id appears in the other message layouts, but
      // findViewById searches only below this root, so it resolves to this item's view.
      TextView chatThreadMessageItemTime =
          rootView.findViewById(R.id.chat_thread_message_item_time);
      if (chatThreadMessageItemTime == null) {
        break missingId;
      }

      missingView = "chatThreadMessageItemUserIcon";
      ImageView chatThreadMessageItemUserIcon =
          rootView.findViewById(R.id.chat_thread_message_item_user_icon);
      if (chatThreadMessageItemUserIcon == null) {
        break missingId;
      }

      missingView = "chatThreadOtherInfo";
      SuperTextView chatThreadOtherInfo = rootView.findViewById(R.id.chat_thread_other_info);
      if (chatThreadOtherInfo == null) {
        break missingId;
      }

      missingView = "textFollow";
      // Uses the text_follow id, which the cocktail tip binding also looks up; the lookup stays
      // within this item's tree.
      CheckableTextView textFollow = rootView.findViewById(R.id.text_follow);
      if (textFollow == null) {
        break missingId;
      }

      // All nine views were found; the cast requires the root passed to bind to be a
      // ConstraintLayout.
      return new ChatThreadMessageItemFollowBinding((ConstraintLayout) rootView,
          chatThreadMessageFollowForMe, chatThreadMessageGreeting,
          chatThreadMessageGreetingContainer, chatThreadMessageGreetingMeeting,
          chatThreadMessageGreetingText, chatThreadMessageItemTime, chatThreadMessageItemUserIcon,
          chatThreadOtherInfo, textFollow);
    }
    // Only reached through a break, so missingView names the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
