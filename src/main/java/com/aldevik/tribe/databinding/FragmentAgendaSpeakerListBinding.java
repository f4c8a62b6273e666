/*
 * Binds the speaker list layout: a RecyclerView and a loading indicator under a FrameLayout root.
 * inflate builds the tree and hands the root to bind, which returns a binding only when both views
 * are found and otherwise throws with the name of the first absent one.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentAgendaSpeakerListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under agenda_attendee_list_view; the field is named after that id, whatever list
   * this layout shows.
   */
  @NonNull
  public final RecyclerView agendaAttendeeListView;

  @NonNull
  public final AVLoadingIndicatorView spinLoader;

  private FragmentAgendaSpeakerListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView agendaAttendeeListView, @NonNull AVLoadingIndicatorView spinLoader) {
    this.rootView = rootView;
    this.agendaAttendeeListView = agendaAttendeeListView;
    this.spinLoader = spinLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgendaSpeakerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgendaSpeakerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_agenda_speaker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgendaSpeakerListBinding bind(@NonNull View rootView) {
    // The name of the first view that cannot be found ends up in the exception message.
    String missingId;
    missingId: {
      missingId = "agendaAttendeeListView";
      RecyclerView agendaAttendeeListView = rootView.findViewById(R.id.agenda_attendee_list_view);
      if (agendaAttendeeListView == null) {
        break missingId;
      }

      missingId = "spinLoader";
      // Looks up spin_loader, a different id from the spinLoader used in the agenda layout, while
      // the field name and the name reported on failure stay "spinLoader".
      AVLoadingIndicatorView spinLoader = rootView.findViewById(R.id.spin_loader);
      if (spinLoader == null) {
        break missingId;
      }

      // Built only after both lookups pass; the FrameLayout cast of the root can still throw
      // ClassCastException at this point.
      return new FragmentAgendaSpeakerListBinding((FrameLayout) rootView, agendaAttendeeListView,
          spinLoader);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
