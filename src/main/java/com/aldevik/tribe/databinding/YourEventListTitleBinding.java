/*
 * Binds the title header row. After inflation, bind finds the conference title text and the title
 * container under the root ConstraintLayout and wraps them, failing on the first one that is
 * absent.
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

import com.aldevik.tribe.R;

public final class YourEventListTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView conferenceTitle;

  @NonNull
  public final ConstraintLayout titleContainer;

  private YourEventListTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView conferenceTitle, @NonNull ConstraintLayout titleContainer) {
    this.rootView = rootView;
    this.conferenceTitle = conferenceTitle;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YourEventListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YourEventListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the header itself. It is added to parent
    // afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.your_event_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YourEventListTitleBinding bind(@NonNull View rootView) {
    int id;
    // Name of the binding field whose view was not found
    String missingId;
    // missingId is set before each lookup, so a break reports the field that was not found; if
    // conference_title is missing, title_container is never searched.
    missingId: {
      id = R.id.conference_title;
      missingId = "conferenceTitle";
      TextView conferenceTitle = (TextView) rootView.findViewById(id);
      if (conferenceTitle == null) {
        break missingId;
      }

      id = R.id.title_container;
      missingId = "titleContainer";
      ConstraintLayout titleContainer = (ConstraintLayout) rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new YourEventListTitleBinding((ConstraintLayout) rootView, conferenceTitle,
          titleContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
