/*
 * Exposes the bottom_logout_layout views through four typed fields: a LinearLayout, the logout
 * AppCompatButton, a nested ConstraintLayout and an ImageView. Inflating and binding both end in
 * bind, which finds each child by ID. It throws naming the first one it cannot find, and otherwise
 * builds the holder around the ConstraintLayout root.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class BottomLogoutLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatButton logout;

  /**
   * Found by its own ID lookup, separate from rootView; the holder stores both references.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView swipeDown;

  private BottomLogoutLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull AppCompatButton logout,
      @NonNull ConstraintLayout rootContainer, @NonNull ImageView swipeDown) {
    this.rootView = rootView;
    this.container = container;
    this.logout = logout;
    this.rootContainer = rootContainer;
    this.swipeDown = swipeDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomLogoutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomLogoutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so the value passed to bind is the layout root, not
    // parent.
    View root = inflater.inflate(R.layout.bottom_logout_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomLogoutLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view is reported by that name.
    String missingId;
    // A break out of this block carries the current missingId to the throw, while the block itself
    // ends in a return on success.
    missingId: {
      missingId = "container";
      LinearLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      missingId = "logout";
      AppCompatButton logout = rootView.findViewById(R.id.logout);
      if (logout == null) {
        break missingId;
      }

      missingId = "rootContainer";
      ConstraintLayout rootContainer = rootView.findViewById(R.id.rootContainer);
      if (rootContainer == null) {
        break missingId;
      }

      missingId = "swipeDown";
      ImageView swipeDown = rootView.findViewById(R.id.swipeDown);
      if (swipeDown == null) {
        break missingId;
      }

      return new BottomLogoutLayoutBinding((ConstraintLayout) rootView, container, logout,
          rootContainer, swipeDown);
    }
    // If only swipeDown is absent, container, logout and rootContainer are found first and the
    // message ends in swipeDown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
