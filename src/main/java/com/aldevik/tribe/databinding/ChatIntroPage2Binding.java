/*
 * Binds the chat_intro_page2 layout and exposes a countdown TextView, an ImageView, and title and
 * subtitle TextViews under a ConstraintLayout root. inflate creates the tree and hands it to bind.
 * bind finds the four ids in order and stops at the first missing one with a NullPointerException
 * carrying its field name. Otherwise it builds the instance, whose getRoot returns the bound view.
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

public final class ChatIntroPage2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This class only stores the reference and writes no text to it; any content is set by callers
   * through this field.
   */
  @NonNull
  public final TextView sparkChatIntroCountdownTextview;

  @NonNull
  public final ImageView sparkChatIntroDogGirl;

  @NonNull
  public final TextView sparkChatIntroMainTitle;

  @NonNull
  public final TextView sparkChatIntroSubTitle;

  private ChatIntroPage2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sparkChatIntroCountdownTextview,
      @NonNull ImageView sparkChatIntroDogGirl, @NonNull TextView sparkChatIntroMainTitle,
      @NonNull TextView sparkChatIntroSubTitle) {
    this.rootView = rootView;
    this.sparkChatIntroCountdownTextview = sparkChatIntroCountdownTextview;
    this.sparkChatIntroDogGirl = sparkChatIntroDogGirl;
    this.sparkChatIntroMainTitle = sparkChatIntroMainTitle;
    this.sparkChatIntroSubTitle = sparkChatIntroSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatIntroPage2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatIntroPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. addView on the next line does the attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_intro_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatIntroPage2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, naming it in the exception.
    int id;
    String missingId;
    missingId: {
      id = R.id.spark_chat_intro_countdown_textview;
      missingId = "sparkChatIntroCountdownTextview";
      TextView sparkChatIntroCountdownTextview = rootView.findViewById(id);
      if (sparkChatIntroCountdownTextview == null) {
        break missingId;
      }

      id = R.id.spark_chat_intro_dog_girl;
      missingId = "sparkChatIntroDogGirl";
      ImageView sparkChatIntroDogGirl = rootView.findViewById(id);
      if (sparkChatIntroDogGirl == null) {
        break missingId;
      }

      // Same id name as in the page 1 and page 3 bindings. The search is limited to this
      // rootView's subtree, so it resolves to this layout's title.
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

      // Runs only after all four lookups succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ChatIntroPage2Binding((ConstraintLayout) rootView,
          sparkChatIntroCountdownTextview, sparkChatIntroDogGirl, sparkChatIntroMainTitle,
          sparkChatIntroSubTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
