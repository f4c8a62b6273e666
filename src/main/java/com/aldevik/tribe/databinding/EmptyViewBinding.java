/*
 * Binds the empty_view layout, a ConstraintLayout root holding one AVLoadingIndicatorView loading
 * spinner. inflate creates the tree and bind checks that the spinner exists. The result exposes
 * the spinner as a field and the root through getRoot.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView spinLoader;

  private EmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AVLoadingIndicatorView spinLoader) {
    this.rootView = rootView;
    this.spinLoader = spinLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the ConstraintLayout root is what reaches bind, whatever the
    // attach flag is.
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      // This throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      // The only required child. A layout without spin_loader fails with "Missing required view
      // with ID: spinLoader".
      id = R.id.spin_loader;
      AVLoadingIndicatorView spinLoader = rootView.findViewById(id);
      if (spinLoader == null) {
        missingId = "spinLoader";
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new EmptyViewBinding((ConstraintLayout) rootView, spinLoader);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
