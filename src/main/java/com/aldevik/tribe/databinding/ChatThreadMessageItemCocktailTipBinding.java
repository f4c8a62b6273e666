/*
 * Binds the cocktail tip message item of a chat thread, from the
 * chat_thread_message_item_cocktail_tip layout under a FrameLayout root. The twelve child
 * references cover the containers, two images for the self and other side, user name, role, icon,
 * "from where", "who you met", time and a follow toggle. inflate creates the tree and passes its
 * root to bind. bind looks up each child in order and throws a NullPointerException naming the
 * first id it cannot find. Because the constructor is private and only bind calls it, every field
 * of a returned binding is non-null.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.widget.CheckableTextView;

public final class ChatThreadMessageItemCocktailTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout chatThreadMessageCocktailContainer;

  @NonNull
  public final FrameLayout chatThreadMessageGreeting;

  @NonNull
  public final TextView chatThreadMessageItemTime;

  /**
   * The containerView id is a camelCase resource name, unlike the snake_case ids used by the
   * containers above.
   */
  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final TextView fromWhere;

  @NonNull
  public final ImageView otherImage;

  @NonNull
  public final TextView otherUserName;

  @NonNull
  public final ImageView selfImage;

  /**
   * Typed as the project's CheckableTextView; the generic findViewById assignment in bind casts to
   * it, so a plain TextView with this id would raise a ClassCastException.
   */
  @NonNull
  public final CheckableTextView textFollow;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userRole;

  @NonNull
  public final TextView whoYouMet;

  /**
   * Takes the root and all twelve children in the same order as the checks in bind.
   */
  private ChatThreadMessageItemCocktailTipBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout chatThreadMessageCocktailContainer,
      @NonNull FrameLayout chatThreadMessageGreeting,
      @NonNull TextView chatThreadMessageItemTime, @NonNull FrameLayout containerView,
      @NonNull TextView fromWhere, @NonNull ImageView otherImage, @NonNull TextView otherUserName,
      @NonNull ImageView selfImage, @NonNull CheckableTextView textFollow,
      @NonNull ImageView userIcon, @NonNull TextView userRole, @NonNull TextView whoYouMet) {
    this.rootView = rootView;
    this.chatThreadMessageCocktailContainer = chatThreadMessageCocktailContainer;
    this.chatThreadMessageGreeting = chatThreadMessageGreeting;
    this.chatThreadMessageItemTime = chatThreadMessageItemTime;
    this.containerView = containerView;
    this.fromWhere = fromWhere;
    this.otherImage = otherImage;
    this.otherUserName = otherUserName;
    this.selfImage = selfImage;
    this.textFollow = textFollow;
    this.userIcon = userIcon;
    this.userRole = userRole;
    this.whoYouMet = whoYouMet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatThreadMessageItemCocktailTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatThreadMessageItemCocktailTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but never letting the inflater attach means the returned root is always
    // the cocktail tip's own FrameLayout. With attachToParent true it is added by hand, so parent
    // must not be null in that case.
    View root = inflater.inflate(R.layout.chat_thread_message_item_cocktail_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatThreadMessageItemCocktailTipBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing, used in the exception message.
    String missingView;
    // Each lookup records its field name in missingView before searching. With twelve checks, only
    // the earliest missing one is reported: if both otherImage and userRole are absent, the
    // message names "otherImage".
    missingId: {
      missingView = "chatThreadMessageCocktailContainer";
      ConstraintLayout chatThreadMessageCocktailContainer =
          rootView.findViewById(R.id.chat_thread_message_cocktail_container);
      if (chatThreadMessageCocktailContainer == null) {
        break missingId;
      }

      missingView = "chatThreadMessageGreeting";
      // The chat_thread_message_greeting id is typed as a FrameLayout here; each binding casts
      // only within its own layout.
      FrameLayout chatThreadMessageGreeting =
          rootView.findViewById(R.id.chat_thread_message_greeting);
      if (chatThreadMessageGreeting == null) {
        break missingId;
      }

      missingView = "chatThreadMessageItemTime";
      TextView chatThreadMessageItemTime =
          rootView.findViewById(R.id.chat_thread_message_item_time);
      if (chatThreadMessageItemTime == null) {
        break missingId;
      }

      missingView = "containerView";
      FrameLayout containerView = rootView.findViewById(R.id.containerView);
      if (containerView == null) {
        break missingId;
      }

      missingView = "fromWhere";
      TextView fromWhere = rootView.findViewById(R.id.fromWhere);
      if (fromWhere == null) {
        break missingId;
      }

      missingView = "otherImage";
      ImageView otherImage = rootView.findViewById(R.id.otherImage);
      if (otherImage == null) {
        break missingId;
      }

      missingView = "otherUserName";
      TextView otherUserName = rootView.findViewById(R.id.otherUserName);
      if (otherUserName == null) {
        break missingId;
      }

      missingView = "selfImage";
      ImageView selfImage = rootView.findViewById(R.id.selfImage);
      if (selfImage == null) {
        break missingId;
      }

      missingView = "textFollow";
      // Uses the text_follow id, which the follow message binding also looks up, there into a
      // CheckableTextView as well.
      CheckableTextView textFollow = rootView.findViewById(R.id.text_follow);
      if (textFollow == null) {
        break missingId;
      }

      missingView = "userIcon";
      ImageView userIcon = rootView.findViewById(R.id.userIcon);
      if (userIcon == null) {
        break missingId;
      }

      missingView = "userRole";
      TextView userRole = rootView.findViewById(R.id.userRole);
      if (userRole == null) {
        break missingId;
      }

      missingView = "whoYouMet";
      TextView whoYouMet = rootView.findViewById(R.id.whoYouMet);
      if (whoYouMet == null) {
        break missingId;
      }

      // Reached only when all twelve lookups return views; the root must be a FrameLayout for this
      // cast to succeed.
      return new ChatThreadMessageItemCocktailTipBinding((FrameLayout) rootView,
          chatThreadMessageCocktailContainer, chatThreadMessageGreeting, chatThreadMessageItemTime,
          containerView, fromWhere, otherImage, otherUserName, selfImage, textFollow, userIcon,
          userRole, whoYouMet);
    }
    // The message carries the field name set just before the failed lookup, such as "whoYouMet"
    // when only that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
