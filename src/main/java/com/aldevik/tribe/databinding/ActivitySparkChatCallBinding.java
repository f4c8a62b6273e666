/*
 * Binds the activity_spark_chat_call layout, whose root is a ConstraintLayout, to thirteen typed
 * references held in public final fields. Both inflate overloads build the tree from the layout
 * resource and hand it to bind. Bind looks up each required descendant by resource id, stops at
 * the first one that is absent, and otherwise passes them all to the private constructor. The
 * time-remaining view is wrapped by SparkChatTimeIndicatorBinding.bind, so callers reach its parts
 * through that nested binding rather than through a plain view.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ActivitySparkChatCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout sparkChatCallControls;

  @NonNull
  public final ImageView sparkChatCallCoverImage;

  /**
   * Typed as TextView even though it is used as a button, so bind's assignment casts whatever sits
   * under this id to TextView, and a view of an unrelated type there throws ClassCastException.
   */
  @NonNull
  public final TextView sparkChatCallGreetingButton;

  @NonNull
  public final TextView sparkChatCallGroupRoleName;

  /**
   * The mute, speaker and end-call controls are ImageViews, so clicks reach them through the View
   * listener API rather than through Button.
   */
  @NonNull
  public final ImageView sparkChatCallMuteButton;

  @NonNull
  public final ImageView sparkChatCallSpeakerButton;

  @NonNull
  public final TextView sparkChatCallStateText;

  /**
   * Nested binding built from the view under sparkChatCallTimeRemaining, not that view itself.
   */
  @NonNull
  public final SparkChatTimeIndicatorBinding sparkChatCallTimeRemaining;

  @NonNull
  public final TextView sparkChatCallUserHeadline;

  @NonNull
  public final TextView sparkChatCallUserName;

  @NonNull
  public final ImageView sparkChatCallUserPhoto;

  @NonNull
  public final ImageView sparkChatEndCallButton;

  /**
   * Found with findViewById like the other fields, so it must sit under the root with this id even
   * though it shares the root's ConstraintLayout type.
   */
  @NonNull
  public final ConstraintLayout sparkChatMatchingRoomContainer;

  /**
   * Private, so an instance exists only once bind has confirmed that every view is present.
   */
  private ActivitySparkChatCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout sparkChatCallControls, @NonNull ImageView sparkChatCallCoverImage,
      @NonNull TextView sparkChatCallGreetingButton, @NonNull TextView sparkChatCallGroupRoleName,
      @NonNull ImageView sparkChatCallMuteButton, @NonNull ImageView sparkChatCallSpeakerButton,
      @NonNull TextView sparkChatCallStateText,
      @NonNull SparkChatTimeIndicatorBinding sparkChatCallTimeRemaining,
      @NonNull TextView sparkChatCallUserHeadline, @NonNull TextView sparkChatCallUserName,
      @NonNull ImageView sparkChatCallUserPhoto, @NonNull ImageView sparkChatEndCallButton,
      @NonNull ConstraintLayout sparkChatMatchingRoomContainer) {
    this.rootView = rootView;
    this.sparkChatCallControls = sparkChatCallControls;
    this.sparkChatCallCoverImage = sparkChatCallCoverImage;
    this.sparkChatCallGreetingButton = sparkChatCallGreetingButton;
    this.sparkChatCallGroupRoleName = sparkChatCallGroupRoleName;
    this.sparkChatCallMuteButton = sparkChatCallMuteButton;
    this.sparkChatCallSpeakerButton = sparkChatCallSpeakerButton;
    this.sparkChatCallStateText = sparkChatCallStateText;
    this.sparkChatCallTimeRemaining = sparkChatCallTimeRemaining;
    this.sparkChatCallUserHeadline = sparkChatCallUserHeadline;
    this.sparkChatCallUserName = sparkChatCallUserName;
    this.sparkChatCallUserPhoto = sparkChatCallUserPhoto;
    this.sparkChatEndCallButton = sparkChatEndCallButton;
    this.sparkChatMatchingRoomContainer = sparkChatMatchingRoomContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySparkChatCallBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates the root detached, with no parent to supply
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySparkChatCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent only supplies layout parameters. Attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.activity_spark_chat_call, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the thirteen views in declaration order and reports only the first absent one. For
   * example, if both sparkChatCallMuteButton and sparkChatEndCallButton are missing, the message
   * names sparkChatCallMuteButton. The final cast requires the root to be a ConstraintLayout.
   */
  @NonNull
  public static ActivitySparkChatCallBinding bind(@NonNull View rootView) {
    // A missing view records its name and breaks out to the throw below.
    int id;
    String missingId;
    missingId: {
      id = R.id.sparkChatCallControls;
      LinearLayout sparkChatCallControls = rootView.findViewById(id);
      if (sparkChatCallControls == null) {
        missingId = "sparkChatCallControls";
        break missingId;
      }

      id = R.id.sparkChatCallCoverImage;
      ImageView sparkChatCallCoverImage = rootView.findViewById(id);
      if (sparkChatCallCoverImage == null) {
        missingId = "sparkChatCallCoverImage";
        break missingId;
      }

      id = R.id.sparkChatCallGreetingButton;
      TextView sparkChatCallGreetingButton = rootView.findViewById(id);
      if (sparkChatCallGreetingButton == null) {
        missingId = "sparkChatCallGreetingButton";
        break missingId;
      }

      id = R.id.sparkChatCallGroupRoleName;
      TextView sparkChatCallGroupRoleName = rootView.findViewById(id);
      if (sparkChatCallGroupRoleName == null) {
        missingId = "sparkChatCallGroupRoleName";
        break missingId;
      }

      id = R.id.sparkChatCallMuteButton;
      ImageView sparkChatCallMuteButton = rootView.findViewById(id);
      if (sparkChatCallMuteButton == null) {
        missingId = "sparkChatCallMuteButton";
        break missingId;
      }

      id = R.id.sparkChatCallSpeakerButton;
      ImageView sparkChatCallSpeakerButton = rootView.findViewById(id);
      if (sparkChatCallSpeakerButton == null) {
        missingId = "sparkChatCallSpeakerButton";
        break missingId;
      }

      id = R.id.sparkChatCallStateText;
      TextView sparkChatCallStateText = rootView.findViewById(id);
      if (sparkChatCallStateText == null) {
        missingId = "sparkChatCallStateText";
        break missingId;
      }

      id = R.id.sparkChatCallTimeRemaining;
      // Kept as a plain View, because its concrete type matters only to the nested binding built
      // from it.
      View sparkChatCallTimeRemaining = rootView.findViewById(id);
      if (sparkChatCallTimeRemaining == null) {
        missingId = "sparkChatCallTimeRemaining";
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. A failure inside
      // it propagates out of this bind unchanged.
      SparkChatTimeIndicatorBinding binding_sparkChatCallTimeRemaining = SparkChatTimeIndicatorBinding.bind(sparkChatCallTimeRemaining);

      id = R.id.sparkChatCallUserHeadline;
      TextView sparkChatCallUserHeadline = rootView.findViewById(id);
      if (sparkChatCallUserHeadline == null) {
        missingId = "sparkChatCallUserHeadline";
        break missingId;
      }

      id = R.id.sparkChatCallUserName;
      TextView sparkChatCallUserName = rootView.findViewById(id);
      if (sparkChatCallUserName == null) {
        missingId = "sparkChatCallUserName";
        break missingId;
      }

      id = R.id.sparkChatCallUserPhoto;
      ImageView sparkChatCallUserPhoto = rootView.findViewById(id);
      if (sparkChatCallUserPhoto == null) {
        missingId = "sparkChatCallUserPhoto";
        break missingId;
      }

      id = R.id.sparkChatEndCallButton;
      ImageView sparkChatEndCallButton = rootView.findViewById(id);
      if (sparkChatEndCallButton == null) {
        missingId = "sparkChatEndCallButton";
        break missingId;
      }

      id = R.id.sparkChatMatchingRoomContainer;
      ConstraintLayout sparkChatMatchingRoomContainer = rootView.findViewById(id);
      if (sparkChatMatchingRoomContainer == null) {
        missingId = "sparkChatMatchingRoomContainer";
        break missingId;
      }

      // Argument order must follow the constructor's parameter order exactly. Many arguments share
      // a type, such as the six ImageViews and five TextViews, so swapping two of them compiles
      // but binds the wrong views to the fields.
      return new ActivitySparkChatCallBinding((ConstraintLayout) rootView, sparkChatCallControls,
          sparkChatCallCoverImage, sparkChatCallGreetingButton, sparkChatCallGroupRoleName,
          sparkChatCallMuteButton, sparkChatCallSpeakerButton, sparkChatCallStateText,
          binding_sparkChatCallTimeRemaining, sparkChatCallUserHeadline, sparkChatCallUserName,
          sparkChatCallUserPhoto, sparkChatEndCallButton, sparkChatMatchingRoomContainer);
    }
    // Reached only through a break. The message carries the field name, for example Missing
    // required view with ID: sparkChatCallStateText.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
