/*
 * Wraps one inflated greeting chat-message row and holds direct references to its ten required
 * child views, so callers never search the hierarchy themselves. Both inflate overloads end in
 * bind. bind looks up every child by ID once and passes them to the private constructor, and
 * getRoot exposes the ConstraintLayout the row was bound from. A binding never changes after
 * creation, so a caller can keep it next to the root view and reuse its fields on every redraw.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.widget.SuperTextView;

public final class ChatThreadMessageItemGreetingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout chatThreadMessageGreeting;

  @NonNull
  public final LinearLayout chatThreadMessageGreetingContainer;

  @NonNull
  public final TextView chatThreadMessageGreetingForMe;

  @NonNull
  public final TextView chatThreadMessageGreetingMeeting;

  @NonNull
  public final TextView chatThreadMessageGreetingText;

  @NonNull
  public final ImageView chatThreadMessageItemAvatar;

  @NonNull
  public final TextView chatThreadMessageItemTime;

  @NonNull
  public final ImageView chatThreadMessageItemUserIcon;

  /**
   * Typed as the app's SuperTextView, so bind throws ClassCastException rather than reporting a
   * missing ID if the view under chat_thread_other_info is some other class.
   */
  @NonNull
  public final SuperTextView chatThreadOtherInfo;

  @NonNull
  public final RelativeLayout layoutIcon;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private ChatThreadMessageItemGreetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatThreadMessageGreeting,
      @NonNull LinearLayout chatThreadMessageGreetingContainer,
      @NonNull TextView chatThreadMessageGreetingForMe,
      @NonNull TextView chatThreadMessageGreetingMeeting,
      @NonNull TextView chatThreadMessageGreetingText,
      @NonNull ImageView chatThreadMessageItemAvatar, @NonNull TextView chatThreadMessageItemTime,
      @NonNull ImageView chatThreadMessageItemUserIcon,
      @NonNull SuperTextView chatThreadOtherInfo, @NonNull RelativeLayout layoutIcon) {
    this.rootView = rootView;
    this.chatThreadMessageGreeting = chatThreadMessageGreeting;
    this.chatThreadMessageGreetingContainer = chatThreadMessageGreetingContainer;
    this.chatThreadMessageGreetingForMe = chatThreadMessageGreetingForMe;
    this.chatThreadMessageGreetingMeeting = chatThreadMessageGreetingMeeting;
    this.chatThreadMessageGreetingText = chatThreadMessageGreetingText;
    this.chatThreadMessageItemAvatar = chatThreadMessageItemAvatar;
    this.chatThreadMessageItemTime = chatThreadMessageItemTime;
    this.chatThreadMessageItemUserIcon = chatThreadMessageItemUserIcon;
    this.chatThreadOtherInfo = chatThreadOtherInfo;
    this.layoutIcon = layoutIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatThreadMessageItemGreetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached; the
    // caller must add getRoot() to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatThreadMessageItemGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the inflater still uses parent to build
    // layout params but returns the row root itself; attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.chat_thread_message_item_greeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so if a child is missing, bind throws while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ChatThreadMessageItemGreetingBinding bind(@NonNull View rootView) {
    // Assigned only on the failure path: each break leaves the labeled block carrying the name of
    // the first absent view and skips the lookups after it.
    String missingId;
    missingId: {
      // findViewById searches rootView and its descendants; null means the inflated layout has no
      // view with this ID.
      ConstraintLayout chatThreadMessageGreeting = rootView.findViewById(R.id.chat_thread_message_greeting);
      if (chatThreadMessageGreeting == null) {
        missingId = "chatThreadMessageGreeting";
        break missingId;
      }

      LinearLayout chatThreadMessageGreetingContainer = rootView.findViewById(R.id.chat_thread_message_greeting_container);
      if (chatThreadMessageGreetingContainer == null) {
        missingId = "chatThreadMessageGreetingContainer";
        break missingId;
      }

      TextView chatThreadMessageGreetingForMe = rootView.findViewById(R.id.chat_thread_message_greeting_for_me);
      if (chatThreadMessageGreetingForMe == null) {
        missingId = "chatThreadMessageGreetingForMe";
        break missingId;
      }

      TextView chatThreadMessageGreetingMeeting = rootView.findViewById(R.id.chat_thread_message_greeting_meeting);
      if (chatThreadMessageGreetingMeeting == null) {
        missingId = "chatThreadMessageGreetingMeeting";
        break missingId;
      }

      TextView chatThreadMessageGreetingText = rootView.findViewById(R.id.chat_thread_message_greeting_text);
      if (chatThreadMessageGreetingText == null) {
        missingId = "chatThreadMessageGreetingText";
        break missingId;
      }

      ImageView chatThreadMessageItemAvatar = rootView.findViewById(R.id.chat_thread_message_item_avatar);
      if (chatThreadMessageItemAvatar == null) {
        missingId = "chatThreadMessageItemAvatar";
        break missingId;
      }

      TextView chatThreadMessageItemTime = rootView.findViewById(R.id.chat_thread_message_item_time);
      if (chatThreadMessageItemTime == null) {
        missingId = "chatThreadMessageItemTime";
        break missingId;
      }

      ImageView chatThreadMessageItemUserIcon = rootView.findViewById(R.id.chat_thread_message_item_user_icon);
      if (chatThreadMessageItemUserIcon == null) {
        missingId = "chatThreadMessageItemUserIcon";
        break missingId;
      }

      SuperTextView chatThreadOtherInfo = rootView.findViewById(R.id.chat_thread_other_info);
      if (chatThreadOtherInfo == null) {
        missingId = "chatThreadOtherInfo";
        break missingId;
      }

      RelativeLayout layoutIcon = rootView.findViewById(R.id.layout_icon);
      if (layoutIcon == null) {
        missingId = "layoutIcon";
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the root itself to be a
      // ConstraintLayout, or ClassCastException is thrown here.
      return new ChatThreadMessageItemGreetingBinding((ConstraintLayout) rootView,
          chatThreadMessageGreeting, chatThreadMessageGreetingContainer,
          chatThreadMessageGreetingForMe, chatThreadMessageGreetingMeeting,
          chatThreadMessageGreetingText, chatThreadMessageItemAvatar, chatThreadMessageItemTime,
          chatThreadMessageItemUserIcon, chatThreadOtherInfo, layoutIcon);
    }
    // Only the first gap in lookup order is reported: if chat_thread_message_greeting_text is
    // absent, the message reads "Missing required view with ID: chatThreadMessageGreetingText"
    // even when later views are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
