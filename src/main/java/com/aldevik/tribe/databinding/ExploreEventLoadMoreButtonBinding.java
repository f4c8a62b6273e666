/*
 * Binds the explore_event_load_more_button layout, a LinearLayout root wrapping one
 * AppCompatButton. inflate builds the tree and bind confirms the button is there before returning
 * a binding that exposes it. A missing button raises a NullPointerException naming the field.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ExploreEventLoadMoreButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton exploreEventLoadMoreButton;

  private ExploreEventLoadMoreButtonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton exploreEventLoadMoreButton) {
    this.rootView = rootView;
    this.exploreEventLoadMoreButton = exploreEventLoadMoreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreEventLoadMoreButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreEventLoadMoreButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the LinearLayout root, not the parent, is passed on to
    // bind.
    View root = inflater.inflate(R.layout.explore_event_load_more_button, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreEventLoadMoreButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      // findViewById also checks the root view itself. This lookup therefore succeeds even if the
      // button's ID is on the root, although the root is then cast to LinearLayout.
      id = R.id.explore_event_load_more_button;
      AppCompatButton exploreEventLoadMoreButton = rootView.findViewById(id);
      if (exploreEventLoadMoreButton == null) {
        missingId = "exploreEventLoadMoreButton";
        break missingId;
      }

      // The root must be a LinearLayout for the cast to succeed.
      return new ExploreEventLoadMoreButtonBinding((LinearLayout) rootView,
          exploreEventLoadMoreButton);
    }
    // The only possible message here is "Missing required view with ID:
    // exploreEventLoadMoreButton".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
