/*
 * Binds an agenda list row whose speaker area is itself a bound sub-layout. Instead of a raw view,
 * agendaSpeakersContainer holds a ViewPanelAvatarListBinding, created by calling that class's bind
 * on the child found under the matching ID. bind walks thirteen IDs in a fixed order and stops at
 * the first missing one. Otherwise it passes the views and the nested binding to the private
 * constructor. Both inflate overloads inflate the layout and end in bind, and the root is cast to
 * LinearLayout.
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
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class AgendaTransitionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout agendaDateHeader;

  @NonNull
  public final TextView agendaItemAttendeesIndicator;

  @NonNull
  public final TextView agendaItemDate;

  @NonNull
  public final LinearLayout agendaItemDetailContainer;

  @NonNull
  public final TextView agendaItemLiveIndicator;

  @NonNull
  public final TextView agendaItemSpeakerIndicator;

  @NonNull
  public final TextView agendaItemSpeakerNames;

  @NonNull
  public final TextView agendaItemTime;

  @NonNull
  public final TextView agendaItemTitle;

  @NonNull
  public final LinearLayout agendaListItemContainer;

  /**
   * Holds the nested binding rather than the container view. The nested binding is built from the
   * child found under R.id.agendaSpeakersContainer, and its own fields give access to that
   * sub-layout.
   */
  @NonNull
  public final ViewPanelAvatarListBinding agendaSpeakersContainer;

  /**
   * Typed as plain View, whereas AgendaCardListItemBinding types its profileImageBackground as
   * ImageView. Only View methods are available here without a cast.
   */
  @NonNull
  public final View profileImageBackground;

  /**
   * An ImageView here, unlike the View-typed field of the same name in AgendaListItemBinding. It
   * is resolved from the camelCase ID profileImageVideoGradient rather than
   * profile_image_video_gradient.
   */
  @NonNull
  public final ImageView profileImageVideoGradient;

  private AgendaTransitionListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout agendaDateHeader, @NonNull TextView agendaItemAttendeesIndicator,
      @NonNull TextView agendaItemDate, @NonNull LinearLayout agendaItemDetailContainer,
      @NonNull TextView agendaItemLiveIndicator, @NonNull TextView agendaItemSpeakerIndicator,
      @NonNull TextView agendaItemSpeakerNames, @NonNull TextView agendaItemTime,
      @NonNull TextView agendaItemTitle, @NonNull LinearLayout agendaListItemContainer,
      @NonNull ViewPanelAvatarListBinding agendaSpeakersContainer,
      @NonNull View profileImageBackground, @NonNull ImageView profileImageVideoGradient) {
    this.rootView = rootView;
    this.agendaDateHeader = agendaDateHeader;
    this.agendaItemAttendeesIndicator = agendaItemAttendeesIndicator;
    this.agendaItemDate = agendaItemDate;
    this.agendaItemDetailContainer = agendaItemDetailContainer;
    this.agendaItemLiveIndicator = agendaItemLiveIndicator;
    this.agendaItemSpeakerIndicator = agendaItemSpeakerIndicator;
    this.agendaItemSpeakerNames = agendaItemSpeakerNames;
    this.agendaItemTime = agendaItemTime;
    this.agendaItemTitle = agendaItemTitle;
    this.agendaListItemContainer = agendaListItemContainer;
    this.agendaSpeakersContainer = agendaSpeakersContainer;
    this.profileImageBackground = profileImageBackground;
    this.profileImageVideoGradient = profileImageVideoGradient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaTransitionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaTransitionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root is returned rather than parent. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.agenda_transition_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaTransitionListItemBinding bind(@NonNull View rootView) {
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

      missingId = "agendaItemDate";
      TextView agendaItemDate = rootView.findViewById(R.id.agenda_item_date);
      if (agendaItemDate == null) {
        break missingId;
      }

      missingId = "agendaItemDetailContainer";
      LinearLayout agendaItemDetailContainer = rootView.findViewById(R.id.agendaItemDetailContainer);
      if (agendaItemDetailContainer == null) {
        break missingId;
      }

      missingId = "agendaItemLiveIndicator";
      TextView agendaItemLiveIndicator = rootView.findViewById(R.id.agendaItemLiveIndicator);
      if (agendaItemLiveIndicator == null) {
        break missingId;
      }

      missingId = "agendaItemSpeakerIndicator";
      TextView agendaItemSpeakerIndicator = rootView.findViewById(R.id.agendaItemSpeakerIndicator);
      if (agendaItemSpeakerIndicator == null) {
        break missingId;
      }

      missingId = "agendaItemSpeakerNames";
      TextView agendaItemSpeakerNames = rootView.findViewById(R.id.agendaItemSpeakerNames);
      if (agendaItemSpeakerNames == null) {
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
      LinearLayout agendaListItemContainer = rootView.findViewById(R.id.agendaListItemContainer);
      if (agendaListItemContainer == null) {
        break missingId;
      }

      missingId = "agendaSpeakersContainer";
      // Found as a plain View so it can be handed to the nested binding. This null check only
      // confirms that the container exists, not what it contains.
      View agendaSpeakersContainer = rootView.findViewById(R.id.agendaSpeakersContainer);
      if (agendaSpeakersContainer == null) {
        break missingId;
      }
      // The nested bind runs before profileImageBackground and profileImageVideoGradient are
      // checked. Any exception it throws propagates out of this method before those lookups
      // happen.
      ViewPanelAvatarListBinding binding_agendaSpeakersContainer = ViewPanelAvatarListBinding.bind(agendaSpeakersContainer);

      missingId = "profileImageBackground";
      View profileImageBackground = rootView.findViewById(R.id.profile_image_background);
      if (profileImageBackground == null) {
        break missingId;
      }

      missingId = "profileImageVideoGradient";
      ImageView profileImageVideoGradient = rootView.findViewById(R.id.profileImageVideoGradient);
      if (profileImageVideoGradient == null) {
        break missingId;
      }

      // Passes binding_agendaSpeakersContainer rather than the raw view, matching the
      // constructor's ViewPanelAvatarListBinding parameter.
      return new AgendaTransitionListItemBinding((LinearLayout) rootView, agendaDateHeader,
          agendaItemAttendeesIndicator, agendaItemDate, agendaItemDetailContainer,
          agendaItemLiveIndicator, agendaItemSpeakerIndicator, agendaItemSpeakerNames,
          agendaItemTime, agendaItemTitle, agendaListItemContainer, binding_agendaSpeakersContainer,
          profileImageBackground, profileImageVideoGradient);
    }
    // Reached only by a break from one of this method's own null checks, so missingId names the
    // first child that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
