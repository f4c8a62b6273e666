/*
 * Binds activity_spark_chat_waiting_room, whose root holds a ProgressBar and an included matching
 * room screen. bind finds both by id and hands the screen view to
 * ActivitySparkChatMatchingRoomBinding.bind, so the waiting room binding exists only when that
 * inner layout's own views are all present too.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ActivitySparkChatWaitingRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar sparkChatWaitingLoadingIndicator;

  /**
   * A whole ActivitySparkChatMatchingRoomBinding, giving access to the inner screen's views
   * through its fields, e.g. sparkChatWaitingScreen.waitingjson.
   */
  @NonNull
  public final ActivitySparkChatMatchingRoomBinding sparkChatWaitingScreen;

  private ActivitySparkChatWaitingRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar sparkChatWaitingLoadingIndicator,
      @NonNull ActivitySparkChatMatchingRoomBinding sparkChatWaitingScreen) {
    this.rootView = rootView;
    this.sparkChatWaitingLoadingIndicator = sparkChatWaitingLoadingIndicator;
    this.sparkChatWaitingScreen = sparkChatWaitingScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySparkChatWaitingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySparkChatWaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_spark_chat_waiting_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySparkChatWaitingRoomBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.sparkChatWaitingLoadingIndicator;
      missingId = "sparkChatWaitingLoadingIndicator";
      ProgressBar sparkChatWaitingLoadingIndicator = rootView.findViewById(id);
      if (sparkChatWaitingLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.sparkChatWaitingScreen;
      missingId = "sparkChatWaitingScreen";
      // Fetched as a plain View because it is the root passed to the nested bind below; that bind
      // casts it to ConstraintLayout, so the included layout's top element must be one.
      View sparkChatWaitingScreen = rootView.findViewById(id);
      if (sparkChatWaitingScreen == null) {
        break missingId;
      }
      // Runs the nested bind's checks on the inner view: if its waitingSuggestion is missing, the
      // exception reads "Missing required view with ID: waitingSuggestion" and comes from the
      // nested bind, not from the throw below.
      ActivitySparkChatMatchingRoomBinding binding_sparkChatWaitingScreen = ActivitySparkChatMatchingRoomBinding.bind(sparkChatWaitingScreen);

      return new ActivitySparkChatWaitingRoomBinding((ConstraintLayout) rootView,
          sparkChatWaitingLoadingIndicator, binding_sparkChatWaitingScreen);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
