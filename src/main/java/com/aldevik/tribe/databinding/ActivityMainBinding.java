/*
 * Keeps a direct reference to each view of the activity_main layout, whose root is a
 * ConstraintLayout, including the bottom navigation view and the ticket and price text views.
 * inflate builds the layout unattached, adds it to the parent only when asked, and then hands the
 * tree to bind. bind looks up each required view in order and throws a NullPointerException naming
 * the first one that is absent, so a partial binding is never returned.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.aldevik.tribe.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityMainContainer;

  @NonNull
  public final TextView getTickets;

  @NonNull
  public final BottomNavigationView mainNavView;

  @NonNull
  public final TextView priceFromText;

  @NonNull
  public final TextView priceStarted;

  @NonNull
  public final View splitLine;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityMainContainer, @NonNull TextView getTickets,
      @NonNull BottomNavigationView mainNavView, @NonNull TextView priceFromText,
      @NonNull TextView priceStarted, @NonNull View splitLine) {
    this.rootView = rootView;
    this.activityMainContainer = activityMainContainer;
    this.getTickets = getTickets;
    this.mainNavView = mainNavView;
    this.priceFromText = priceFromText;
    this.priceStarted = priceStarted;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent only supplies layout parameters, and attaching
    // happens below, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    // Each step stores a name before its lookup, and a failure breaks out to the throw with that
    // name. If only splitLine is missing, all five earlier lookups run first.
    missingId: {
      missingId = "activityMainContainer";
      // The reported name, activityMainContainer, differs from the layout id,
      // activity_main_container.
      ConstraintLayout activityMainContainer = rootView.findViewById(R.id.activity_main_container);
      if (activityMainContainer == null) {
        break missingId;
      }

      missingId = "getTickets";
      TextView getTickets = rootView.findViewById(R.id.getTickets);
      if (getTickets == null) {
        break missingId;
      }

      missingId = "mainNavView";
      BottomNavigationView mainNavView = rootView.findViewById(R.id.mainNavView);
      if (mainNavView == null) {
        break missingId;
      }

      missingId = "priceFromText";
      TextView priceFromText = rootView.findViewById(R.id.priceFromText);
      if (priceFromText == null) {
        break missingId;
      }

      missingId = "priceStarted";
      TextView priceStarted = rootView.findViewById(R.id.priceStarted);
      if (priceStarted == null) {
        break missingId;
      }

      missingId = "splitLine";
      // Typed as a plain View, so any widget with this id satisfies the lookup.
      View splitLine = rootView.findViewById(R.id.splitLine);
      if (splitLine == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, activityMainContainer, getTickets,
          mainNavView, priceFromText, priceStarted, splitLine);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
