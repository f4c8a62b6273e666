/*
 * Holds typed references to the eleven child views of an agenda list row whose root is a
 * LinearLayout. Callers get an instance either by inflating the layout with one of the two inflate
 * methods or by passing an already inflated root to bind. Both paths end in the same ordered
 * lookup sequence. That sequence either fills every field or throws a NullPointerException naming
 * the first missing view.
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

public final class AgendaListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agendaItemDate;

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

  @NonNull
  public final ImageView agendaPreviewImage;

  @NonNull
  public final ImageView agendaPreviewImageSecondary;

  @NonNull
  public final LinearLayout agendaSpeakersContainer;

  /**
   * Typed as plain View, so only View methods are available without a cast. bind accepts any view
   * class found under R.id.profile_image_video_gradient.
   */
  @NonNull
  public final View profileImageVideoGradient;

  private AgendaListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView agendaItemDate,
      @NonNull TextView agendaItemLiveIndicator, @NonNull TextView agendaItemSpeakerIndicator,
      @NonNull TextView agendaItemSpeakerNames, @NonNull TextView agendaItemTime,
      @NonNull TextView agendaItemTitle, @NonNull LinearLayout agendaListItemContainer,
      @NonNull ImageView agendaPreviewImage, @NonNull ImageView agendaPreviewImageSecondary,
      @NonNull LinearLayout agendaSpeakersContainer, @NonNull View profileImageVideoGradient) {
    this.rootView = rootView;
    this.agendaItemDate = agendaItemDate;
    this.agendaItemLiveIndicator = agendaItemLiveIndicator;
    this.agendaItemSpeakerIndicator = agendaItemSpeakerIndicator;
    this.agendaItemSpeakerNames = agendaItemSpeakerNames;
    this.agendaItemTime = agendaItemTime;
    this.agendaItemTitle = agendaItemTitle;
    this.agendaListItemContainer = agendaListItemContainer;
    this.agendaPreviewImage = agendaPreviewImage;
    this.agendaPreviewImageSecondary = agendaPreviewImageSecondary;
    this.agendaSpeakersContainer = agendaSpeakersContainer;
    this.profileImageVideoGradient = profileImageVideoGradient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): no parent is used and nothing is attached.
   */
  @NonNull
  public static AgendaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes LayoutInflater return the row's own root
    // instead of parent. That is the view bind casts to LinearLayout below.
    View root = inflater.inflate(R.layout.agenda_list_item, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaListItemBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "agendaItemDate";
      TextView agendaItemDate = rootView.findViewById(R.id.agenda_item_date);
      if (agendaItemDate == null) {
        break missingId;
      }

      missingId = "agendaItemLiveIndicator";
      // The resource IDs here mix snake_case (agenda_item_live_indicator) and camelCase
      // (agendaPreviewImage). The error text uses the camelCase field name either way.
      TextView agendaItemLiveIndicator = rootView.findViewById(R.id.agenda_item_live_indicator);
      if (agendaItemLiveIndicator == null) {
        break missingId;
      }

      missingId = "agendaItemSpeakerIndicator";
      TextView agendaItemSpeakerIndicator = rootView.findViewById(R.id.agenda_item_speaker_indicator);
      if (agendaItemSpeakerIndicator == null) {
        break missingId;
      }

      missingId = "agendaItemSpeakerNames";
      TextView agendaItemSpeakerNames = rootView.findViewById(R.id.agenda_item_speaker_names);
      if (agendaItemSpeakerNames == null) {
        break missingId;
      }

      missingId = "agendaItemTime";
      TextView agendaItemTime = rootView.findViewById(R.id.agenda_item_time);
      if (agendaItemTime == null) {
        break missingId;
      }

      missingId = "agendaItemTitle";
      TextView agendaItemTitle = rootView.findViewById(R.id.agenda_item_title);
      if (agendaItemTitle == null) {
        break missingId;
      }

      missingId = "agendaListItemContainer";
      LinearLayout agendaListItemContainer = rootView.findViewById(R.id.agenda_list_item_container);
      if (agendaListItemContainer == null) {
        break missingId;
      }

      missingId = "agendaPreviewImage";
      ImageView agendaPreviewImage = rootView.findViewById(R.id.agendaPreviewImage);
      if (agendaPreviewImage == null) {
        break missingId;
      }

      missingId = "agendaPreviewImageSecondary";
      ImageView agendaPreviewImageSecondary = rootView.findViewById(R.id.agendaPreviewImageSecondary);
      if (agendaPreviewImageSecondary == null) {
        break missingId;
      }

      missingId = "agendaSpeakersContainer";
      LinearLayout agendaSpeakersContainer = rootView.findViewById(R.id.agenda_speakers_container);
      if (agendaSpeakersContainer == null) {
        break missingId;
      }

      missingId = "profileImageVideoGradient";
      View profileImageVideoGradient = rootView.findViewById(R.id.profile_image_video_gradient);
      if (profileImageVideoGradient == null) {
        break missingId;
      }

      // The cast to LinearLayout matches getRoot's return type. A root of another class throws
      // ClassCastException here.
      return new AgendaListItemBinding((LinearLayout) rootView, agendaItemDate,
          agendaItemLiveIndicator, agendaItemSpeakerIndicator, agendaItemSpeakerNames,
          agendaItemTime, agendaItemTitle, agendaListItemContainer, agendaPreviewImage,
          agendaPreviewImageSecondary, agendaSpeakersContainer, profileImageVideoGradient);
    }
    // Reachable only through a break, so missingId holds the name of the lookup that returned
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
