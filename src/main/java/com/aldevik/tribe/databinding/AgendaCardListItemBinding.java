/*
 * Wraps one inflated agenda card row so callers reach its fifteen child views through typed final
 * fields instead of repeated findViewById calls. Both inflate overloads inflate the layout and
 * then call bind. bind looks up each child under the root by resource ID and stops at the first
 * one that is absent. When every lookup succeeds, it builds the instance through the private
 * constructor. The root must be a FrameLayout, because bind casts it to that type, and getRoot
 * returns that same root.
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
import com.aldevik.tribe.widget.flowlayout.SelectFlowLayout;

public final class AgendaCardListItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reachable only through getRoot, so the
   * ViewBinding contract returns the same view that bind received.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout agendaDateHeader;

  @NonNull
  public final TextView agendaItemAttendeesIndicator;

  @NonNull
  public final TextView agendaItemDay;

  @NonNull
  public final TextView agendaItemMeetingStatus;

  @NonNull
  public final TextView agendaItemMonth;

  @NonNull
  public final TextView agendaItemTime;

  @NonNull
  public final TextView agendaItemTitle;

  @NonNull
  public final LinearLayout agendaListItemContainer;

  @NonNull
  public final TextView agendaListItemTalkType;

  @NonNull
  public final LinearLayout agendaSpeakersContainer;

  @NonNull
  public final FrameLayout container;

  /**
   * The app's own flow layout class, resolved from R.id.fl_layout. findViewById is generic, so if
   * a layout puts a different view class under that ID, the assignment in bind throws
   * ClassCastException instead of failing the null check.
   */
  @NonNull
  public final SelectFlowLayout flLayout;

  @NonNull
  public final ImageView profileImageBackground;

  @NonNull
  public final ConstraintLayout profileImageContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each field is
   * non-null once it is set.
   */
  private AgendaCardListItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout agendaDateHeader, @NonNull TextView agendaItemAttendeesIndicator,
      @NonNull TextView agendaItemDay, @NonNull TextView agendaItemMeetingStatus,
      @NonNull TextView agendaItemMonth, @NonNull TextView agendaItemTime,
      @NonNull TextView agendaItemTitle, @NonNull LinearLayout agendaListItemContainer,
      @NonNull TextView agendaListItemTalkType, @NonNull LinearLayout agendaSpeakersContainer,
      @NonNull FrameLayout container, @NonNull SelectFlowLayout flLayout,
      @NonNull ImageView profileImageBackground, @NonNull ConstraintLayout profileImageContainer,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.agendaDateHeader = agendaDateHeader;
    this.agendaItemAttendeesIndicator = agendaItemAttendeesIndicator;
    this.agendaItemDay = agendaItemDay;
    this.agendaItemMeetingStatus = agendaItemMeetingStatus;
    this.agendaItemMonth = agendaItemMonth;
    this.agendaItemTime = agendaItemTime;
    this.agendaItemTitle = agendaItemTitle;
    this.agendaListItemContainer = agendaListItemContainer;
    this.agendaListItemTalkType = agendaListItemTalkType;
    this.agendaSpeakersContainer = agendaSpeakersContainer;
    this.container = container;
    this.flLayout = flLayout;
    this.profileImageBackground = profileImageBackground;
    this.profileImageContainer = profileImageContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the root's layout params from
   * the layout file are not resolved against any container.
   */
  @NonNull
  public static AgendaCardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so LayoutInflater returns the layout's own root rather than parent,
    // while a non-null parent still supplies layout params. Attaching happens separately below.
    View root = inflater.inflate(R.layout.agenda_card_list_item, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order inside the labelled block, and missingId always holds the
   * name of the lookup in progress. The first absent view therefore decides the message: if both
   * agendaItemDay and recyclerView are absent, the exception names agendaItemDay.
   */
  @NonNull
  public static AgendaCardListItemBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "agendaDateHeader";
      LinearLayout agendaDateHeader = rootView.findViewById(R.id.agendaDateHeader);
      if (agendaDateHeader == null) {
        break missingId;
      }

      missingId = "agendaItemAttendeesIndicator";
      TextView agendaItemAttendeesIndicator = rootView.findViewById(R.id.agendaItemAttendeesIndicator);
      if (agendaItemAttendeesIndicator == null) {
        break missingId;
      }

      missingId = "agendaItemDay";
      // The reported name is the field name, not the resource name. This lookup uses
      // agenda_item_day, yet a failure reads "Missing required view with ID: agendaItemDay".
      TextView agendaItemDay = rootView.findViewById(R.id.agenda_item_day);
      if (agendaItemDay == null) {
        break missingId;
      }

      missingId = "agendaItemMeetingStatus";
      TextView agendaItemMeetingStatus = rootView.findViewById(R.id.agendaItemMeetingStatus);
      if (agendaItemMeetingStatus == null) {
        break missingId;
      }

      missingId = "agendaItemMonth";
      TextView agendaItemMonth = rootView.findViewById(R.id.agenda_item_month);
      if (agendaItemMonth == null) {
        break missingId;
      }

      missingId = "agendaItemTime";
      TextView agendaItemTime = rootView.findViewById(R.id.agenda_item_time);
      if (agendaItemTime == null) {
        break missingId;
      }

      missingId = "agendaItemTitle";
      TextView agendaItemTitle = rootView.findViewById(R.id.agendaItemTitle);
      if (agendaItemTitle == null) {
        break missingId;
      }

      missingId = "agendaListItemContainer";
      LinearLayout agendaListItemContainer = rootView.findViewById(R.id.agenda_list_item_container);
      if (agendaListItemContainer == null) {
        break missingId;
      }

      missingId = "agendaListItemTalkType";
      TextView agendaListItemTalkType = rootView.findViewById(R.id.agenda_list_item_talk_type);
      if (agendaListItemTalkType == null) {
        break missingId;
      }

      missingId = "agendaSpeakersContainer";
      LinearLayout agendaSpeakersContainer = rootView.findViewById(R.id.agendaSpeakersContainer);
      if (agendaSpeakersContainer == null) {
        break missingId;
      }

      missingId = "container";
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      missingId = "flLayout";
      SelectFlowLayout flLayout = rootView.findViewById(R.id.fl_layout);
      if (flLayout == null) {
        break missingId;
      }

      missingId = "profileImageBackground";
      ImageView profileImageBackground = rootView.findViewById(R.id.profileImageBackground);
      if (profileImageBackground == null) {
        break missingId;
      }

      missingId = "profileImageContainer";
      ConstraintLayout profileImageContainer = rootView.findViewById(R.id.profileImageContainer);
      if (profileImageContainer == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. A root of any other class throws
      // ClassCastException here even though every child was found.
      return new AgendaCardListItemBinding((FrameLayout) rootView, agendaDateHeader,
          agendaItemAttendeesIndicator, agendaItemDay, agendaItemMeetingStatus, agendaItemMonth,
          agendaItemTime, agendaItemTitle, agendaListItemContainer, agendaListItemTalkType,
          agendaSpeakersContainer, container, flLayout, profileImageBackground,
          profileImageContainer, recyclerView);
    }
    // Reached only through a break, that is, when some lookup returned null. It throws a
    // NullPointerException carrying the field name instead of returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
