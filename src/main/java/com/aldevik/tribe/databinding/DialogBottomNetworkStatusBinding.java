/*
 * Gives typed access to the dialog_bottom_network_status layout: a close image, a tip text view
 * and a network image under a ConstraintLayout root. Either inflate overload creates the tree and
 * hands it to bind, which resolves the three children in a fixed order. It stops at the first
 * absent one with a NullPointerException naming it; otherwise it wraps them with the root.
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

/** @noinspection unused*/
public final class DialogBottomNetworkStatusBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; this is the view a caller adds to a window or container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView poorNetworkTip;

  @NonNull
  public final ImageView userNetwork;

  private DialogBottomNetworkStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView poorNetworkTip,
      @NonNull ImageView userNetwork) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.poorNetworkTip = poorNetworkTip;
    this.userNetwork = userNetwork;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomNetworkStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomNetworkStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_network_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomNetworkStatusBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The labeled block gives a single exit for every failed lookup, and missingId always holds
    // the name set just before the lookup that failed.
    missingId: {
      id = R.id.closeButton;
      missingId = "closeButton";
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.poorNetworkTip;
      missingId = "poorNetworkTip";
      TextView poorNetworkTip = rootView.findViewById(id);
      if (poorNetworkTip == null) {
        break missingId;
      }

      // The resource id is user_network, but the error message uses the field name userNetwork, so
      // a failure here reads "Missing required view with ID: userNetwork".
      id = R.id.user_network;
      missingId = "userNetwork";
      ImageView userNetwork = rootView.findViewById(id);
      if (userNetwork == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails with
      // ClassCastException even though all lookups passed.
      return new DialogBottomNetworkStatusBinding((ConstraintLayout) rootView, closeButton,
          poorNetworkTip, userNetwork);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
