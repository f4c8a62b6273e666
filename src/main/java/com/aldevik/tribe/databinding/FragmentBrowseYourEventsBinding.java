/*
 * Finds two TextViews and two ListViews in one inflated layout and holds them as final fields
 * beside its LinearLayout root. inflate builds the hierarchy from the layout resource and hands it
 * to bind. bind looks up each required child by id in a fixed order and either builds the binding
 * or throws, naming the first view it could not find. The private constructor is reached only
 * through bind.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class FragmentBrowseYourEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView yourEventsOngoingEvents;

  @NonNull
  public final ListView yourEventsOngoingEventsList;

  @NonNull
  public final TextView yourEventsUpcomingEvents;

  @NonNull
  public final ListView yourEventsUpcomingEventsList;

  private FragmentBrowseYourEventsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView yourEventsOngoingEvents, @NonNull ListView yourEventsOngoingEventsList,
      @NonNull TextView yourEventsUpcomingEvents, @NonNull ListView yourEventsUpcomingEventsList) {
    this.rootView = rootView;
    this.yourEventsOngoingEvents = yourEventsOngoingEvents;
    this.yourEventsOngoingEventsList = yourEventsOngoingEventsList;
    this.yourEventsUpcomingEvents = yourEventsUpcomingEvents;
    this.yourEventsUpcomingEventsList = yourEventsUpcomingEventsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowseYourEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowseYourEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters.
    // Attaching is done separately so the returned root is the inflated view itself. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_browse_your_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowseYourEventsBinding bind(@NonNull View rootView) {
    int id;
    String idName;
    // Each step records id and idName before its lookup, so when a check breaks out of this
    // labeled block the throw below names the view that failed. For example, if only
    // yourEventsUpcomingEvents is absent, the first two lookups succeed and the message ends with
    // "yourEventsUpcomingEvents".
    missingId: {
      id = R.id.yourEventsOngoingEvents;
      idName = "yourEventsOngoingEvents";
      TextView yourEventsOngoingEvents = rootView.findViewById(id);
      if (yourEventsOngoingEvents == null) {
        break missingId;
      }

      id = R.id.yourEventsOngoingEventsList;
      idName = "yourEventsOngoingEventsList";
      ListView yourEventsOngoingEventsList = rootView.findViewById(id);
      if (yourEventsOngoingEventsList == null) {
        break missingId;
      }

      id = R.id.yourEventsUpcomingEvents;
      idName = "yourEventsUpcomingEvents";
      TextView yourEventsUpcomingEvents = rootView.findViewById(id);
      if (yourEventsUpcomingEvents == null) {
        break missingId;
      }

      id = R.id.yourEventsUpcomingEventsList;
      idName = "yourEventsUpcomingEventsList";
      ListView yourEventsUpcomingEventsList = rootView.findViewById(id);
      if (yourEventsUpcomingEventsList == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws a ClassCastException even
      // after all four lookups succeeded.
      return new FragmentBrowseYourEventsBinding((LinearLayout) rootView, yourEventsOngoingEvents,
          yourEventsOngoingEventsList, yourEventsUpcomingEvents, yourEventsUpcomingEventsList);
    }
    // This line is reached only through a break, so idName always holds the name of the lookup
    // that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
