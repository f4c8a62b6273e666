/*
 * Wraps the activity_home layout in a typed holder. The inflate overloads build the view tree and
 * pass its root to bind, which finds the container and the bottom navigation view by ID and stores
 * them in final fields. Callers use getRoot as the content view and reach the children through the
 * fields, with no further lookups.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.aldevik.tribe.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityHomeContainer;

  @NonNull
  public final BottomNavigationView homeBottomNavigationView;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityHomeContainer,
      @NonNull BottomNavigationView homeBottomNavigationView) {
    this.rootView = rootView;
    this.activityHomeContainer = activityHomeContainer;
    this.homeBottomNavigationView = homeBottomNavigationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from the parent, and
    // the inflater returns the root itself rather than the parent; attaching, if wanted, is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // attachToParent true needs a non-null parent. The one-argument inflate always passes false,
    // so a null parent is only valid on that path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String missingId;
    missingId: {
      id = R.id.activity_home_container;
      missingId = "activityHomeContainer";
      ConstraintLayout activityHomeContainer = rootView.findViewById(id);
      if (activityHomeContainer == null) {
        break missingId;
      }

      id = R.id.homeBottomNavigationView;
      missingId = "homeBottomNavigationView";
      BottomNavigationView homeBottomNavigationView = rootView.findViewById(id);
      if (homeBottomNavigationView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityHomeBinding((ConstraintLayout) rootView, activityHomeContainer,
          homeBottomNavigationView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
