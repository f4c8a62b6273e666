/*
 * Binds the explore_people_empty_layout tree, a ConstraintLayout root with a description TextView
 * and a Button. inflate turns the layout into views and passes the root to bind. bind requires
 * both children and reports the first missing one by field name. The fields reuse
 * thread_messages_empty IDs, so the views are reached through those names even though the layout
 * is named after explore people.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ExplorePeopleEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView threadMessagesEmptyDescription;

  /**
   * This field is typed as a plain Button, not AppCompatButton. A view with this ID that is not a
   * Button fails the lookup's assignment with a ClassCastException.
   */
  @NonNull
  public final Button threadMessagesEmptyTips;

  private ExplorePeopleEmptyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView threadMessagesEmptyDescription, @NonNull Button threadMessagesEmptyTips) {
    this.rootView = rootView;
    this.threadMessagesEmptyDescription = threadMessagesEmptyDescription;
    this.threadMessagesEmptyTips = threadMessagesEmptyTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplorePeopleEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplorePeopleEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the manual addView below decides attachment, so the returned
    // root is always this layout's ConstraintLayout.
    View root = inflater.inflate(R.layout.explore_people_empty_layout, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplorePeopleEmptyLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      // The description is checked before the button. If both are missing, the message names
      // threadMessagesEmptyDescription.
      id = R.id.thread_messages_empty_description;
      TextView threadMessagesEmptyDescription = rootView.findViewById(id);
      if (threadMessagesEmptyDescription == null) {
        missingId = "threadMessagesEmptyDescription";
        break missingId;
      }

      id = R.id.thread_messages_empty_tips;
      Button threadMessagesEmptyTips = rootView.findViewById(id);
      if (threadMessagesEmptyTips == null) {
        missingId = "threadMessagesEmptyTips";
        break missingId;
      }

      // Both children were found, and the root is cast to ConstraintLayout. A different root type
      // throws ClassCastException here.
      return new ExplorePeopleEmptyLayoutBinding((ConstraintLayout) rootView,
          threadMessagesEmptyDescription, threadMessagesEmptyTips);
    }
    // For example, a layout without the button yields "Missing required view with ID:
    // threadMessagesEmptyTips".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
