/*
 * Gives typed access to the spark_chat_summary_feedback layout: a RelativeLayout root plus five
 * descendant views, which are three ImageViews (bad button, check, good button) and two TextViews
 * (text, thank you). inflate creates the layout and passes its root to bind. bind finds each view
 * by its snake_case ID in field order and throws on the first absent one. The binding holds only
 * final references, so it cannot be pointed at another view tree; calling bind on a new root
 * yields a new instance.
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

public final class SparkChatSummaryFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sparkChatSummaryFeedbackBadButton;

  @NonNull
  public final ImageView sparkChatSummaryFeedbackCheck;

  @NonNull
  public final ImageView sparkChatSummaryFeedbackGoodButton;

  @NonNull
  public final TextView sparkChatSummaryFeedbackText;

  @NonNull
  public final TextView sparkChatSummaryFeedbackThankYou;

  private SparkChatSummaryFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView sparkChatSummaryFeedbackBadButton,
      @NonNull ImageView sparkChatSummaryFeedbackCheck,
      @NonNull ImageView sparkChatSummaryFeedbackGoodButton,
      @NonNull TextView sparkChatSummaryFeedbackText,
      @NonNull TextView sparkChatSummaryFeedbackThankYou) {
    this.rootView = rootView;
    this.sparkChatSummaryFeedbackBadButton = sparkChatSummaryFeedbackBadButton;
    this.sparkChatSummaryFeedbackCheck = sparkChatSummaryFeedbackCheck;
    this.sparkChatSummaryFeedbackGoodButton = sparkChatSummaryFeedbackGoodButton;
    this.sparkChatSummaryFeedbackText = sparkChatSummaryFeedbackText;
    this.sparkChatSummaryFeedbackThankYou = sparkChatSummaryFeedbackThankYou;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SparkChatSummaryFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout params from the XML and the root
    // stays detached until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SparkChatSummaryFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root; addView below
    // attaches it, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.spark_chat_summary_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SparkChatSummaryFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's name in missingId.
    String missingId;
    missingId: {
      missingId = "sparkChatSummaryFeedbackBadButton";
      // The good and bad controls are ImageViews, not Button widgets, so the views with these IDs
      // must be ImageView or a subclass for the assignment to succeed.
      ImageView sparkChatSummaryFeedbackBadButton =
          rootView.findViewById(R.id.spark_chat_summary_feedback_bad_button);
      if (sparkChatSummaryFeedbackBadButton == null) {
        break missingId;
      }

      missingId = "sparkChatSummaryFeedbackCheck";
      ImageView sparkChatSummaryFeedbackCheck =
          rootView.findViewById(R.id.spark_chat_summary_feedback_check);
      if (sparkChatSummaryFeedbackCheck == null) {
        break missingId;
      }

      missingId = "sparkChatSummaryFeedbackGoodButton";
      ImageView sparkChatSummaryFeedbackGoodButton =
          rootView.findViewById(R.id.spark_chat_summary_feedback_good_button);
      if (sparkChatSummaryFeedbackGoodButton == null) {
        break missingId;
      }

      missingId = "sparkChatSummaryFeedbackText";
      TextView sparkChatSummaryFeedbackText =
          rootView.findViewById(R.id.spark_chat_summary_feedback_text);
      if (sparkChatSummaryFeedbackText == null) {
        break missingId;
      }

      missingId = "sparkChatSummaryFeedbackThankYou";
      TextView sparkChatSummaryFeedbackThankYou =
          rootView.findViewById(R.id.spark_chat_summary_feedback_thank_you);
      if (sparkChatSummaryFeedbackThankYou == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the layout's root is any other
      // type, even after all five lookups succeed.
      return new SparkChatSummaryFeedbackBinding((RelativeLayout) rootView,
          sparkChatSummaryFeedbackBadButton, sparkChatSummaryFeedbackCheck,
          sparkChatSummaryFeedbackGoodButton, sparkChatSummaryFeedbackText,
          sparkChatSummaryFeedbackThankYou);
    }
    // Example: with only spark_chat_summary_feedback_thank_you absent, the first four lookups
    // succeed, the fifth exits the block, and the message ends in
    // "sparkChatSummaryFeedbackThankYou".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
