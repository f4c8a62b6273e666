/*
 * Binds the talk_room_next_stream layout, whose ConstraintLayout root holds five views: a cancel
 * text, a join container, a circular progress view, a title and a RecyclerView. The inflate
 * overloads produce the root and pass it to bind. Bind resolves the views in declaration order and
 * hands them to the private constructor, or throws a NullPointerException naming the first one not
 * found.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.widget.CircleProgressView;

public final class TalkRoomNextStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView talkRoomNextStreamCancel;

  @NonNull
  public final RelativeLayout talkRoomNextStreamJoin;

  /**
   * Typed as the app's own CircleProgressView, so the view found under this ID must be that widget
   * for the assignment to hold.
   */
  @NonNull
  public final CircleProgressView talkRoomNextStreamProgress;

  @NonNull
  public final TextView talkRoomNextStreamTitle;

  /**
   * Only the RecyclerView itself is captured here. Its adapter and layout manager are set
   * elsewhere, not by this binding.
   */
  @NonNull
  public final RecyclerView talkRoomNextStreamUser;

  private TalkRoomNextStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView talkRoomNextStreamCancel, @NonNull RelativeLayout talkRoomNextStreamJoin,
      @NonNull CircleProgressView talkRoomNextStreamProgress,
      @NonNull TextView talkRoomNextStreamTitle, @NonNull RecyclerView talkRoomNextStreamUser) {
    this.rootView = rootView;
    this.talkRoomNextStreamCancel = talkRoomNextStreamCancel;
    this.talkRoomNextStreamJoin = talkRoomNextStreamJoin;
    this.talkRoomNextStreamProgress = talkRoomNextStreamProgress;
    this.talkRoomNextStreamTitle = talkRoomNextStreamTitle;
    this.talkRoomNextStreamUser = talkRoomNextStreamUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalkRoomNextStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches afterwards only on request, so bind sees the ConstraintLayout
   * root. When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static TalkRoomNextStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.talk_room_next_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkRoomNextStreamBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name so a missing one can be reported below.
    String missingId;
    // Lookups run from cancel to user list. A failure stops the sequence at once, so the message
    // always names the earliest missing view in that order.
    missingId: {
      missingId = "talkRoomNextStreamCancel";
      TextView talkRoomNextStreamCancel = rootView.findViewById(R.id.talk_room_next_stream_cancel);
      if (talkRoomNextStreamCancel == null) {
        break missingId;
      }

      missingId = "talkRoomNextStreamJoin";
      RelativeLayout talkRoomNextStreamJoin = rootView.findViewById(R.id.talk_room_next_stream_join);
      if (talkRoomNextStreamJoin == null) {
        break missingId;
      }

      missingId = "talkRoomNextStreamProgress";
      CircleProgressView talkRoomNextStreamProgress = rootView.findViewById(R.id.talk_room_next_stream_progress);
      if (talkRoomNextStreamProgress == null) {
        break missingId;
      }

      missingId = "talkRoomNextStreamTitle";
      TextView talkRoomNextStreamTitle = rootView.findViewById(R.id.talk_room_next_stream_title);
      if (talkRoomNextStreamTitle == null) {
        break missingId;
      }

      missingId = "talkRoomNextStreamUser";
      RecyclerView talkRoomNextStreamUser = rootView.findViewById(R.id.talk_room_next_stream_user);
      if (talkRoomNextStreamUser == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. Binding a tree with a different root type throws
      // ClassCastException at this point.
      return new TalkRoomNextStreamBinding((ConstraintLayout) rootView, talkRoomNextStreamCancel,
          talkRoomNextStreamJoin, talkRoomNextStreamProgress, talkRoomNextStreamTitle,
          talkRoomNextStreamUser);
    }
    // missingId holds the camel-case field name, for example talkRoomNextStreamCancel, not the
    // resource name talk_room_next_stream_cancel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
