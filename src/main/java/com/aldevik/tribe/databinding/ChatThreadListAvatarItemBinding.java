/*
 * Holds typed references to the views of the chat_thread_list_avatar_item layout: a count text, an
 * image and an inner RelativeLayout. Either inflate builds the view tree from that layout and
 * hands its root to bind. bind finds the three children by id and builds the binding only when all
 * of them exist; if one is missing it throws a NullPointerException that names the first one
 * missing. getRoot returns the same root view that bind received.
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

public final class ChatThreadListAvatarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView avatarCount;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final RelativeLayout chatThreadListAvatarItemLayout;

  private ChatThreadListAvatarItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avatarCount, @NonNull ImageView avatarView,
      @NonNull RelativeLayout chatThreadListAvatarItemLayout) {
    this.rootView = rootView;
    this.avatarCount = avatarCount;
    this.avatarView = avatarView;
    this.chatThreadListAvatarItemLayout = chatThreadListAvatarItemLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatThreadListAvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the result is a free-standing view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatThreadListAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters that suit it, but attaching is done
    // by hand afterwards so that inflate returns the layout's own root rather than the parent;
    // with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.chat_thread_list_avatar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatThreadListAvatarItemBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing, used in the exception message.
    String missingView;
    // Each step sets missingView before its lookup, so breaking out of this block leaves the name
    // of the view not found: if avatar_count is found but avatar_view is not, the message ends in
    // "avatarView".
    missingId: {
      missingView = "avatarCount";
      TextView avatarCount = rootView.findViewById(R.id.avatar_count);
      if (avatarCount == null) {
        break missingId;
      }

      missingView = "avatarView";
      ImageView avatarView = rootView.findViewById(R.id.avatar_view);
      if (avatarView == null) {
        break missingId;
      }

      missingView = "chatThreadListAvatarItemLayout";
      RelativeLayout chatThreadListAvatarItemLayout =
          rootView.findViewById(R.id.chat_thread_list_avatar_item_layout);
      if (chatThreadListAvatarItemLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast assumes the layout's root is a
      // RelativeLayout.
      return new ChatThreadListAvatarItemBinding((RelativeLayout) rootView, avatarCount, avatarView,
          chatThreadListAvatarItemLayout);
    }
    // Only reached through a break, so missingView always holds the field name of the failed
    // lookup, not its resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
