/*
 * Holds the views of the view_talk_room_attendee_list_bottomsheet layout under a ConstraintLayout
 * root: a count TextView, a divider View, a RecyclerView list, a swipe-down ImageView, a top
 * LinearLayout, a Guideline, an inner ConstraintLayout list container and an
 * AVLoadingIndicatorView. inflate builds the hierarchy detached, adds it to parent when asked,
 * then passes its root to bind. bind checks eight ids in a fixed order and throws on the first
 * absent one; only when all are present does it cast the root and construct the binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ViewTalkRoomAttendeeListBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView attendeeListCount;

  /**
   * Plain View type, so no cast is made and any view class with this id is accepted.
   */
  @NonNull
  public final View attendeeListDivider;

  @NonNull
  public final RecyclerView attendeeListListView;

  @NonNull
  public final ImageView attendeeListSwipeDown;

  @NonNull
  public final LinearLayout attendeeListTopContainer;

  /**
   * Although a Guideline is only a layout helper, it is required like any other child; bind throws
   * if the layout omits it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout listcontainer;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  private ViewTalkRoomAttendeeListBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attendeeListCount, @NonNull View attendeeListDivider,
      @NonNull RecyclerView attendeeListListView, @NonNull ImageView attendeeListSwipeDown,
      @NonNull LinearLayout attendeeListTopContainer, @NonNull Guideline guideline,
      @NonNull ConstraintLayout listcontainer,
      @NonNull AVLoadingIndicatorView loadingIndicator) {
    this.rootView = rootView;
    this.attendeeListCount = attendeeListCount;
    this.attendeeListDivider = attendeeListDivider;
    this.attendeeListListView = attendeeListListView;
    this.attendeeListSwipeDown = attendeeListSwipeDown;
    this.attendeeListTopContainer = attendeeListTopContainer;
    this.guideline = guideline;
    this.listcontainer = listcontainer;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTalkRoomAttendeeListBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back unattached and without layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTalkRoomAttendeeListBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root itself; the attach step
    // follows separately.
    View root = inflater.inflate(R.layout.view_talk_room_attendee_list_bottomsheet, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTalkRoomAttendeeListBottomsheetBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by name.
    int id;
    String missingName;
    missingId: {
      id = R.id.attendeeListCount;
      TextView attendeeListCount = (TextView) rootView.findViewById(id);
      if (attendeeListCount == null) {
        missingName = "attendeeListCount";
        break missingId;
      }

      id = R.id.attendeeListDivider;
      View attendeeListDivider = rootView.findViewById(id);
      if (attendeeListDivider == null) {
        missingName = "attendeeListDivider";
        break missingId;
      }

      id = R.id.attendeeListListView;
      RecyclerView attendeeListListView = (RecyclerView) rootView.findViewById(id);
      if (attendeeListListView == null) {
        missingName = "attendeeListListView";
        break missingId;
      }

      id = R.id.attendeeListSwipeDown;
      ImageView attendeeListSwipeDown = (ImageView) rootView.findViewById(id);
      if (attendeeListSwipeDown == null) {
        missingName = "attendeeListSwipeDown";
        break missingId;
      }

      id = R.id.attendeeListTopContainer;
      LinearLayout attendeeListTopContainer = (LinearLayout) rootView.findViewById(id);
      if (attendeeListTopContainer == null) {
        missingName = "attendeeListTopContainer";
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        missingName = "guideline";
        break missingId;
      }

      id = R.id.listcontainer;
      // findViewById also checks the view it is called on, so listcontainer may be the root itself
      // if the root carries that id.
      ConstraintLayout listcontainer = (ConstraintLayout) rootView.findViewById(id);
      if (listcontainer == null) {
        missingName = "listcontainer";
        break missingId;
      }

      id = R.id.loadingIndicator;
      // The cast fails with ClassCastException if the layout uses a different view class for this
      // id.
      AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) rootView.findViewById(id);
      if (loadingIndicator == null) {
        missingName = "loadingIndicator";
        break missingId;
      }

      // The root cast happens last, after all eight lookups pass.
      return new ViewTalkRoomAttendeeListBottomsheetBinding((ConstraintLayout) rootView,
          attendeeListCount, attendeeListDivider, attendeeListListView, attendeeListSwipeDown,
          attendeeListTopContainer, guideline, listcontainer, loadingIndicator);
    }
    // E.g. if attendeeListCount and guideline are both absent, the first lookup already breaks
    // out, so the message names only attendeeListCount.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
