/*
 * Binds a left-side agenda message item in a chat thread, from the
 * chat_thread_message_agenda_item_left layout. It holds an avatar image, four text views for
 * content, headline, name and time, and a badge image. inflate produces the view tree and passes
 * its root to bind. bind finds each of the six children by id in a fixed order and fails fast with
 * a NullPointerException naming the first absent one. A successfully built binding therefore never
 * has a null field.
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

public final class ChatThreadMessageAgendaItemLeftBinding implements ViewBinding {
  /**
   * The RelativeLayout passed to bind and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatThreadMessageItemAvatar;

  @NonNull
  public final TextView chatThreadMessageItemContent;

  @NonNull
  public final TextView chatThreadMessageItemHeadline;

  @NonNull
  public final TextView chatThreadMessageItemName;

  @NonNull
  public final TextView chatThreadMessageItemTime;

  @NonNull
  public final ImageView superStarBadge;

  /**
   * Private; instances exist only after bind has found all six views.
   */
  private ChatThreadMessageAgendaItemLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatThreadMessageItemAvatar,
      @NonNull TextView chatThreadMessageItemContent,
      @NonNull TextView chatThreadMessageItemHeadline, @NonNull TextView chatThreadMessageItemName,
      @NonNull TextView chatThreadMessageItemTime, @NonNull ImageView superStarBadge) {
    this.rootView = rootView;
    this.chatThreadMessageItemAvatar = chatThreadMessageItemAvatar;
    this.chatThreadMessageItemContent = chatThreadMessageItemContent;
    this.chatThreadMessageItemHeadline = chatThreadMessageItemHeadline;
    this.chatThreadMessageItemName = chatThreadMessageItemName;
    this.chatThreadMessageItemTime = chatThreadMessageItemTime;
    this.superStarBadge = superStarBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatThreadMessageAgendaItemLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatThreadMessageAgendaItemLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the item root itself; if requested,
    // attaching is then done by hand, and this needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_thread_message_agenda_item_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatThreadMessageAgendaItemLeftBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing, used in the exception message.
    String missingView;
    // The order of the six checks decides which name is reported. If content and name are both
    // missing, only "chatThreadMessageItemContent" is reported, since that check comes first.
    missingId: {
      missingView = "chatThreadMessageItemAvatar";
      ImageView chatThreadMessageItemAvatar =
          rootView.findViewById(R.id.chat_thread_message_item_avatar);
      if (chatThreadMessageItemAvatar == null) {
        break missingId;
      }

      missingView = "chatThreadMessageItemContent";
      TextView chatThreadMessageItemContent =
          rootView.findViewById(R.id.chat_thread_message_item_content);
      if (chatThreadMessageItemContent == null) {
        break missingId;
      }

      missingView = "chatThreadMessageItemHeadline";
      TextView chatThreadMessageItemHeadline =
          rootView.findViewById(R.id.chat_thread_message_item_headline);
      if (chatThreadMessageItemHeadline == null) {
        break missingId;
      }

      missingView = "chatThreadMessageItemName";
      TextView chatThreadMessageItemName =
          rootView.findViewById(R.id.chat_thread_message_item_name);
      if (chatThreadMessageItemName == null) {
        break missingId;
      }

      missingView = "chatThreadMessageItemTime";
      TextView chatThreadMessageItemTime =
          rootView.findViewById(R.id.chat_thread_message_item_time);
      if (chatThreadMessageItemTime == null) {
        break missingId;
      }

      missingView = "superStarBadge";
      // The id here is superStarBadge, spelled differently from the supperStarBadge id used in the
      // thread list row.
      ImageView superStarBadge = rootView.findViewById(R.id.superStarBadge);
      if (superStarBadge == null) {
        break missingId;
      }

      // All checks passed; the cast throws a ClassCastException if the layout root is not a
      // RelativeLayout.
      return new ChatThreadMessageAgendaItemLeftBinding((RelativeLayout) rootView,
          chatThreadMessageItemAvatar, chatThreadMessageItemContent, chatThreadMessageItemHeadline,
          chatThreadMessageItemName, chatThreadMessageItemTime, superStarBadge);
    }
    // Only reachable via a break, so missingView names the view whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
