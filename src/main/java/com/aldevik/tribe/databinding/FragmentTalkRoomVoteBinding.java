/*
 * Binds the fragment_talk_room_vote layout to a holder of typed references to its FrameLayout root
 * and ten child views. The inflate overloads inflate the layout without letting the inflater
 * attach it. They add it to the parent themselves when asked, then delegate to bind. bind resolves
 * the children one at a time in declaration order and stops at the first id it cannot find. It
 * then builds the holder only when all ten are present. The holder has no behavior of its own
 * beyond returning the root through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentTalkRoomVoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dtrNextStreamTitle;

  @NonNull
  public final ImageView infomationArrow;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final ConstraintLayout talkRoomVoteBody;

  @NonNull
  public final LinearLayout talkRoomVoteContainer;

  @NonNull
  public final TextView talkRoomVoteCount;

  @NonNull
  public final RecyclerView talkRoomVoteSelections;

  @NonNull
  public final TextView talkRoomVoteTip;

  @NonNull
  public final TextView talkRoomVoteTitle;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Four parameters are TextView and two are LinearLayout. The compiler cannot catch arguments of
   * the same type passed in the wrong order, so keep the constructor call in bind in exactly this
   * order.
   */
  private FragmentTalkRoomVoteBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dtrNextStreamTitle, @NonNull ImageView infomationArrow,
      @NonNull AVLoadingIndicatorView loadingIndicator,
      @NonNull ConstraintLayout talkRoomVoteBody,
      @NonNull LinearLayout talkRoomVoteContainer, @NonNull TextView talkRoomVoteCount,
      @NonNull RecyclerView talkRoomVoteSelections, @NonNull TextView talkRoomVoteTip,
      @NonNull TextView talkRoomVoteTitle, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.dtrNextStreamTitle = dtrNextStreamTitle;
    this.infomationArrow = infomationArrow;
    this.loadingIndicator = loadingIndicator;
    this.talkRoomVoteBody = talkRoomVoteBody;
    this.talkRoomVoteContainer = talkRoomVoteContainer;
    this.talkRoomVoteCount = talkRoomVoteCount;
    this.talkRoomVoteSelections = talkRoomVoteSelections;
    this.talkRoomVoteTip = talkRoomVoteTip;
    this.talkRoomVoteTitle = talkRoomVoteTitle;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTalkRoomVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTalkRoomVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false; attaching is handled by the explicit addView
    // so that the attached view and the bound root are the same view.
    View root = inflater.inflate(R.layout.fragment_talk_room_vote, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalkRoomVoteBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    missingId: {
      // Each id must match an id in this layout. On a mismatch, findViewById returns null and bind
      // throws.
      id = R.id.dtr_next_stream_title;
      missingId = "dtrNextStreamTitle";
      // findViewById is generic, so the result is cast to TextView on assignment. A view of
      // another type under this id throws ClassCastException instead of reaching the null check.
      TextView dtrNextStreamTitle = rootView.findViewById(id);
      if (dtrNextStreamTitle == null) {
        break missingId;
      }

      id = R.id.infomation_arrow;
      missingId = "infomationArrow";
      ImageView infomationArrow = rootView.findViewById(id);
      if (infomationArrow == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      missingId = "loadingIndicator";
      AVLoadingIndicatorView loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.talk_room_vote_body;
      missingId = "talkRoomVoteBody";
      ConstraintLayout talkRoomVoteBody = rootView.findViewById(id);
      if (talkRoomVoteBody == null) {
        break missingId;
      }

      id = R.id.talk_room_vote_container;
      missingId = "talkRoomVoteContainer";
      LinearLayout talkRoomVoteContainer = rootView.findViewById(id);
      if (talkRoomVoteContainer == null) {
        break missingId;
      }

      id = R.id.talk_room_vote_count;
      missingId = "talkRoomVoteCount";
      TextView talkRoomVoteCount = rootView.findViewById(id);
      if (talkRoomVoteCount == null) {
        break missingId;
      }

      id = R.id.talk_room_vote_selections;
      missingId = "talkRoomVoteSelections";
      // Example: if only talk_room_vote_selections is missing, the first six lookups succeed and
      // the seventh breaks. The exception then reads "Missing required view with ID:
      // talkRoomVoteSelections".
      RecyclerView talkRoomVoteSelections = rootView.findViewById(id);
      if (talkRoomVoteSelections == null) {
        break missingId;
      }

      id = R.id.talk_room_vote_tip;
      missingId = "talkRoomVoteTip";
      TextView talkRoomVoteTip = rootView.findViewById(id);
      if (talkRoomVoteTip == null) {
        break missingId;
      }

      id = R.id.talk_room_vote_title;
      missingId = "talkRoomVoteTitle";
      TextView talkRoomVoteTitle = rootView.findViewById(id);
      if (talkRoomVoteTitle == null) {
        break missingId;
      }

      id = R.id.title_container;
      missingId = "titleContainer";
      LinearLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, after all lookups, so a root of another type fails
      // only at this point with ClassCastException.
      return new FragmentTalkRoomVoteBinding((FrameLayout) rootView, dtrNextStreamTitle,
          infomationArrow, loadingIndicator, talkRoomVoteBody, talkRoomVoteContainer,
          talkRoomVoteCount, talkRoomVoteSelections, talkRoomVoteTip, talkRoomVoteTitle,
          titleContainer);
    }
    // Reached only by a break. The message is built from missingId, the field name, not from the
    // numeric id used for the lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
