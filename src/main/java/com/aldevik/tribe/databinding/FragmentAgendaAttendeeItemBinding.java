/*
 * Binds one attendee row of the agenda list: a ConstraintLayout root with a headline, a name, a
 * photo, an arrow, an inner attendee container, a badge image and a no-profile text. Rows come
 * from inflate or from an existing view passed to bind. bind resolves all seven children in a
 * fixed order before it constructs anything. The caller either receives a binding whose fields are
 * all non-null or gets an exception that names the first missing field.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

/**
 * Holds the seven resolved children plus the root. The constructor is private, so bind is the only
 * way to obtain an instance.
 */
public final class FragmentAgendaAttendeeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agendaSpeakerListHeadline;

  @NonNull
  public final TextView agendaSpeakerListName;

  @NonNull
  public final ImageView agendaSpeakerListPhoto;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout attendeeContainer;

  @NonNull
  public final ImageView superStarBadge;

  @NonNull
  public final TextView tvNoprofile;

  private FragmentAgendaAttendeeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agendaSpeakerListHeadline, @NonNull TextView agendaSpeakerListName,
      @NonNull ImageView agendaSpeakerListPhoto, @NonNull ImageView arrow,
      @NonNull ConstraintLayout attendeeContainer, @NonNull ImageView superStarBadge,
      @NonNull TextView tvNoprofile) {
    this.rootView = rootView;
    this.agendaSpeakerListHeadline = agendaSpeakerListHeadline;
    this.agendaSpeakerListName = agendaSpeakerListName;
    this.agendaSpeakerListPhoto = agendaSpeakerListPhoto;
    this.arrow = arrow;
    this.attendeeContainer = attendeeContainer;
    this.superStarBadge = superStarBadge;
    this.tvNoprofile = tvNoprofile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgendaAttendeeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgendaAttendeeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached. When attachToParent is true, the root is added at the end of
    // the parent's children by addView, and the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_agenda_attendee_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgendaAttendeeItemBinding bind(@NonNull View rootView) {
    int id;
    // Name of the binding field whose view is absent, used in the error message
    String missingId;
    // Checks stop at the first failure. With the arrow and the badge both missing, the error names
    // only arrow, because superStarBadge is looked up after it.
    missingId: {
      id = R.id.agenda_speaker_list_headline;
      missingId = "agendaSpeakerListHeadline";
      TextView agendaSpeakerListHeadline = rootView.findViewById(id);
      if (agendaSpeakerListHeadline == null) {
        break missingId;
      }

      id = R.id.agenda_speaker_list_name;
      missingId = "agendaSpeakerListName";
      TextView agendaSpeakerListName = rootView.findViewById(id);
      if (agendaSpeakerListName == null) {
        break missingId;
      }

      id = R.id.agenda_speaker_list_photo;
      missingId = "agendaSpeakerListPhoto";
      ImageView agendaSpeakerListPhoto = rootView.findViewById(id);
      if (agendaSpeakerListPhoto == null) {
        break missingId;
      }

      // The search covers the whole subtree under rootView, so the arrow may sit at any depth, not
      // only as a direct child.
      id = R.id.arrow;
      missingId = "arrow";
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.attendee_container;
      missingId = "attendeeContainer";
      ConstraintLayout attendeeContainer = rootView.findViewById(id);
      if (attendeeContainer == null) {
        break missingId;
      }

      // This ID is written in camelCase while most of the others use underscores. missingId
      // follows the field name in either case.
      id = R.id.superStarBadge;
      missingId = "superStarBadge";
      ImageView superStarBadge = rootView.findViewById(id);
      if (superStarBadge == null) {
        break missingId;
      }

      id = R.id.tv_noprofile;
      missingId = "tvNoprofile";
      TextView tvNoprofile = rootView.findViewById(id);
      if (tvNoprofile == null) {
        break missingId;
      }

      // Reached only after all seven lookups pass. The root must be a ConstraintLayout, or the
      // cast here fails.
      return new FragmentAgendaAttendeeItemBinding((ConstraintLayout) rootView,
          agendaSpeakerListHeadline, agendaSpeakerListName, agendaSpeakerListPhoto, arrow,
          attendeeContainer, superStarBadge, tvNoprofile);
    }
    // The labelled block ends in a return, so control reaches this throw only through one of the
    // breaks above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
