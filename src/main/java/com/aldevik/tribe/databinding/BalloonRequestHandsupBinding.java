/*
 * View binding for balloon_request_handsup: it resolves two icons and three text views beneath a
 * ConstraintLayout root and exposes them as final fields. The inflate overloads inflate the
 * layout, optionally add it to a parent, and delegate to bind, which checks every view before
 * building the object.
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

public final class BalloonRequestHandsupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView requestingToConnectLive;

  @NonNull
  public final TextView secondTitle;

  private BalloonRequestHandsupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionIcon, @NonNull TextView firstTitle, @NonNull ImageView icon,
      @NonNull TextView requestingToConnectLive, @NonNull TextView secondTitle) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.firstTitle = firstTitle;
    this.icon = icon;
    this.requestingToConnectLive = requestingToConnectLive;
    this.secondTitle = secondTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalloonRequestHandsupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalloonRequestHandsupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it while leaving
    // the add to the next step.
    View root = inflater.inflate(R.layout.balloon_request_handsup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalloonRequestHandsupBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in field order; the first one that returns null breaks out with missingId set,
    // so later views are not searched.
    missing: {
      missingId = "actionIcon";
      ImageView actionIcon = rootView.findViewById(R.id.actionIcon);
      if (actionIcon == null) {
        break missing;
      }

      missingId = "firstTitle";
      TextView firstTitle = rootView.findViewById(R.id.firstTitle);
      if (firstTitle == null) {
        break missing;
      }

      missingId = "icon";
      // A view of another class carrying this id would fail the implicit cast on assignment rather
      // than the null check.
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missing;
      }

      missingId = "requestingToConnectLive";
      TextView requestingToConnectLive = rootView.findViewById(R.id.requestingToConnectLive);
      if (requestingToConnectLive == null) {
        break missing;
      }

      missingId = "secondTitle";
      TextView secondTitle = rootView.findViewById(R.id.secondTitle);
      if (secondTitle == null) {
        break missing;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new BalloonRequestHandsupBinding((ConstraintLayout) rootView, actionIcon, firstTitle,
          icon, requestingToConnectLive, secondTitle);
    }
    // Reached only through a break; for example, a layout without requestingToConnectLive yields
    // "Missing required view with ID: requestingToConnectLive".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
