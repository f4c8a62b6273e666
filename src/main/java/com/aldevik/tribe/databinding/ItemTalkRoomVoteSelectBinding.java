/*
 * Binds a vote option row rooted in a FrameLayout, exposing an avatar ImageView, a LinearLayout
 * container and two TextViews. Inflation and binding are split so that a view created elsewhere
 * can be passed straight to bind. inflate creates the view from the layout resource and then runs
 * the same checks. Any absent child stops bind with an exception that names the field.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ItemTalkRoomVoteSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemTalkRoomVoteSelectionAvatar;

  /**
   * Unlike the FrameLayout root, this container is a LinearLayout, so bind requires that type at
   * this id.
   */
  @NonNull
  public final LinearLayout itemTalkRoomVoteSelectionContainer;

  @NonNull
  public final TextView itemTalkRoomVoteSelectionContent;

  @NonNull
  public final TextView itemTalkRoomVoteSelectionNum;

  private ItemTalkRoomVoteSelectBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView itemTalkRoomVoteSelectionAvatar,
      @NonNull LinearLayout itemTalkRoomVoteSelectionContainer,
      @NonNull TextView itemTalkRoomVoteSelectionContent,
      @NonNull TextView itemTalkRoomVoteSelectionNum) {
    this.rootView = rootView;
    this.itemTalkRoomVoteSelectionAvatar = itemTalkRoomVoteSelectionAvatar;
    this.itemTalkRoomVoteSelectionContainer = itemTalkRoomVoteSelectionContainer;
    this.itemTalkRoomVoteSelectionContent = itemTalkRoomVoteSelectionContent;
    this.itemTalkRoomVoteSelectionNum = itemTalkRoomVoteSelectionNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTalkRoomVoteSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTalkRoomVoteSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached on purpose: with attach true the inflater would return the parent instead
    // of the new row, and bind needs the row root.
    View root = inflater.inflate(R.layout.item_talk_room_vote_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTalkRoomVoteSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    int id;
    String missingId;
    // id is reassigned before each lookup and missingId only on failure, so at the throw missingId
    // always holds the field whose lookup failed.
    missingId: {
      id = R.id.item_talk_room_vote_selection_avatar;
      ImageView itemTalkRoomVoteSelectionAvatar = rootView.findViewById(id);
      if (itemTalkRoomVoteSelectionAvatar == null) {
        missingId = "itemTalkRoomVoteSelectionAvatar";
        break missingId;
      }

      id = R.id.item_talk_room_vote_selection_container;
      // A view with this id but of another class causes a ClassCastException here rather than the
      // null-check message.
      LinearLayout itemTalkRoomVoteSelectionContainer = rootView.findViewById(id);
      if (itemTalkRoomVoteSelectionContainer == null) {
        missingId = "itemTalkRoomVoteSelectionContainer";
        break missingId;
      }

      id = R.id.item_talk_room_vote_selection_content;
      TextView itemTalkRoomVoteSelectionContent = rootView.findViewById(id);
      if (itemTalkRoomVoteSelectionContent == null) {
        missingId = "itemTalkRoomVoteSelectionContent";
        break missingId;
      }

      id = R.id.item_talk_room_vote_selection_num;
      TextView itemTalkRoomVoteSelectionNum = rootView.findViewById(id);
      if (itemTalkRoomVoteSelectionNum == null) {
        missingId = "itemTalkRoomVoteSelectionNum";
        break missingId;
      }

      // The cast assumes the root is a FrameLayout, matching getRoot's return type.
      return new ItemTalkRoomVoteSelectBinding((FrameLayout) rootView,
          itemTalkRoomVoteSelectionAvatar, itemTalkRoomVoteSelectionContainer,
          itemTalkRoomVoteSelectionContent, itemTalkRoomVoteSelectionNum);
    }
    // This line is reached only through a break, so missingId is definitely assigned here under
    // Java's definite-assignment rule.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
