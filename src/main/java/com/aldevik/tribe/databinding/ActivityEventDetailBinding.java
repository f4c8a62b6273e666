/*
 * Wraps the event detail layout. inflate loads activity_event_detail, and bind looks up its six
 * required children in field order. It either returns a binding holding them with the LinearLayout
 * root, or throws NullPointerException naming the first one not found. The fields are final and
 * are set only through the private constructor after every lookup has succeeded, so a binding
 * never holds a null view.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ActivityEventDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomContainer;

  /**
   * Holds only the container view; any fragment inside it is reached through a fragment manager,
   * not through this binding.
   */
  @NonNull
  public final FragmentContainerView eventDetailFragment;

  @NonNull
  public final TextView getTickets;

  @NonNull
  public final TextView priceFromText;

  @NonNull
  public final TextView priceStarted;

  /**
   * Typed as plain View, so any view class carrying this id passes the lookup.
   */
  @NonNull
  public final View splitLine;

  /**
   * Private, so bind is the only way to build a binding and every argument has already passed its
   * null check.
   */
  private ActivityEventDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomContainer, @NonNull FragmentContainerView eventDetailFragment,
      @NonNull TextView getTickets, @NonNull TextView priceFromText, @NonNull TextView priceStarted,
      @NonNull View splitLine) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.eventDetailFragment = eventDetailFragment;
    this.getTickets = getTickets;
    this.priceFromText = priceFromText;
    this.priceStarted = priceStarted;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root pointing at the layout's LinearLayout; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    int id;
    String missingId;
    // Checks run in field order. The message uses the field name, not the resource name:
    // R.id.getTickets is reported as "getTickets".
    missingId: {
      id = R.id.bottomContainer;
      // findViewById searches the root itself and its descendants, so a duplicate id elsewhere in
      // the tree may be returned instead of the intended view.
      FrameLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        missingId = "bottomContainer";
        break missingId;
      }

      id = R.id.eventDetailFragment;
      FragmentContainerView eventDetailFragment = rootView.findViewById(id);
      if (eventDetailFragment == null) {
        missingId = "eventDetailFragment";
        break missingId;
      }

      id = R.id.getTickets;
      TextView getTickets = rootView.findViewById(id);
      if (getTickets == null) {
        missingId = "getTickets";
        break missingId;
      }

      // The first null stops the checks. For example, if priceFromText and splitLine are both
      // absent, the block breaks here, splitLine is never checked, and the message reads "Missing
      // required view with ID: priceFromText".
      id = R.id.priceFromText;
      TextView priceFromText = rootView.findViewById(id);
      if (priceFromText == null) {
        missingId = "priceFromText";
        break missingId;
      }

      id = R.id.priceStarted;
      TextView priceStarted = rootView.findViewById(id);
      if (priceStarted == null) {
        missingId = "priceStarted";
        break missingId;
      }

      id = R.id.splitLine;
      View splitLine = rootView.findViewById(id);
      if (splitLine == null) {
        missingId = "splitLine";
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ActivityEventDetailBinding((LinearLayout) rootView, bottomContainer,
          eventDetailFragment, getTickets, priceFromText, priceStarted, splitLine);
    }
    // Reachable only through a break, so missingId is always set here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
