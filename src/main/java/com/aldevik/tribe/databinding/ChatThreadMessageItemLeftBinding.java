/*
 * Binds an inflated left-side chat-message row to its seven required child views, with a
 * LinearLayout as root. inflate creates the row from chat_thread_message_item_left and hands the
 * root to bind. bind resolves each child by ID in a fixed order and either throws on the first one
 * missing or builds the binding through the private constructor. All fields are final, so a
 * binding always describes the one view tree it was made from.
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

public final class ChatThreadMessageItemLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chatThreadMessageItemAvatar;

  @NonNull
  public final TextView chatThreadMessageItemContent;

  /**
   * Declared as plain View, so any view class under this ID passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View chatThreadMessageItemDivider;

  @NonNull
  public final TextView chatThreadMessageItemHeadline;

  @NonNull
  public final TextView chatThreadMessageItemName;

  @NonNull
  public final TextView chatThreadMessageItemTime;

  @NonNull
  public final ImageView superStarBadge;

  /**
   * Private, so instances come only from bind after every argument has been checked for null.
   */
  private ChatThreadMessageItemLeftBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatThreadMessageItemAvatar,
      @NonNull TextView chatThreadMessageItemContent, @NonNull View chatThreadMessageItemDivider,
      @NonNull TextView chatThreadMessageItemHeadline, @NonNull TextView chatThreadMessageItemName,
      @NonNull TextView chatThreadMessageItemTime, @NonNull ImageView superStarBadge) {
    this.rootView = rootView;
    this.chatThreadMessageItemAvatar = chatThreadMessageItemAvatar;
    this.chatThreadMessageItemContent = chatThreadMessageItemContent;
    this.chatThreadMessageItemDivider = chatThreadMessageItemDivider;
    this.chatThreadMessageItemHeadline = chatThreadMessageItemHeadline;
    this.chatThreadMessageItemName = chatThreadMessageItemName;
    this.chatThreadMessageItemTime = chatThreadMessageItemTime;
    this.superStarBadge = superStarBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatThreadMessageItemLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attach; the root is
    // returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatThreadMessageItemLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the row root rather than the parent;
    // attaching happens by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chat_thread_message_item_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatThreadMessageItemLeftBinding bind(@NonNull View rootView) {
    // Holds the name of the first view not found; the labeled block is left with break as soon as
    // one lookup returns null.
    String missingId;
    missingId: {
      ImageView chatThreadMessageItemAvatar = rootView.findViewById(R.id.chat_thread_message_item_avatar);
      if (chatThreadMessageItemAvatar == null) {
        missingId = "chatThreadMessageItemAvatar";
        break missingId;
      }

      TextView chatThreadMessageItemContent = rootView.findViewById(R.id.chat_thread_message_item_content);
      if (chatThreadMessageItemContent == null) {
        missingId = "chatThreadMessageItemContent";
        break missingId;
      }

      View chatThreadMessageItemDivider = rootView.findViewById(R.id.chat_thread_message_item_divider);
      if (chatThreadMessageItemDivider == null) {
        missingId = "chatThreadMessageItemDivider";
        break missingId;
      }

      TextView chatThreadMessageItemHeadline = rootView.findViewById(R.id.chat_thread_message_item_headline);
      if (chatThreadMessageItemHeadline == null) {
        missingId = "chatThreadMessageItemHeadline";
        break missingId;
      }

      TextView chatThreadMessageItemName = rootView.findViewById(R.id.chat_thread_message_item_name);
      if (chatThreadMessageItemName == null) {
        missingId = "chatThreadMessageItemName";
        break missingId;
      }

      TextView chatThreadMessageItemTime = rootView.findViewById(R.id.chat_thread_message_item_time);
      if (chatThreadMessageItemTime == null) {
        missingId = "chatThreadMessageItemTime";
        break missingId;
      }

      // This ID is written in camelCase in the layout, so the R.id constant and the reported name
      // share one spelling.
      ImageView superStarBadge = rootView.findViewById(R.id.superStarBadge);
      if (superStarBadge == null) {
        missingId = "superStarBadge";
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; a different root type throws
      // ClassCastException here instead of the missing-ID error.
      return new ChatThreadMessageItemLeftBinding((LinearLayout) rootView,
          chatThreadMessageItemAvatar, chatThreadMessageItemContent, chatThreadMessageItemDivider,
          chatThreadMessageItemHeadline, chatThreadMessageItemName, chatThreadMessageItemTime,
          superStarBadge);
    }
    // Reached only through a break. For example, a layout lacking
    // chat_thread_message_item_headline yields "Missing required view with ID:
    // chatThreadMessageItemHeadline", and the name, name, time and badge lookups are never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
