/*
 * Holds direct, typed references to the views of the agenda screen layout, so callers reach each
 * view through a field instead of repeating lookups. Either inflate overload builds the view tree
 * from the layout resource and hands its root to bind. bind looks up the twenty child views by id
 * in a fixed order and only then calls the private constructor with every result. A binding
 * therefore exists only when every child was found and the root could be cast to ConstraintLayout;
 * otherwise bind throws and no object is made.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.aldevik.tribe.R;
import com.aldevik.tribe.ui.agenda.AgendaScrollView;
import com.aldevik.tribe.ui.agenda.WrapContentHeightViewPager;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentAgendaBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it already typed as ConstraintLayout;
   * bind makes that type hold by casting before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton agendaAddToCalendarButton;

  @NonNull
  public final ConstraintLayout agendaDetailContainer;

  @NonNull
  public final TabItem agendaTabAbout;

  @NonNull
  public final TabItem agendaTabAgenda;

  @NonNull
  public final TabItem agendaTabAttendees;

  @NonNull
  public final TabItem agendaTabSpeakers;

  @NonNull
  public final TabLayout agendaTabTableLayout;

  @NonNull
  public final RelativeLayout agendaTopToolbar;

  @NonNull
  public final ImageButton agendaTopToolbarBackButton;

  @NonNull
  public final ImageView agendaTopToolbarShareButton;

  @NonNull
  public final WrapContentHeightViewPager agendaViewPager;

  @NonNull
  public final ImageButton bell;

  @NonNull
  public final TextView checkinConferenceDates;

  @NonNull
  public final ConstraintLayout checkinConferenceLayout;

  @NonNull
  public final TextView checkinConferenceStatusIndicator;

  @NonNull
  public final TextView checkinConferenceTitle;

  @NonNull
  public final TextView enterGroupBtn;

  @NonNull
  public final AgendaScrollView eventListItemSpeakersScrollview;

  @NonNull
  public final ImageView listHeaderCoverPhoto;

  @NonNull
  public final AVLoadingIndicatorView spinLoader;

  /**
   * Private, so bind is the only way to get an instance and every field is non-null by the time a
   * caller sees it; arguments are stored one per field, with no checks of their own.
   */
  private FragmentAgendaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton agendaAddToCalendarButton,
      @NonNull ConstraintLayout agendaDetailContainer, @NonNull TabItem agendaTabAbout,
      @NonNull TabItem agendaTabAgenda, @NonNull TabItem agendaTabAttendees,
      @NonNull TabItem agendaTabSpeakers, @NonNull TabLayout agendaTabTableLayout,
      @NonNull RelativeLayout agendaTopToolbar, @NonNull ImageButton agendaTopToolbarBackButton,
      @NonNull ImageView agendaTopToolbarShareButton,
      @NonNull WrapContentHeightViewPager agendaViewPager, @NonNull ImageButton bell,
      @NonNull TextView checkinConferenceDates, @NonNull ConstraintLayout checkinConferenceLayout,
      @NonNull TextView checkinConferenceStatusIndicator,
      @NonNull TextView checkinConferenceTitle, @NonNull TextView enterGroupBtn,
      @NonNull AgendaScrollView eventListItemSpeakersScrollview,
      @NonNull ImageView listHeaderCoverPhoto, @NonNull AVLoadingIndicatorView spinLoader) {
    this.rootView = rootView;
    this.agendaAddToCalendarButton = agendaAddToCalendarButton;
    this.agendaDetailContainer = agendaDetailContainer;
    this.agendaTabAbout = agendaTabAbout;
    this.agendaTabAgenda = agendaTabAgenda;
    this.agendaTabAttendees = agendaTabAttendees;
    this.agendaTabSpeakers = agendaTabSpeakers;
    this.agendaTabTableLayout = agendaTabTableLayout;
    this.agendaTopToolbar = agendaTopToolbar;
    this.agendaTopToolbarBackButton = agendaTopToolbarBackButton;
    this.agendaTopToolbarShareButton = agendaTopToolbarShareButton;
    this.agendaViewPager = agendaViewPager;
    this.bell = bell;
    this.checkinConferenceDates = checkinConferenceDates;
    this.checkinConferenceLayout = checkinConferenceLayout;
    this.checkinConferenceStatusIndicator = checkinConferenceStatusIndicator;
    this.checkinConferenceTitle = checkinConferenceTitle;
    this.enterGroupBtn = enterGroupBtn;
    this.eventListItemSpeakersScrollview = eventListItemSpeakersScrollview;
    this.listHeaderCoverPhoto = listHeaderCoverPhoto;
    this.spinLoader = spinLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, so adding or removing it moves the whole tree that
    // every field points into.
    return rootView;
  }

  @NonNull
  public static FragmentAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all, so layout params declared on the root element are not
    // applied and the caller must still add the root to a container to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only as a source of layout params, with attaching off;
    // attaching is done separately below, so the root is in the tree only once.
    View root = inflater.inflate(R.layout.fragment_agenda, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, because addView
      // is called on it directly.
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned fields point at the very views now inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAgendaBinding bind(@NonNull View rootView) {
    // The name of the first view that cannot be found ends up in the exception message.
    String missingId;
    // Each step sets missingId before its lookup, so a break leaves the name of the view just
    // found absent. The names are field names, not resource ids: a missing
    // R.id.agenda_add_to_calendar_button reports "agendaAddToCalendarButton".
    missingId: {
      missingId = "agendaAddToCalendarButton";
      // findViewById searches rootView and all its descendants; its result is cast to the declared
      // local type, so a view of another class under this id throws ClassCastException instead of
      // reaching the null check.
      ImageButton agendaAddToCalendarButton = rootView.findViewById(R.id.agenda_add_to_calendar_button);
      if (agendaAddToCalendarButton == null) {
        break missingId;
      }

      missingId = "agendaDetailContainer";
      ConstraintLayout agendaDetailContainer = rootView.findViewById(R.id.agenda_detail_container);
      if (agendaDetailContainer == null) {
        break missingId;
      }

      missingId = "agendaTabAbout";
      TabItem agendaTabAbout = rootView.findViewById(R.id.agendaTabAbout);
      if (agendaTabAbout == null) {
        break missingId;
      }

      missingId = "agendaTabAgenda";
      TabItem agendaTabAgenda = rootView.findViewById(R.id.agendaTabAgenda);
      if (agendaTabAgenda == null) {
        break missingId;
      }

      missingId = "agendaTabAttendees";
      TabItem agendaTabAttendees = rootView.findViewById(R.id.agendaTabAttendees);
      if (agendaTabAttendees == null) {
        break missingId;
      }

      missingId = "agendaTabSpeakers";
      TabItem agendaTabSpeakers = rootView.findViewById(R.id.agendaTabSpeakers);
      if (agendaTabSpeakers == null) {
        break missingId;
      }

      missingId = "agendaTabTableLayout";
      TabLayout agendaTabTableLayout = rootView.findViewById(R.id.agendaTabTableLayout);
      if (agendaTabTableLayout == null) {
        break missingId;
      }

      missingId = "agendaTopToolbar";
      RelativeLayout agendaTopToolbar = rootView.findViewById(R.id.agenda_top_toolbar);
      if (agendaTopToolbar == null) {
        break missingId;
      }

      missingId = "agendaTopToolbarBackButton";
      ImageButton agendaTopToolbarBackButton = rootView.findViewById(R.id.agenda_top_toolbar_back_button);
      if (agendaTopToolbarBackButton == null) {
        break missingId;
      }

      missingId = "agendaTopToolbarShareButton";
      ImageView agendaTopToolbarShareButton = rootView.findViewById(R.id.agenda_top_toolbar_share_button);
      if (agendaTopToolbarShareButton == null) {
        break missingId;
      }

      missingId = "agendaViewPager";
      WrapContentHeightViewPager agendaViewPager = rootView.findViewById(R.id.agendaViewPager);
      if (agendaViewPager == null) {
        break missingId;
      }

      // The lookup order decides which name is reported: if bell and spinLoader are both absent,
      // the message is "Missing required view with ID: bell", because bell is checked first and
      // the block is left there.
      missingId = "bell";
      ImageButton bell = rootView.findViewById(R.id.bell);
      if (bell == null) {
        break missingId;
      }

      missingId = "checkinConferenceDates";
      TextView checkinConferenceDates = rootView.findViewById(R.id.checkin_conference_dates);
      if (checkinConferenceDates == null) {
        break missingId;
      }

      missingId = "checkinConferenceLayout";
      ConstraintLayout checkinConferenceLayout = rootView.findViewById(R.id.checkin_conference_layout);
      if (checkinConferenceLayout == null) {
        break missingId;
      }

      missingId = "checkinConferenceStatusIndicator";
      TextView checkinConferenceStatusIndicator = rootView.findViewById(R.id.checkin_conference_status_indicator);
      if (checkinConferenceStatusIndicator == null) {
        break missingId;
      }

      missingId = "checkinConferenceTitle";
      TextView checkinConferenceTitle = rootView.findViewById(R.id.checkin_conference_title);
      if (checkinConferenceTitle == null) {
        break missingId;
      }

      missingId = "enterGroupBtn";
      TextView enterGroupBtn = rootView.findViewById(R.id.enterGroupBtn);
      if (enterGroupBtn == null) {
        break missingId;
      }

      missingId = "eventListItemSpeakersScrollview";
      AgendaScrollView eventListItemSpeakersScrollview = rootView.findViewById(R.id.event_list_item_speakers_scrollview);
      if (eventListItemSpeakersScrollview == null) {
        break missingId;
      }

      missingId = "listHeaderCoverPhoto";
      ImageView listHeaderCoverPhoto = rootView.findViewById(R.id.list_header_cover_photo);
      if (listHeaderCoverPhoto == null) {
        break missingId;
      }

      missingId = "spinLoader";
      // spinLoader is the last lookup, so it is reported only when all nineteen earlier views were
      // found.
      AVLoadingIndicatorView spinLoader = rootView.findViewById(R.id.spinLoader);
      if (spinLoader == null) {
        break missingId;
      }

      // Reached only when all twenty lookups passed; the root itself is cast here, so a root that
      // is not a ConstraintLayout throws ClassCastException even with every child present.
      return new FragmentAgendaBinding((ConstraintLayout) rootView, agendaAddToCalendarButton,
          agendaDetailContainer, agendaTabAbout, agendaTabAgenda, agendaTabAttendees,
          agendaTabSpeakers, agendaTabTableLayout, agendaTopToolbar, agendaTopToolbarBackButton,
          agendaTopToolbarShareButton, agendaViewPager, bell, checkinConferenceDates,
          checkinConferenceLayout, checkinConferenceStatusIndicator, checkinConferenceTitle,
          enterGroupBtn, eventListItemSpeakersScrollview, listHeaderCoverPhoto, spinLoader);
    }
    // Reached only through a break; throwing here is what keeps every @NonNull field of a returned
    // binding truly non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
