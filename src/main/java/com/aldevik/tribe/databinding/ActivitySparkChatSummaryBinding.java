/*
 * Holds typed references to the views of activity_spark_chat_summary, reached through inflate,
 * which delegates to bind, or through bind directly on an existing view. bind resolves each
 * required view by id in a fixed order inside a labeled block. It then either builds the binding
 * through the private constructor or throws naming the first view not found. Unlike the matching
 * room binding it nests no other binding; every field is a plain widget reference, including a
 * RecyclerView and an AVLoadingIndicatorView.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Every public field is final and non-null once constructed, so code holding this binding can use
 * any of them without checks.
 */
public final class ActivitySparkChatSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as AVLoadingIndicatorView, so the view under id loadingIndicator must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final TextView shareExperience;

  @NonNull
  public final ImageView sparkChatSummaryCoverImage;

  @NonNull
  public final TextView sparkChatSummaryEmptyAttendeeCount;

  @NonNull
  public final ImageView sparkChatSummaryEmptyBackground;

  @NonNull
  public final TextView sparkChatSummaryEmptyDate;

  @NonNull
  public final Button sparkChatSummaryEmptyHint;

  @NonNull
  public final LinearLayout sparkChatSummaryEmptyLayout;

  @NonNull
  public final TextView sparkChatSummaryEmptyTime;

  @NonNull
  public final TextView sparkChatSummaryMatchCount;

  @NonNull
  public final TextView sparkChatSummarySubtitle;

  @NonNull
  public final TextView sparkChatSummaryTitle;

  /**
   * bind only finds this RecyclerView; nothing in this class attaches an adapter or layout manager
   * to it.
   */
  @NonNull
  public final RecyclerView sparkChatSummaryUserList;

  /**
   * Private; bind calls it only after all fourteen lookups returned non-null.
   */
  private ActivitySparkChatSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull AVLoadingIndicatorView loadingIndicator,
      @NonNull TextView shareExperience, @NonNull ImageView sparkChatSummaryCoverImage,
      @NonNull TextView sparkChatSummaryEmptyAttendeeCount,
      @NonNull ImageView sparkChatSummaryEmptyBackground, @NonNull TextView sparkChatSummaryEmptyDate,
      @NonNull Button sparkChatSummaryEmptyHint, @NonNull LinearLayout sparkChatSummaryEmptyLayout,
      @NonNull TextView sparkChatSummaryEmptyTime, @NonNull TextView sparkChatSummaryMatchCount,
      @NonNull TextView sparkChatSummarySubtitle, @NonNull TextView sparkChatSummaryTitle,
      @NonNull RecyclerView sparkChatSummaryUserList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.loadingIndicator = loadingIndicator;
    this.shareExperience = shareExperience;
    this.sparkChatSummaryCoverImage = sparkChatSummaryCoverImage;
    this.sparkChatSummaryEmptyAttendeeCount = sparkChatSummaryEmptyAttendeeCount;
    this.sparkChatSummaryEmptyBackground = sparkChatSummaryEmptyBackground;
    this.sparkChatSummaryEmptyDate = sparkChatSummaryEmptyDate;
    this.sparkChatSummaryEmptyHint = sparkChatSummaryEmptyHint;
    this.sparkChatSummaryEmptyLayout = sparkChatSummaryEmptyLayout;
    this.sparkChatSummaryEmptyTime = sparkChatSummaryEmptyTime;
    this.sparkChatSummaryMatchCount = sparkChatSummaryMatchCount;
    this.sparkChatSummarySubtitle = sparkChatSummarySubtitle;
    this.sparkChatSummaryTitle = sparkChatSummaryTitle;
    this.sparkChatSummaryUserList = sparkChatSummaryUserList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySparkChatSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySparkChatSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself rather than the parent,
    // which is what bind must receive; attaching is done separately by addView.
    View root = inflater.inflate(R.layout.activity_spark_chat_summary, parent, false);
    // Requires a non-null parent when true, as addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySparkChatSummaryBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each failed check breaks out of this block to the throw; success returns from inside it, so
    // the throw runs only on a missing view.
    missingId: {
      // The order of these checks decides the message: if backButton is present but both
      // shareExperience and sparkChatSummaryUserList are missing, the exception names
      // shareExperience.
      id = R.id.backButton;
      missingId = "backButton";
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      missingId = "loadingIndicator";
      AVLoadingIndicatorView loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.shareExperience;
      missingId = "shareExperience";
      TextView shareExperience = rootView.findViewById(id);
      if (shareExperience == null) {
        break missingId;
      }

      // From here on the resource ids use underscores while the reported names stay camelCase, so
      // a missing spark_chat_summary_cover_image shows up as sparkChatSummaryCoverImage.
      id = R.id.spark_chat_summary_cover_image;
      missingId = "sparkChatSummaryCoverImage";
      ImageView sparkChatSummaryCoverImage = rootView.findViewById(id);
      if (sparkChatSummaryCoverImage == null) {
        break missingId;
      }

      id = R.id.spark_chat_summary_empty_attendee_count;
      missingId = "sparkChatSummaryEmptyAttendeeCount";
      TextView sparkChatSummaryEmptyAttendeeCount = rootView.findViewById(id);
      if (sparkChatSummaryEmptyAttendeeCount == null) {
        break missingId;
      }

      id = R.id.spark_chat_summary_empty_background;
      missingId = "sparkChatSummaryEmptyBackground";
      ImageView sparkChatSummaryEmptyBackground = rootView.findViewById(id);
      if (sparkChatSummaryEmptyBackground == null) {
        break missingId;
      }

      id = R.id.spark_chat_summary_empty_date;
      missingId = "sparkChatSummaryEmptyDate";
      TextView sparkChatSummaryEmptyDate = rootView.findViewById(id);
      if (sparkChatSummaryEmptyDate == null) {
        break missingId;
      }

      id = R.id.spark_chat_summary_empty_hint;
      missingId = "sparkChatSummaryEmptyHint";
      Button sparkChatSummaryEmptyHint = rootView.findViewById(id);
      if (sparkChatSummaryEmptyHint == null) {
        break missingId;
      }

      id = R.id.spark_chat_summary_empty_layout;
      missingId = "sparkChatSummaryEmptyLayout";
      LinearLayout sparkChatSummaryEmptyLayout = rootView.findViewById(id);
      if (sparkChatSummaryEmptyLayout == null) {
        break missingId;
      }

      id = R.id.spark_chat_summary_empty_time;
      missingId = "sparkChatSummaryEmptyTime";
      TextView sparkChatSummaryEmptyTime = rootView.findViewById(id);
      if (sparkChatSummaryEmptyTime == null) {
        break missingId;
      }

      id = R.id.spark_chat_summary_match_count;
      missingId = "sparkChatSummaryMatchCount";
      TextView sparkChatSummaryMatchCount = rootView.findViewById(id);
      if (sparkChatSummaryMatchCount == null) {
        break missingId;
      }

      id = R.id.spark_chat_summary_subtitle;
      missingId = "sparkChatSummarySubtitle";
      TextView sparkChatSummarySubtitle = rootView.findViewById(id);
      if (sparkChatSummarySubtitle == null) {
        break missingId;
      }

      id = R.id.spark_chat_summary_title;
      missingId = "sparkChatSummaryTitle";
      TextView sparkChatSummaryTitle = rootView.findViewById(id);
      if (sparkChatSummaryTitle == null) {
        break missingId;
      }

      id = R.id.spark_chat_summary_user_list;
      missingId = "sparkChatSummaryUserList";
      RecyclerView sparkChatSummaryUserList = rootView.findViewById(id);
      if (sparkChatSummaryUserList == null) {
        break missingId;
      }

      // The cast is checked only here, after every child lookup, so a root that is not a
      // ConstraintLayout fails with ClassCastException even when all children are present.
      return new ActivitySparkChatSummaryBinding((ConstraintLayout) rootView, backButton,
          loadingIndicator, shareExperience, sparkChatSummaryCoverImage,
          sparkChatSummaryEmptyAttendeeCount, sparkChatSummaryEmptyBackground,
          sparkChatSummaryEmptyDate, sparkChatSummaryEmptyHint, sparkChatSummaryEmptyLayout,
          sparkChatSummaryEmptyTime, sparkChatSummaryMatchCount, sparkChatSummarySubtitle,
          sparkChatSummaryTitle, sparkChatSummaryUserList);
    }
    // The message is the fixed prefix followed by the camelCase name, e.g. "Missing required view
    // with ID: sparkChatSummaryTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
