/*
 * Binds the views of a single speaker entry (text fields, photo, badge image and a follow toggle)
 * under a LinearLayout root. inflate creates the tree from the layout resource and passes it to
 * bind. bind looks up all seven children in order and builds the binding only when each one is
 * present. The one failure path is an exception naming the first absent view, so a returned
 * binding never has a null field.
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
import com.aldevik.tribe.widget.CheckableTextView;

/**
 * Each instance wraps exactly one inflated tree, so showing several speakers needs one binding per
 * inflated entry.
 */
public final class FragmentAgendaSpeakerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agendaSpeakerListDescription;

  @NonNull
  public final TextView agendaSpeakerListHeadline;

  @NonNull
  public final LinearLayout agendaSpeakerListItemContainer;

  @NonNull
  public final TextView agendaSpeakerListName;

  @NonNull
  public final ImageView agendaSpeakerListPhoto;

  @NonNull
  public final ImageView superStarBadge;

  /**
   * Typed as the app's own CheckableTextView, so the layout must declare that class under
   * text_follow; a plain TextView there makes bind throw ClassCastException at the lookup rather
   * than report a missing view.
   */
  @NonNull
  public final CheckableTextView textFollow;

  /**
   * Reachable only from bind, which passes every looked-up view in the same order as these
   * parameters.
   */
  private FragmentAgendaSpeakerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agendaSpeakerListDescription, @NonNull TextView agendaSpeakerListHeadline,
      @NonNull LinearLayout agendaSpeakerListItemContainer, @NonNull TextView agendaSpeakerListName,
      @NonNull ImageView agendaSpeakerListPhoto, @NonNull ImageView superStarBadge,
      @NonNull CheckableTextView textFollow) {
    this.rootView = rootView;
    this.agendaSpeakerListDescription = agendaSpeakerListDescription;
    this.agendaSpeakerListHeadline = agendaSpeakerListHeadline;
    this.agendaSpeakerListItemContainer = agendaSpeakerListItemContainer;
    this.agendaSpeakerListName = agendaSpeakerListName;
    this.agendaSpeakerListPhoto = agendaSpeakerListPhoto;
    this.superStarBadge = superStarBadge;
    this.textFollow = textFollow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgendaSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgendaSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attaching off lets the root take the parent's layout params without
    // being added yet; when attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_agenda_speaker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgendaSpeakerBinding bind(@NonNull View rootView) {
    // The name of the first view that cannot be found ends up in the exception message.
    String missingId;
    // The seven lookups run top to bottom and stop at the first null; if both superStarBadge and
    // textFollow are absent, the message names "superStarBadge", since it is checked first.
    missingId: {
      missingId = "agendaSpeakerListDescription";
      TextView agendaSpeakerListDescription = rootView.findViewById(R.id.agenda_speaker_list_description);
      if (agendaSpeakerListDescription == null) {
        break missingId;
      }

      missingId = "agendaSpeakerListHeadline";
      TextView agendaSpeakerListHeadline = rootView.findViewById(R.id.agenda_speaker_list_headline);
      if (agendaSpeakerListHeadline == null) {
        break missingId;
      }

      missingId = "agendaSpeakerListItemContainer";
      // The container is looked up by id like the others, so it must be a LinearLayout somewhere
      // inside rootView, possibly rootView itself, as findViewById checks the view it is called on
      // as well.
      LinearLayout agendaSpeakerListItemContainer = rootView.findViewById(R.id.agenda_speaker_list_item_container);
      if (agendaSpeakerListItemContainer == null) {
        break missingId;
      }

      missingId = "agendaSpeakerListName";
      TextView agendaSpeakerListName = rootView.findViewById(R.id.agenda_speaker_list_name);
      if (agendaSpeakerListName == null) {
        break missingId;
      }

      missingId = "agendaSpeakerListPhoto";
      ImageView agendaSpeakerListPhoto = rootView.findViewById(R.id.agenda_speaker_list_photo);
      if (agendaSpeakerListPhoto == null) {
        break missingId;
      }

      missingId = "superStarBadge";
      ImageView superStarBadge = rootView.findViewById(R.id.superStarBadge);
      if (superStarBadge == null) {
        break missingId;
      }

      missingId = "textFollow";
      CheckableTextView textFollow = rootView.findViewById(R.id.text_follow);
      if (textFollow == null) {
        break missingId;
      }

      // The root cast comes last, after every child lookup, so a layout with all children but a
      // non-LinearLayout root throws ClassCastException here.
      return new FragmentAgendaSpeakerBinding((LinearLayout) rootView, agendaSpeakerListDescription,
          agendaSpeakerListHeadline, agendaSpeakerListItemContainer, agendaSpeakerListName,
          agendaSpeakerListPhoto, superStarBadge, textFollow);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
