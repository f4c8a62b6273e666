/*
 * Binds the activity_select_conference layout. Inflate builds the view tree from that layout
 * resource. Bind then finds the one required LinearLayout below the root and wraps it, together
 * with the ConstraintLayout root, in a holder whose references never change. Both inflate
 * overloads end in bind, so a layout that lacks the child fails with a NullPointerException that
 * names it, instead of returning a binding with a null field.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ActivitySelectConferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout selectConferenceFragmentContainer;

  private ActivitySelectConferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout selectConferenceFragmentContainer) {
    this.rootView = rootView;
    this.selectConferenceFragmentContainer = selectConferenceFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is inflated with no parent to
    // supply layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can take layout parameters
    // from it without attaching. Attaching happens below, only when asked.
    View root = inflater.inflate(R.layout.activity_select_conference, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectConferenceBinding bind(@NonNull View rootView) {
    // A missing view records its name and breaks out to the throw below.
    int id;
    String missingId;
    missingId: {
      id = R.id.selectConferenceFragmentContainer;
      LinearLayout selectConferenceFragmentContainer = rootView.findViewById(id);
      if (selectConferenceFragmentContainer == null) {
        missingId = "selectConferenceFragmentContainer";
        break missingId;
      }

      return new ActivitySelectConferenceBinding((ConstraintLayout) rootView,
          selectConferenceFragmentContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
