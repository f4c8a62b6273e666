/*
 * Binds the activity_spark_chat_check_in layout, whose root is a ConstraintLayout, to eleven typed
 * references in public final fields. Both inflate overloads create the tree from the layout
 * resource and pass it to bind. Bind checks each required descendant for null in declaration
 * order, stops at the first gap, and otherwise builds the instance through the private
 * constructor. The references are set once and never reassigned, so the binding holds only what
 * bind found.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ActivitySparkChatCheckInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView although it is named as a button. The view under this id must be a TextView or a
   * subclass, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView enableVideoChatBtn;

  /**
   * Declared as android.widget.Switch, so the view under slideSwitch must be that class or a
   * subclass of it. A toggle of any other class throws ClassCastException in bind.
   */
  @NonNull
  public final Switch slideSwitch;

  @NonNull
  public final Button sparkChatCheckInButton;

  @NonNull
  public final TextView sparkChatCheckInCount;

  @NonNull
  public final ImageView sparkChatCoverImage;

  @NonNull
  public final TextView sparkChatDate;

  @NonNull
  public final LinearLayout sparkChatDetailContainer;

  @NonNull
  public final TextView sparkChatIntro;

  @NonNull
  public final ImageView sparkChatIntroIcon;

  @NonNull
  public final TextView sparkChatTime;

  @NonNull
  public final TextView sparkChatTitle;

  /**
   * Private, so instances come only from bind, after all eleven lookups have succeeded.
   */
  private ActivitySparkChatCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView enableVideoChatBtn, @NonNull Switch slideSwitch,
      @NonNull Button sparkChatCheckInButton, @NonNull TextView sparkChatCheckInCount,
      @NonNull ImageView sparkChatCoverImage, @NonNull TextView sparkChatDate,
      @NonNull LinearLayout sparkChatDetailContainer, @NonNull TextView sparkChatIntro,
      @NonNull ImageView sparkChatIntroIcon, @NonNull TextView sparkChatTime,
      @NonNull TextView sparkChatTitle) {
    this.rootView = rootView;
    this.enableVideoChatBtn = enableVideoChatBtn;
    this.slideSwitch = slideSwitch;
    this.sparkChatCheckInButton = sparkChatCheckInButton;
    this.sparkChatCheckInCount = sparkChatCheckInCount;
    this.sparkChatCoverImage = sparkChatCoverImage;
    this.sparkChatDate = sparkChatDate;
    this.sparkChatDetailContainer = sparkChatDetailContainer;
    this.sparkChatIntro = sparkChatIntro;
    this.sparkChatIntroIcon = sparkChatIntroIcon;
    this.sparkChatTime = sparkChatTime;
    this.sparkChatTitle = sparkChatTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySparkChatCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates the root detached, with no parent to supply
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySparkChatCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent only supplies layout parameters. Adding to the parent is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_spark_chat_check_in, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the first missing view is reported. For example, if sparkChatDate and sparkChatTitle are
   * both absent, the message names sparkChatDate. The root is cast to ConstraintLayout only once
   * every lookup has passed.
   */
  @NonNull
  public static ActivitySparkChatCheckInBinding bind(@NonNull View rootView) {
    // A missing view records its name and breaks out to the throw below.
    int id;
    String missingId;
    missingId: {
      id = R.id.enableVideoChatBtn;
      TextView enableVideoChatBtn = rootView.findViewById(id);
      if (enableVideoChatBtn == null) {
        missingId = "enableVideoChatBtn";
        break missingId;
      }

      id = R.id.slideSwitch;
      Switch slideSwitch = rootView.findViewById(id);
      if (slideSwitch == null) {
        missingId = "slideSwitch";
        break missingId;
      }

      id = R.id.sparkChatCheckInButton;
      Button sparkChatCheckInButton = rootView.findViewById(id);
      if (sparkChatCheckInButton == null) {
        missingId = "sparkChatCheckInButton";
        break missingId;
      }

      id = R.id.sparkChatCheckInCount;
      TextView sparkChatCheckInCount = rootView.findViewById(id);
      if (sparkChatCheckInCount == null) {
        missingId = "sparkChatCheckInCount";
        break missingId;
      }

      id = R.id.sparkChatCoverImage;
      ImageView sparkChatCoverImage = rootView.findViewById(id);
      if (sparkChatCoverImage == null) {
        missingId = "sparkChatCoverImage";
        break missingId;
      }

      id = R.id.sparkChatDate;
      TextView sparkChatDate = rootView.findViewById(id);
      if (sparkChatDate == null) {
        missingId = "sparkChatDate";
        break missingId;
      }

      id = R.id.sparkChatDetailContainer;
      LinearLayout sparkChatDetailContainer = rootView.findViewById(id);
      if (sparkChatDetailContainer == null) {
        missingId = "sparkChatDetailContainer";
        break missingId;
      }

      id = R.id.sparkChatIntro;
      TextView sparkChatIntro = rootView.findViewById(id);
      if (sparkChatIntro == null) {
        missingId = "sparkChatIntro";
        break missingId;
      }

      id = R.id.sparkChatIntroIcon;
      ImageView sparkChatIntroIcon = rootView.findViewById(id);
      if (sparkChatIntroIcon == null) {
        missingId = "sparkChatIntroIcon";
        break missingId;
      }

      id = R.id.sparkChatTime;
      TextView sparkChatTime = rootView.findViewById(id);
      if (sparkChatTime == null) {
        missingId = "sparkChatTime";
        break missingId;
      }

      id = R.id.sparkChatTitle;
      TextView sparkChatTitle = rootView.findViewById(id);
      if (sparkChatTitle == null) {
        missingId = "sparkChatTitle";
        break missingId;
      }

      // Argument order must match the constructor's parameters. Six arguments are TextViews and
      // two are ImageViews, so a swap among them still compiles but wires the wrong views.
      return new ActivitySparkChatCheckInBinding((ConstraintLayout) rootView, enableVideoChatBtn,
          slideSwitch, sparkChatCheckInButton, sparkChatCheckInCount, sparkChatCoverImage,
          sparkChatDate, sparkChatDetailContainer, sparkChatIntro, sparkChatIntroIcon, sparkChatTime,
          sparkChatTitle);
    }
    // Reached only through a break. The message carries the field name, for example Missing
    // required view with ID: sparkChatCheckInButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
