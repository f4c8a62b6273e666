/*
 * Holds direct references to the six views of a vote result row rooted in a FrameLayout: count and
 * percent TextViews, an inner FrameLayout, two more TextViews and a ProgressBar. Both inflate
 * overloads funnel into bind, which checks each id in a fixed order and stops at the first absent
 * one. Callers get either a fully populated holder or an exception, so no field is null
 * afterwards.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ItemTalkRoomVoteResultSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemTalkRoomVoteResultCount;

  @NonNull
  public final TextView itemTalkRoomVoteResultPercent;

  /**
   * Typed as FrameLayout, so the view carrying this id in the layout must be a FrameLayout;
   * otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final FrameLayout itemTalkRoomVoteResultSelectionContainer;

  @NonNull
  public final TextView itemTalkRoomVoteResultSelectionContent;

  @NonNull
  public final TextView itemTalkRoomVoteResultSelectionNum;

  @NonNull
  public final ProgressBar itemTalkRoomVoteResultSelectionProgress;

  private ItemTalkRoomVoteResultSelectBinding(@NonNull FrameLayout rootView,
      @NonNull TextView itemTalkRoomVoteResultCount,
      @NonNull TextView itemTalkRoomVoteResultPercent,
      @NonNull FrameLayout itemTalkRoomVoteResultSelectionContainer,
      @NonNull TextView itemTalkRoomVoteResultSelectionContent,
      @NonNull TextView itemTalkRoomVoteResultSelectionNum,
      @NonNull ProgressBar itemTalkRoomVoteResultSelectionProgress) {
    this.rootView = rootView;
    this.itemTalkRoomVoteResultCount = itemTalkRoomVoteResultCount;
    this.itemTalkRoomVoteResultPercent = itemTalkRoomVoteResultPercent;
    this.itemTalkRoomVoteResultSelectionContainer = itemTalkRoomVoteResultSelectionContainer;
    this.itemTalkRoomVoteResultSelectionContent = itemTalkRoomVoteResultSelectionContent;
    this.itemTalkRoomVoteResultSelectionNum = itemTalkRoomVoteResultSelectionNum;
    this.itemTalkRoomVoteResultSelectionProgress = itemTalkRoomVoteResultSelectionProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTalkRoomVoteResultSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTalkRoomVoteResultSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only matters when a parent is given. The single-argument overload passes null
    // and false, so the row comes back detached and a container adds it later.
    View root = inflater.inflate(R.layout.item_talk_room_vote_result_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTalkRoomVoteResultSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    int id;
    String missingId;
    // The labelled block is the only way to reach the throw. Each failed lookup records its field
    // name and breaks out, while success returns from inside the block.
    missingId: {
      id = R.id.item_talk_room_vote_result_count;
      TextView itemTalkRoomVoteResultCount = rootView.findViewById(id);
      if (itemTalkRoomVoteResultCount == null) {
        missingId = "itemTalkRoomVoteResultCount";
        break missingId;
      }

      id = R.id.item_talk_room_vote_result_percent;
      TextView itemTalkRoomVoteResultPercent = rootView.findViewById(id);
      if (itemTalkRoomVoteResultPercent == null) {
        missingId = "itemTalkRoomVoteResultPercent";
        break missingId;
      }

      id = R.id.item_talk_room_vote_result_selection_container;
      FrameLayout itemTalkRoomVoteResultSelectionContainer = rootView.findViewById(id);
      if (itemTalkRoomVoteResultSelectionContainer == null) {
        missingId = "itemTalkRoomVoteResultSelectionContainer";
        break missingId;
      }

      id = R.id.item_talk_room_vote_result_selection_content;
      TextView itemTalkRoomVoteResultSelectionContent = rootView.findViewById(id);
      if (itemTalkRoomVoteResultSelectionContent == null) {
        missingId = "itemTalkRoomVoteResultSelectionContent";
        break missingId;
      }

      id = R.id.item_talk_room_vote_result_selection_num;
      TextView itemTalkRoomVoteResultSelectionNum = rootView.findViewById(id);
      if (itemTalkRoomVoteResultSelectionNum == null) {
        missingId = "itemTalkRoomVoteResultSelectionNum";
        break missingId;
      }

      // Checked last, so when several ids are missing the message names the earliest one in this
      // order, for example the count view before the progress bar.
      id = R.id.item_talk_room_vote_result_selection_progress;
      ProgressBar itemTalkRoomVoteResultSelectionProgress = rootView.findViewById(id);
      if (itemTalkRoomVoteResultSelectionProgress == null) {
        missingId = "itemTalkRoomVoteResultSelectionProgress";
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Several arguments
      // share the TextView type, so a swap would still compile and bind the wrong views.
      return new ItemTalkRoomVoteResultSelectBinding((FrameLayout) rootView,
          itemTalkRoomVoteResultCount, itemTalkRoomVoteResultPercent,
          itemTalkRoomVoteResultSelectionContainer, itemTalkRoomVoteResultSelectionContent,
          itemTalkRoomVoteResultSelectionNum, itemTalkRoomVoteResultSelectionProgress);
    }
    // Example: if only the percent view is absent, the message reads 'Missing required view with
    // ID: itemTalkRoomVoteResultPercent'.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
