/*
 * Binds the agenda "about" screen layout: a FrameLayout root holding a nested scroll view, a
 * description text, a sponsor header, a sponsor RecyclerView and a loading indicator from the
 * AVLoadingIndicatorView library. The inflate overloads create the view tree and pass it to bind,
 * and bind also accepts a tree the caller inflated itself. bind fetches the five children in order
 * and builds the binding only when none of them is missing. As a result, each public field can be
 * used without null checks for the life of the binding.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentAgendaAboutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView aboutScrollView;

  @NonNull
  public final TextView agendaAboutDescription;

  @NonNull
  public final TextView agendaAboutSponsorHeader;

  @NonNull
  public final RecyclerView conferenceSponsorListView;

  @NonNull
  public final AVLoadingIndicatorView spinLoader;

  private FragmentAgendaAboutBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView aboutScrollView, @NonNull TextView agendaAboutDescription,
      @NonNull TextView agendaAboutSponsorHeader,
      @NonNull RecyclerView conferenceSponsorListView,
      @NonNull AVLoadingIndicatorView spinLoader) {
    this.rootView = rootView;
    this.aboutScrollView = aboutScrollView;
    this.agendaAboutDescription = agendaAboutDescription;
    this.agendaAboutSponsorHeader = agendaAboutSponsorHeader;
    this.conferenceSponsorListView = conferenceSponsorListView;
    this.spinLoader = spinLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgendaAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgendaAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params during inflation. Adding the root to the
    // parent is a separate step, taken only when attachToParent is true, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_agenda_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgendaAboutBinding bind(@NonNull View rootView) {
    int id;
    // Name of the binding field whose view is absent, used in the error message
    String missingId;
    // missingId is written just before each lookup, so the value left after a break names exactly
    // the view that was not found. Later lookups are skipped.
    missingId: {
      id = R.id.aboutScrollView;
      missingId = "aboutScrollView";
      NestedScrollView aboutScrollView = rootView.findViewById(id);
      if (aboutScrollView == null) {
        break missingId;
      }

      id = R.id.agenda_about_description;
      missingId = "agendaAboutDescription";
      TextView agendaAboutDescription = rootView.findViewById(id);
      if (agendaAboutDescription == null) {
        break missingId;
      }

      id = R.id.agenda_about_sponsor_header;
      missingId = "agendaAboutSponsorHeader";
      TextView agendaAboutSponsorHeader = rootView.findViewById(id);
      if (agendaAboutSponsorHeader == null) {
        break missingId;
      }

      id = R.id.conferenceSponsorListView;
      missingId = "conferenceSponsorListView";
      RecyclerView conferenceSponsorListView = rootView.findViewById(id);
      if (conferenceSponsorListView == null) {
        break missingId;
      }

      id = R.id.spin_loader;
      missingId = "spinLoader";
      // The indicator must be found under this ID for the binding to exist, so the layout has to
      // keep it even while it is hidden.
      AVLoadingIndicatorView spinLoader = rootView.findViewById(id);
      if (spinLoader == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here. A different root type passes every lookup above and
      // then fails on this cast.
      return new FragmentAgendaAboutBinding((FrameLayout) rootView, aboutScrollView,
          agendaAboutDescription, agendaAboutSponsorHeader, conferenceSponsorListView, spinLoader);
    }
    // The message uses the field name. For aboutScrollView that equals the ID name, but for
    // agendaAboutDescription it differs from the ID agenda_about_description.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
