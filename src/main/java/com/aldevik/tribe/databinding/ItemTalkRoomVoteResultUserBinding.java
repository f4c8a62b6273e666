/*
 * Collects the five child views of a voter row, an avatar ImageView plus four TextViews, under a
 * FrameLayout root. inflate loads the layout without attaching, optionally adds it to the parent,
 * then calls bind. bind finds each child by id and fails with a NullPointerException naming the
 * first one that is absent.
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
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ItemTalkRoomVoteResultUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind assigns the view at this id to a TextView field, so the layout must use a TextView or a
   * subclass there.
   */
  @NonNull
  public final TextView actionIcon;

  @NonNull
  public final ImageView idTalkRoomVoteResultAvatar;

  @NonNull
  public final TextView idTalkRoomVoteResultMark;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView secondTitle;

  private ItemTalkRoomVoteResultUserBinding(@NonNull FrameLayout rootView,
      @NonNull TextView actionIcon, @NonNull ImageView idTalkRoomVoteResultAvatar,
      @NonNull TextView idTalkRoomVoteResultMark, @NonNull TextView name,
      @NonNull TextView secondTitle) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.idTalkRoomVoteResultAvatar = idTalkRoomVoteResultAvatar;
    this.idTalkRoomVoteResultMark = idTalkRoomVoteResultMark;
    this.name = name;
    this.secondTitle = secondTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTalkRoomVoteResultUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTalkRoomVoteResultUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_talk_room_vote_result_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTalkRoomVoteResultUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    int id;
    String missingId;
    missingId: {
      // Lookups run in field order: actionIcon, avatar, mark, name, secondTitle. The first one
      // that returns null decides the reported name.
      id = R.id.actionIcon;
      TextView actionIcon = rootView.findViewById(id);
      if (actionIcon == null) {
        missingId = "actionIcon";
        break missingId;
      }

      id = R.id.id_talk_room_vote_result_avatar;
      ImageView idTalkRoomVoteResultAvatar = rootView.findViewById(id);
      if (idTalkRoomVoteResultAvatar == null) {
        missingId = "idTalkRoomVoteResultAvatar";
        break missingId;
      }

      id = R.id.id_talk_room_vote_result_mark;
      TextView idTalkRoomVoteResultMark = rootView.findViewById(id);
      if (idTalkRoomVoteResultMark == null) {
        missingId = "idTalkRoomVoteResultMark";
        break missingId;
      }

      // findViewById returns the first match in a depth-first search of this root, so a nested
      // view reusing one of these short ids could be returned in its place.
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        missingId = "name";
        break missingId;
      }

      id = R.id.secondTitle;
      TextView secondTitle = rootView.findViewById(id);
      if (secondTitle == null) {
        missingId = "secondTitle";
        break missingId;
      }

      // The root cast requires a FrameLayout. Every child reference has passed a null check above,
      // so the constructor never receives null.
      return new ItemTalkRoomVoteResultUserBinding((FrameLayout) rootView, actionIcon,
          idTalkRoomVoteResultAvatar, idTalkRoomVoteResultMark, name, secondTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
