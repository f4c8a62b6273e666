/*
 * Binds the right-side chat-message row, which needs only three child views: the message text, its
 * container and the timestamp. inflate creates the row from chat_thread_message_item_right and
 * passes the root to bind. bind resolves each ID, throws on the first one missing, and otherwise
 * wraps a ConstraintLayout root.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ChatThreadMessageItemRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatThreadMessageItemContent;

  @NonNull
  public final LinearLayout chatThreadMessageItemContentContainer;

  @NonNull
  public final TextView chatThreadMessageItemTime;

  private ChatThreadMessageItemRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatThreadMessageItemContent,
      @NonNull LinearLayout chatThreadMessageItemContentContainer,
      @NonNull TextView chatThreadMessageItemTime) {
    this.rootView = rootView;
    this.chatThreadMessageItemContent = chatThreadMessageItemContent;
    this.chatThreadMessageItemContentContainer = chatThreadMessageItemContentContainer;
    this.chatThreadMessageItemTime = chatThreadMessageItemTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatThreadMessageItemRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller attaches getRoot() and supplies layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatThreadMessageItemRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the row itself; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.chat_thread_message_item_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatThreadMessageItemRightBinding bind(@NonNull View rootView) {
    // Set just before each break, so it names exactly the first of the three views whose lookup
    // returned null.
    String missingId;
    missingId: {
      TextView chatThreadMessageItemContent = rootView.findViewById(R.id.chat_thread_message_item_content);
      if (chatThreadMessageItemContent == null) {
        missingId = "chatThreadMessageItemContent";
        break missingId;
      }

      LinearLayout chatThreadMessageItemContentContainer = rootView.findViewById(R.id.chat_thread_message_item_content_container);
      if (chatThreadMessageItemContentContainer == null) {
        missingId = "chatThreadMessageItemContentContainer";
        break missingId;
      }

      TextView chatThreadMessageItemTime = rootView.findViewById(R.id.chat_thread_message_item_time);
      if (chatThreadMessageItemTime == null) {
        missingId = "chatThreadMessageItemTime";
        break missingId;
      }

      // Runs only if all three lookups found a view; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ChatThreadMessageItemRightBinding((ConstraintLayout) rootView,
          chatThreadMessageItemContent, chatThreadMessageItemContentContainer,
          chatThreadMessageItemTime);
    }
    // The name in the message is the field name, not the layout ID; for example, a missing
    // chat_thread_message_item_time is reported as chatThreadMessageItemTime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
