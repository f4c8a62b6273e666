/*
 * Gives typed access to a text view and a RecyclerView in the grab_mic_users layout, whose root
 * must be a LinearLayout. inflate builds the tree detached, adds it to a parent if asked, and
 * passes it to bind. bind checks that both views exist before constructing the instance.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class GrabMicUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exploreEventLoadMoreButton;

  @NonNull
  public final RecyclerView micListListView;

  private GrabMicUsersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exploreEventLoadMoreButton, @NonNull RecyclerView micListListView) {
    this.rootView = rootView;
    this.exploreEventLoadMoreButton = exploreEventLoadMoreButton;
    this.micListListView = micListListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrabMicUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrabMicUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching is left to addView, so the
    // returned root is this layout's root, not the parent.
    View root = inflater.inflate(R.layout.grab_mic_users, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrabMicUsersBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Lookups run in the order listed, and the first null breaks out with missingId naming it. For
    // example, a missing list leaves "micListListView" for the exception.
    missingId: {
      missingId = "exploreEventLoadMoreButton";
      TextView exploreEventLoadMoreButton = rootView.findViewById(R.id.exploreEventLoadMoreButton);
      if (exploreEventLoadMoreButton == null) {
        break missingId;
      }

      missingId = "micListListView";
      RecyclerView micListListView = rootView.findViewById(R.id.micListListView);
      if (micListListView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given view is a LinearLayout.
      return new GrabMicUsersBinding((LinearLayout) rootView, exploreEventLoadMoreButton,
          micListListView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
