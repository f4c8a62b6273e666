/*
 * Gives typed access to the eight child views of the chat_intro_page1 layout under a
 * ConstraintLayout root. The inflate overloads build the tree and always route through bind. bind
 * checks each id in a fixed order and builds the instance only if all are present, otherwise it
 * throws, naming the first one missing. Ids such as spark_chat_intro_main_title also appear in the
 * page 2 and page 3 bindings. Because each bind searches only below its own root, the shared id
 * never picks up another page's view.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ChatIntroPage1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view type carrying spark_chat_intro_box satisfies bind, and callers
   * get no widget-specific methods from this field.
   */
  @NonNull
  public final View sparkChatIntroBox;

  @NonNull
  public final ImageView sparkChatIntroExampleUserLeft;

  @NonNull
  public final ImageView sparkChatIntroExampleUserRight;

  @NonNull
  public final TextView sparkChatIntroMainTitle;

  @NonNull
  public final TextView sparkChatIntroSubTitle;

  @NonNull
  public final TextView sparkChatIntroText1;

  @NonNull
  public final TextView sparkChatIntroText2;

  @NonNull
  public final TextView sparkChatIntroText3;

  private ChatIntroPage1Binding(@NonNull ConstraintLayout rootView,
      @NonNull View sparkChatIntroBox, @NonNull ImageView sparkChatIntroExampleUserLeft,
      @NonNull ImageView sparkChatIntroExampleUserRight, @NonNull TextView sparkChatIntroMainTitle,
      @NonNull TextView sparkChatIntroSubTitle, @NonNull TextView sparkChatIntroText1,
      @NonNull TextView sparkChatIntroText2, @NonNull TextView sparkChatIntroText3) {
    this.rootView = rootView;
    this.sparkChatIntroBox = sparkChatIntroBox;
    this.sparkChatIntroExampleUserLeft = sparkChatIntroExampleUserLeft;
    this.sparkChatIntroExampleUserRight = sparkChatIntroExampleUserRight;
    this.sparkChatIntroMainTitle = sparkChatIntroMainTitle;
    this.sparkChatIntroSubTitle = sparkChatIntroSubTitle;
    this.sparkChatIntroText1 = sparkChatIntroText1;
    this.sparkChatIntroText2 = sparkChatIntroText2;
    this.sparkChatIntroText3 = sparkChatIntroText3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatIntroPage1Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatIntroPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next line rather than to the inflater, so the returned root is the
    // inflated layout itself whether or not it was added to parent. Passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.chat_intro_page1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatIntroPage1Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, naming it in the exception.
    int id;
    String missingId;
    missingId: {
      // First lookup; if it fails, nothing else is searched. For a tree that has every id except
      // spark_chat_intro_text2, seven lookups run, six succeed, and the message ends in
      // sparkChatIntroText2.
      id = R.id.spark_chat_intro_box;
      missingId = "sparkChatIntroBox";
      View sparkChatIntroBox = rootView.findViewById(id);
      if (sparkChatIntroBox == null) {
        break missingId;
      }

      id = R.id.spark_chat_intro_example_user_left;
      missingId = "sparkChatIntroExampleUserLeft";
      ImageView sparkChatIntroExampleUserLeft = rootView.findViewById(id);
      if (sparkChatIntroExampleUserLeft == null) {
        break missingId;
      }

      id = R.id.spark_chat_intro_example_user_right;
      missingId = "sparkChatIntroExampleUserRight";
      ImageView sparkChatIntroExampleUserRight = rootView.findViewById(id);
      if (sparkChatIntroExampleUserRight == null) {
        break missingId;
      }

      id = R.id.spark_chat_intro_main_title;
      missingId = "sparkChatIntroMainTitle";
      TextView sparkChatIntroMainTitle = rootView.findViewById(id);
      if (sparkChatIntroMainTitle == null) {
        break missingId;
      }

      id = R.id.spark_chat_intro_sub_title;
      missingId = "sparkChatIntroSubTitle";
      TextView sparkChatIntroSubTitle = rootView.findViewById(id);
      if (sparkChatIntroSubTitle == null) {
        break missingId;
      }

      id = R.id.spark_chat_intro_text1;
      missingId = "sparkChatIntroText1";
      TextView sparkChatIntroText1 = rootView.findViewById(id);
      if (sparkChatIntroText1 == null) {
        break missingId;
      }

      id = R.id.spark_chat_intro_text2;
      missingId = "sparkChatIntroText2";
      TextView sparkChatIntroText2 = rootView.findViewById(id);
      if (sparkChatIntroText2 == null) {
        break missingId;
      }

      id = R.id.spark_chat_intro_text3;
      missingId = "sparkChatIntroText3";
      TextView sparkChatIntroText3 = rootView.findViewById(id);
      if (sparkChatIntroText3 == null) {
        break missingId;
      }

      // All eight references are non-null here. The cast can still throw ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ChatIntroPage1Binding((ConstraintLayout) rootView, sparkChatIntroBox,
          sparkChatIntroExampleUserLeft, sparkChatIntroExampleUserRight, sparkChatIntroMainTitle,
          sparkChatIntroSubTitle, sparkChatIntroText1, sparkChatIntroText2, sparkChatIntroText3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
