/*
 * Binds the activity_single_conference_checkin layout to typed references held in public final
 * fields. Both inflate overloads build the tree from the layout resource and pass it to bind. Bind
 * checks nine required descendants for null in a fixed order before it calls the private
 * constructor. The role card is stored as the nested binding that
 * UserProfileDetailTextItemBinding.bind returns for its view, not as a plain view.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ActivitySingleConferenceCheckinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout agendaDetailContainer;

  @NonNull
  public final TextView checkinConferenceAttendees;

  @NonNull
  public final ImageView checkinConferenceCoverPhoto;

  @NonNull
  public final TextView checkinConferenceDates;

  @NonNull
  public final ConstraintLayout checkinConferencePageContainer;

  @NonNull
  public final TextView checkinConferenceTitle;

  /**
   * Nested binding built from the view found under checkin_my_role_card, so callers reach the
   * card's parts through it rather than through a single view.
   */
  @NonNull
  public final UserProfileDetailTextItemBinding checkinMyRoleCard;

  @NonNull
  public final Button checkinStartButton;

  @NonNull
  public final TextView checkinStartButtonHint;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private ActivitySingleConferenceCheckinBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout agendaDetailContainer, @NonNull TextView checkinConferenceAttendees,
      @NonNull ImageView checkinConferenceCoverPhoto, @NonNull TextView checkinConferenceDates,
      @NonNull ConstraintLayout checkinConferencePageContainer,
      @NonNull TextView checkinConferenceTitle,
      @NonNull UserProfileDetailTextItemBinding checkinMyRoleCard, @NonNull Button checkinStartButton,
      @NonNull TextView checkinStartButtonHint) {
    this.rootView = rootView;
    this.agendaDetailContainer = agendaDetailContainer;
    this.checkinConferenceAttendees = checkinConferenceAttendees;
    this.checkinConferenceCoverPhoto = checkinConferenceCoverPhoto;
    this.checkinConferenceDates = checkinConferenceDates;
    this.checkinConferencePageContainer = checkinConferencePageContainer;
    this.checkinConferenceTitle = checkinConferenceTitle;
    this.checkinMyRoleCard = checkinMyRoleCard;
    this.checkinStartButton = checkinStartButton;
    this.checkinStartButtonHint = checkinStartButtonHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleConferenceCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates the root detached, with no parent to supply
    // its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleConferenceCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only as a source of layout parameters, because attach is false.
    // The root is added below only when attachToParent is true, and then parent must be non-null,
    // otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_single_conference_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in declaration order and reports only the first one missing. For example,
   * if both checkin_conference_dates and checkin_start_button are absent, the message names
   * checkinConferenceDates. The cast of rootView to ConstraintLayout runs only after every lookup
   * succeeds, so a root of another type then throws ClassCastException.
   */
  @NonNull
  public static ActivitySingleConferenceCheckinBinding bind(@NonNull View rootView) {
    // A missing view records its name and breaks out to the throw below.
    int id;
    String missingId;
    missingId: {
      id = R.id.agenda_detail_container;
      LinearLayout agendaDetailContainer = rootView.findViewById(id);
      if (agendaDetailContainer == null) {
        missingId = "agendaDetailContainer";
        break missingId;
      }

      id = R.id.checkin_conference_attendees;
      TextView checkinConferenceAttendees = rootView.findViewById(id);
      if (checkinConferenceAttendees == null) {
        missingId = "checkinConferenceAttendees";
        break missingId;
      }

      id = R.id.checkin_conference_cover_photo;
      ImageView checkinConferenceCoverPhoto = rootView.findViewById(id);
      if (checkinConferenceCoverPhoto == null) {
        missingId = "checkinConferenceCoverPhoto";
        break missingId;
      }

      id = R.id.checkin_conference_dates;
      TextView checkinConferenceDates = rootView.findViewById(id);
      if (checkinConferenceDates == null) {
        missingId = "checkinConferenceDates";
        break missingId;
      }

      id = R.id.checkin_conference_page_container;
      ConstraintLayout checkinConferencePageContainer = rootView.findViewById(id);
      if (checkinConferencePageContainer == null) {
        missingId = "checkinConferencePageContainer";
        break missingId;
      }

      id = R.id.checkin_conference_title;
      TextView checkinConferenceTitle = rootView.findViewById(id);
      if (checkinConferenceTitle == null) {
        missingId = "checkinConferenceTitle";
        break missingId;
      }

      id = R.id.checkin_my_role_card;
      // Found as a plain View, because the nested binding, not this class, needs its concrete
      // type.
      View checkinMyRoleCard = rootView.findViewById(id);
      if (checkinMyRoleCard == null) {
        missingId = "checkinMyRoleCard";
        break missingId;
      }
      // Reached only after the null check above, so the nested bind is never handed null. Its
      // result, not the raw view, is what the constructor stores.
      UserProfileDetailTextItemBinding binding_checkinMyRoleCard = UserProfileDetailTextItemBinding.bind(checkinMyRoleCard);

      id = R.id.checkin_start_button;
      Button checkinStartButton = rootView.findViewById(id);
      if (checkinStartButton == null) {
        missingId = "checkinStartButton";
        break missingId;
      }

      id = R.id.checkin_start_button_hint;
      TextView checkinStartButtonHint = rootView.findViewById(id);
      if (checkinStartButtonHint == null) {
        missingId = "checkinStartButtonHint";
        break missingId;
      }

      // Every local here has passed its null check, which is what keeps the constructor's @NonNull
      // parameters true. Several arguments share a type, such as the four TextViews, so swapping
      // two of them would still compile but would wire the wrong views.
      return new ActivitySingleConferenceCheckinBinding((ConstraintLayout) rootView,
          agendaDetailContainer, checkinConferenceAttendees, checkinConferenceCoverPhoto,
          checkinConferenceDates, checkinConferencePageContainer, checkinConferenceTitle,
          binding_checkinMyRoleCard, checkinStartButton, checkinStartButtonHint);
    }
    // Reached only through a break. missingId holds the field name rather than the resource name,
    // so the message reads, for example, Missing required view with ID: checkinStartButtonHint.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
