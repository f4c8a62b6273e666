/*
 * Binds the common profile layout, a ConstraintLayout root holding one required LinearLayout,
 * R.id.commonProfileFragmentContainer. inflate builds the tree, adds it to a parent if asked, then
 * calls bind. bind looks up that container and throws NullPointerException naming it if absent;
 * otherwise it returns a binding whose getRoot is the cast root.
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

public final class ActivityCommonProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout commonProfileFragmentContainer;

  private ActivityCommonProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout commonProfileFragmentContainer) {
    this.rootView = rootView;
    this.commonProfileFragmentContainer = commonProfileFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind needs; attaching,
    // when asked, is done by hand below.
    View root = inflater.inflate(R.layout.activity_common_profile, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonProfileBinding bind(@NonNull View rootView) {
    // The name of the missing view is reported in the exception.
    String missingId;
    missingId: {
      missingId = "commonProfileFragmentContainer";
      LinearLayout commonProfileFragmentContainer = rootView.findViewById(R.id.commonProfileFragmentContainer);
      if (commonProfileFragmentContainer == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout for this cast to succeed.
      return new ActivityCommonProfileBinding((ConstraintLayout) rootView,
          commonProfileFragmentContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
