/*
 * Binds the agenda attendee list screen: a FrameLayout root with an empty-state group (a
 * LinearLayout with an image and a subtitle), the attendee RecyclerView, a search field, a plain
 * view, a progress bar and a spinning loader. The inflate overloads build the tree and hand it to
 * bind, which can also bind a tree inflated elsewhere. bind looks up all eight children in a fixed
 * order and creates the binding only when every one is present. Otherwise it throws with the field
 * name of the first absent view. Screen code can then switch between the list, empty and loading
 * states through these fields without any further lookups.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Every child field is public and final, and each is set once by the private constructor from a
 * non-null lookup result.
 */
public final class FragmentAgendaAttendeeItemListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView agendaAttendeeEmptyViewImage;

  @NonNull
  public final TextView agendaAttendeeEmptyViewSubtitle;

  @NonNull
  public final LinearLayout agendaAttendeeListEmptyView;

  @NonNull
  public final RecyclerView agendaAttendeeListView;

  @NonNull
  public final AppCompatEditText attendListSearch;

  /**
   * Declared as a plain View, so any widget class under this ID satisfies the lookup. Only the ID
   * has to match.
   */
  @NonNull
  public final View bview;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final AVLoadingIndicatorView spinLoader;

  private FragmentAgendaAttendeeItemListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView agendaAttendeeEmptyViewImage,
      @NonNull TextView agendaAttendeeEmptyViewSubtitle,
      @NonNull LinearLayout agendaAttendeeListEmptyView,
      @NonNull RecyclerView agendaAttendeeListView, @NonNull AppCompatEditText attendListSearch,
      @NonNull View bview, @NonNull ProgressBar loadingProgress,
      @NonNull AVLoadingIndicatorView spinLoader) {
    this.rootView = rootView;
    this.agendaAttendeeEmptyViewImage = agendaAttendeeEmptyViewImage;
    this.agendaAttendeeEmptyViewSubtitle = agendaAttendeeEmptyViewSubtitle;
    this.agendaAttendeeListEmptyView = agendaAttendeeListEmptyView;
    this.agendaAttendeeListView = agendaAttendeeListView;
    this.attendListSearch = attendListSearch;
    this.bview = bview;
    this.loadingProgress = loadingProgress;
    this.spinLoader = spinLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgendaAttendeeItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgendaAttendeeItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout's own root and not the parent.
    // That root is what bind receives. The attaching itself is done by addView.
    View root = inflater.inflate(R.layout.fragment_agenda_attendee_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgendaAttendeeItemListBinding bind(@NonNull View rootView) {
    int id;
    // Name of the binding field whose view is absent, used in the error message
    String missingId;
    // Each step records the field name first, then searches. A null result breaks straight to the
    // throw, so no later views are resolved and no binding is created.
    missingId: {
      id = R.id.agenda_attendee_empty_view_image;
      missingId = "agendaAttendeeEmptyViewImage";
      ImageView agendaAttendeeEmptyViewImage = rootView.findViewById(id);
      if (agendaAttendeeEmptyViewImage == null) {
        break missingId;
      }

      id = R.id.agenda_attendee_empty_view_subtitle;
      missingId = "agendaAttendeeEmptyViewSubtitle";
      TextView agendaAttendeeEmptyViewSubtitle = rootView.findViewById(id);
      if (agendaAttendeeEmptyViewSubtitle == null) {
        break missingId;
      }

      id = R.id.agenda_attendee_list_empty_view;
      missingId = "agendaAttendeeListEmptyView";
      LinearLayout agendaAttendeeListEmptyView = rootView.findViewById(id);
      if (agendaAttendeeListEmptyView == null) {
        break missingId;
      }

      id = R.id.agenda_attendee_list_view;
      missingId = "agendaAttendeeListView";
      RecyclerView agendaAttendeeListView = rootView.findViewById(id);
      if (agendaAttendeeListView == null) {
        break missingId;
      }

      id = R.id.attend_list_search;
      missingId = "attendListSearch";
      AppCompatEditText attendListSearch = rootView.findViewById(id);
      if (attendListSearch == null) {
        break missingId;
      }

      id = R.id.bview;
      missingId = "bview";
      // This lookup cannot fail on type, because every view is a View. It fails only if the ID is
      // absent from the tree.
      View bview = rootView.findViewById(id);
      if (bview == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      missingId = "loadingProgress";
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.spin_loader;
      missingId = "spinLoader";
      AVLoadingIndicatorView spinLoader = rootView.findViewById(id);
      if (spinLoader == null) {
        break missingId;
      }

      // All eight views were found. The root must be a FrameLayout, or the cast fails here.
      return new FragmentAgendaAttendeeItemListBinding((FrameLayout) rootView,
          agendaAttendeeEmptyViewImage, agendaAttendeeEmptyViewSubtitle,
          agendaAttendeeListEmptyView, agendaAttendeeListView, attendListSearch, bview,
          loadingProgress, spinLoader);
    }
    // For example, if the search field is absent, the first four lookups succeed and the exception
    // message ends in attendListSearch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
