/*
 * Binds the chat_intro_page3 layout and nests a second binding. The view with id
 * spark_chat_intro_time is passed to SparkChatTimeIndicatorBinding.bind, so its contents are
 * reached through that object rather than directly. inflate builds the tree and calls bind, which
 * checks six ids in order and creates the nested binding as soon as its view is found. It throws,
 * naming the first missing id, and stores the two TextViews and three ImageViews as found.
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

public final class ChatIntroPage3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sparkChatIntroMainTitle;

  @NonNull
  public final TextView sparkChatIntroSubTitle;

  /**
   * Holds the nested binding object rather than the included view; the view itself is only passed
   * to that binding's bind.
   */
  @NonNull
  public final SparkChatTimeIndicatorBinding sparkChatIntroTime;

  @NonNull
  public final ImageView sparkChatIntroUserExample;

  @NonNull
  public final ImageView sparkChatIntroUserExampleBackgroundLarge;

  @NonNull
  public final ImageView sparkChatIntroUserExampleBackgroundSmall;

  private ChatIntroPage3Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sparkChatIntroMainTitle, @NonNull TextView sparkChatIntroSubTitle,
      @NonNull SparkChatTimeIndicatorBinding sparkChatIntroTime,
      @NonNull ImageView sparkChatIntroUserExample,
      @NonNull ImageView sparkChatIntroUserExampleBackgroundLarge,
      @NonNull ImageView sparkChatIntroUserExampleBackgroundSmall) {
    this.rootView = rootView;
    this.sparkChatIntroMainTitle = sparkChatIntroMainTitle;
    this.sparkChatIntroSubTitle = sparkChatIntroSubTitle;
    this.sparkChatIntroTime = sparkChatIntroTime;
    this.sparkChatIntroUserExample = sparkChatIntroUserExample;
    this.sparkChatIntroUserExampleBackgroundLarge = sparkChatIntroUserExampleBackgroundLarge;
    this.sparkChatIntroUserExampleBackgroundSmall = sparkChatIntroUserExampleBackgroundSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatIntroPage3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatIntroPage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching. When attachToParent is true, the next line adds
    // the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_intro_page3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatIntroPage3Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, naming it in the exception.
    int id;
    String missingId;
    missingId: {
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

      // Looked up as a plain View because only the nested binding consumes it. A null here stops
      // the search before the nested bind is attempted.
      id = R.id.spark_chat_intro_time;
      missingId = "sparkChatIntroTime";
      View sparkChatIntroTime = rootView.findViewById(id);
      if (sparkChatIntroTime == null) {
        break missingId;
      }
      // Runs before the three remaining lookups, so anything it throws surfaces ahead of a later
      // missing-id error. Its result, not the raw view, goes to the constructor.
      SparkChatTimeIndicatorBinding binding_sparkChatIntroTime = SparkChatTimeIndicatorBinding.bind(sparkChatIntroTime);

      id = R.id.spark_chat_intro_user_example;
      missingId = "sparkChatIntroUserExample";
      ImageView sparkChatIntroUserExample = rootView.findViewById(id);
      if (sparkChatIntroUserExample == null) {
        break missingId;
      }

      // For a tree lacking only the large background image, five lookups and the nested bind run,
      // and the message names sparkChatIntroUserExampleBackgroundLarge.
      id = R.id.spark_chat_intro_user_example_background_large;
      missingId = "sparkChatIntroUserExampleBackgroundLarge";
      ImageView sparkChatIntroUserExampleBackgroundLarge = rootView.findViewById(id);
      if (sparkChatIntroUserExampleBackgroundLarge == null) {
        break missingId;
      }

      id = R.id.spark_chat_intro_user_example_background_small;
      missingId = "sparkChatIntroUserExampleBackgroundSmall";
      ImageView sparkChatIntroUserExampleBackgroundSmall = rootView.findViewById(id);
      if (sparkChatIntroUserExampleBackgroundSmall == null) {
        break missingId;
      }

      // The constructor receives binding_sparkChatIntroTime, so the field exposes the nested
      // binding. The cast throws if the root is not a ConstraintLayout.
      return new ChatIntroPage3Binding((ConstraintLayout) rootView, sparkChatIntroMainTitle,
          sparkChatIntroSubTitle, binding_sparkChatIntroTime, sparkChatIntroUserExample,
          sparkChatIntroUserExampleBackgroundLarge, sparkChatIntroUserExampleBackgroundSmall);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
