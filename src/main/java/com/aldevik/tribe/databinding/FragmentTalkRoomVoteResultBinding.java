/*
 * Binds the fragment_talk_room_vote_result layout to a holder of typed references to its
 * FrameLayout root and fourteen child views. The views include a SmartRefreshLayout, a
 * KonfettiView and two RecyclerViews. Both inflate overloads inflate the layout, attach it to the
 * parent themselves only when asked, and return what bind produces. bind looks the children up in
 * alphabetical field order and breaks out of a labeled block at the first missing one. That break
 * turns the lookup into a NullPointerException naming the field. When every lookup succeeds, bind
 * passes the views to the private constructor in the same order. The holder stores them once and
 * exposes them as final fields alongside getRoot.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import nl.dionsegijn.konfetti.KonfettiView;

public final class FragmentTalkRoomVoteResultBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, which matches the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dtrNextStreamTitle;

  /**
   * Bound to the id id_talk_room_vote_result_refresh; the lookup in bind must find a
   * SmartRefreshLayout there or the assignment cast fails.
   */
  @NonNull
  public final SmartRefreshLayout idTalkRoomVoteResultRefresh;

  @NonNull
  public final ImageView infomationArrow;

  @NonNull
  public final ImageView ivPollUser;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final ConstraintLayout talkRoomVoteResultBody;

  @NonNull
  public final TextView talkRoomVoteResultChecked;

  @NonNull
  public final LinearLayout talkRoomVoteResultContainer;

  @NonNull
  public final TextView talkRoomVoteResultCount;

  /**
   * Typed as KonfettiView, so bind requires that exact class (or a subclass) under
   * talk_room_vote_result_flower.
   */
  @NonNull
  public final KonfettiView talkRoomVoteResultFlower;

  @NonNull
  public final RecyclerView talkRoomVoteResultSameUser;

  @NonNull
  public final RecyclerView talkRoomVoteResultSelections;

  @NonNull
  public final TextView talkRoomVoteResultTitle;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Private, so bind is the only factory. There are four TextView, two ImageView, two RecyclerView
   * and two LinearLayout parameters, and swapping any same-typed pair in the call still compiles.
   * Keep the call in bind in this order.
   */
  private FragmentTalkRoomVoteResultBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dtrNextStreamTitle,
      @NonNull SmartRefreshLayout idTalkRoomVoteResultRefresh,
      @NonNull ImageView infomationArrow, @NonNull ImageView ivPollUser,
      @NonNull AVLoadingIndicatorView loadingIndicator,
      @NonNull ConstraintLayout talkRoomVoteResultBody,
      @NonNull TextView talkRoomVoteResultChecked,
      @NonNull LinearLayout talkRoomVoteResultContainer,
      @NonNull TextView talkRoomVoteResultCount,
      @NonNull KonfettiView talkRoomVoteResultFlower,
      @NonNull RecyclerView talkRoomVoteResultSameUser,
      @NonNull RecyclerView talkRoomVoteResultSelections,
      @NonNull TextView talkRoomVoteResultTitle, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.dtrNextStreamTitle = dtrNextStreamTitle;
    this.idTalkRoomVoteResultRefresh = idTalkRoomVoteResultRefresh;
    this.infomationArrow = infomationArrow;
    this.ivPollUser = ivPollUser;
    this.loadingIndicator = loadingIndicator;
    this.talkRoomVoteResultBody = talkRoomVoteResultBody;
    this.talkRoomVoteResultChecked = talkRoomVoteResultChecked;
    this.talkRoomVoteResultContainer = talkRoomVoteResultContainer;
    this.talkRoomVoteResultCount = talkRoomVoteResultCount;
    this.talkRoomVoteResultFlower = talkRoomVoteResultFlower;
    this.talkRoomVoteResultSameUser = talkRoomVoteResultSameUser;
    this.talkRoomVoteResultSelections = talkRoomVoteResultSelections;
    this.talkRoomVoteResultTitle = talkRoomVoteResultTitle;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTalkRoomVoteResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for callers that add the root to a view tree themselves: no parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTalkRoomVoteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false. Passing the parent still lets the
    // inflater derive layout params for the root from it.
    View root = inflater.inflate(R.layout.fragment_talk_room_vote_result, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalkRoomVoteResultBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    missingId: {
      // The ids must equal the ids used in this layout, or the lookup returns null.
      id = R.id.dtr_next_stream_title;
      missingId = "dtrNextStreamTitle";
      // findViewById searches rootView and its descendants. The result is cast on assignment, so a
      // wrong view type under an id throws ClassCastException before the null check runs.
      TextView dtrNextStreamTitle = rootView.findViewById(id);
      if (dtrNextStreamTitle == null) {
        break missingId;
      }

      // The lookup order here matches the field and parameter order, which is alphabetical by
      // field name. The first missing id in this order is the one reported.
      id = R.id.id_talk_room_vote_result_refresh;
      missingId = "idTalkRoomVoteResultRefresh";
      SmartRefreshLayout idTalkRoomVoteResultRefresh = rootView.findViewById(id);
      if (idTalkRoomVoteResultRefresh == null) {
        break missingId;
      }

      id = R.id.infomation_arrow;
      missingId = "infomationArrow";
      ImageView infomationArrow = rootView.findViewById(id);
      if (infomationArrow == null) {
        break missingId;
      }

      id = R.id.iv_poll_user;
      missingId = "ivPollUser";
      ImageView ivPollUser = rootView.findViewById(id);
      if (ivPollUser == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      missingId = "loadingIndicator";
      AVLoadingIndicatorView loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.talk_room_vote_result_body;
      missingId = "talkRoomVoteResultBody";
      ConstraintLayout talkRoomVoteResultBody = rootView.findViewById(id);
      if (talkRoomVoteResultBody == null) {
        break missingId;
      }

      id = R.id.talk_room_vote_result_checked;
      missingId = "talkRoomVoteResultChecked";
      TextView talkRoomVoteResultChecked = rootView.findViewById(id);
      if (talkRoomVoteResultChecked == null) {
        break missingId;
      }

      id = R.id.talk_room_vote_result_container;
      missingId = "talkRoomVoteResultContainer";
      LinearLayout talkRoomVoteResultContainer = rootView.findViewById(id);
      if (talkRoomVoteResultContainer == null) {
        break missingId;
      }

      id = R.id.talk_room_vote_result_count;
      missingId = "talkRoomVoteResultCount";
      TextView talkRoomVoteResultCount = rootView.findViewById(id);
      if (talkRoomVoteResultCount == null) {
        break missingId;
      }

      id = R.id.talk_room_vote_result_flower;
      missingId = "talkRoomVoteResultFlower";
      KonfettiView talkRoomVoteResultFlower = rootView.findViewById(id);
      if (talkRoomVoteResultFlower == null) {
        break missingId;
      }

      id = R.id.talk_room_vote_result_same_user;
      missingId = "talkRoomVoteResultSameUser";
      // Example: if talk_room_vote_result_same_user is absent, ten lookups succeed before this one
      // breaks. The message ends in talkRoomVoteResultSameUser, and the selections, title and
      // title container are never searched.
      RecyclerView talkRoomVoteResultSameUser = rootView.findViewById(id);
      if (talkRoomVoteResultSameUser == null) {
        break missingId;
      }

      id = R.id.talk_room_vote_result_selections;
      missingId = "talkRoomVoteResultSelections";
      RecyclerView talkRoomVoteResultSelections = rootView.findViewById(id);
      if (talkRoomVoteResultSelections == null) {
        break missingId;
      }

      id = R.id.talk_room_vote_result_title;
      missingId = "talkRoomVoteResultTitle";
      TextView talkRoomVoteResultTitle = rootView.findViewById(id);
      if (talkRoomVoteResultTitle == null) {
        break missingId;
      }

      id = R.id.title_container;
      missingId = "titleContainer";
      LinearLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, so a root of another type passes every lookup
      // and then throws ClassCastException.
      return new FragmentTalkRoomVoteResultBinding((FrameLayout) rootView, dtrNextStreamTitle,
          idTalkRoomVoteResultRefresh, infomationArrow, ivPollUser, loadingIndicator,
          talkRoomVoteResultBody, talkRoomVoteResultChecked, talkRoomVoteResultContainer,
          talkRoomVoteResultCount, talkRoomVoteResultFlower, talkRoomVoteResultSameUser,
          talkRoomVoteResultSelections, talkRoomVoteResultTitle, titleContainer);
    }
    // Only reachable through a break, at which point missingId holds the field name of the view
    // that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
