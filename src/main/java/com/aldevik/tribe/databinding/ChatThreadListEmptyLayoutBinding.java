/*
 * Binds the empty-state views of the chat thread list: two texts, an image and a button in the
 * chat_thread_list_empty_layout layout. The inflate overloads inflate that layout and pass its
 * root to bind. bind checks the four children in a fixed order and stops at the first missing one,
 * which ends in a NullPointerException naming it. A binding is only built once every lookup has
 * succeeded, so all of its public fields are non-null.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ChatThreadListEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView threadMessagesEmptyDescription;

  @NonNull
  public final ImageView threadMessagesEmptyImage;

  @NonNull
  public final TextView threadMessagesEmptySubtitle;

  @NonNull
  public final Button threadMessagesEmptyTips;

  /**
   * Private, so the only way to get an instance is through bind, after every argument has been
   * found.
   */
  private ChatThreadListEmptyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView threadMessagesEmptyDescription,
      @NonNull ImageView threadMessagesEmptyImage, @NonNull TextView threadMessagesEmptySubtitle,
      @NonNull Button threadMessagesEmptyTips) {
    this.rootView = rootView;
    this.threadMessagesEmptyDescription = threadMessagesEmptyDescription;
    this.threadMessagesEmptyImage = threadMessagesEmptyImage;
    this.threadMessagesEmptySubtitle = threadMessagesEmptySubtitle;
    this.threadMessagesEmptyTips = threadMessagesEmptyTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatThreadListEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, so nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatThreadListEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater. The root is inflated against
    // the parent for its layout parameters and added by hand, so the returned binding always wraps
    // the inflated root itself. Calling with attachToParent true and a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.chat_thread_list_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatThreadListEmptyLayoutBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing, used in the exception message.
    String missingView;
    // The lookups run in declaration order. If both the subtitle and the button are missing, only
    // "threadMessagesEmptySubtitle" appears in the message, because the first failed check breaks
    // out of the block.
    missingId: {
      missingView = "threadMessagesEmptyDescription";
      TextView threadMessagesEmptyDescription =
          rootView.findViewById(R.id.thread_messages_empty_description);
      if (threadMessagesEmptyDescription == null) {
        break missingId;
      }

      missingView = "threadMessagesEmptyImage";
      // findViewById is generic, so each assignment casts to the declared type; a view with this
      // id that is not an ImageView would throw a ClassCastException rather than the missing-view
      // error.
      ImageView threadMessagesEmptyImage = rootView.findViewById(R.id.thread_messages_empty_image);
      if (threadMessagesEmptyImage == null) {
        break missingId;
      }

      missingView = "threadMessagesEmptySubtitle";
      TextView threadMessagesEmptySubtitle =
          rootView.findViewById(R.id.thread_messages_empty_subtitle);
      if (threadMessagesEmptySubtitle == null) {
        break missingId;
      }

      missingView = "threadMessagesEmptyTips";
      Button threadMessagesEmptyTips = rootView.findViewById(R.id.thread_messages_empty_tips);
      if (threadMessagesEmptyTips == null) {
        break missingId;
      }

      // All four views were found; the root is assumed to be a ConstraintLayout, and a root of
      // another type fails here with a ClassCastException.
      return new ChatThreadListEmptyLayoutBinding((ConstraintLayout) rootView,
          threadMessagesEmptyDescription, threadMessagesEmptyImage, threadMessagesEmptySubtitle,
          threadMessagesEmptyTips);
    }
    // The message is built from the last value written to missingView before the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
