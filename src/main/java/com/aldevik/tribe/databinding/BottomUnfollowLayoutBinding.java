/*
 * Holds typed references into the bottom_unfollow_layout tree: an ImageView, a nested
 * ConstraintLayout, a LinearLayout, cancel and confirm AppCompatButtons and a username TextView.
 * Callers obtain it from inflate or by binding an existing root. bind resolves six children by
 * snake_case resource IDs and reports a missing one by its camelCase field name; otherwise it
 * builds the holder.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class BottomUnfollowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final AppCompatButton cancelButtonUnfollow;

  @NonNull
  public final AppCompatButton confirmButtonUnfollow;

  /**
   * Bound from R.id.text_username; a TextView or subclass is accepted, and any other view type
   * fails bind with ClassCastException.
   */
  @NonNull
  public final TextView textUsername;

  private BottomUnfollowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImage, @NonNull ConstraintLayout bottomSheet,
      @NonNull LinearLayout btnLayout, @NonNull AppCompatButton cancelButtonUnfollow,
      @NonNull AppCompatButton confirmButtonUnfollow, @NonNull TextView textUsername) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.bottomSheet = bottomSheet;
    this.btnLayout = btnLayout;
    this.cancelButtonUnfollow = cancelButtonUnfollow;
    this.confirmButtonUnfollow = confirmButtonUnfollow;
    this.textUsername = textUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomUnfollowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomUnfollowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false plus a separate addView keeps the returned binding rooted at the unfollow layout
    // whether or not it is attached. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_unfollow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomUnfollowLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view is reported by that name.
    String missingId;
    // The label turns each null check into an early exit to the throw, while the return inside is
    // reached only when all six lookups succeed.
    missingId: {
      missingId = "arrowImage";
      ImageView arrowImage = rootView.findViewById(R.id.arrow_image);
      if (arrowImage == null) {
        break missingId;
      }

      missingId = "bottomSheet";
      ConstraintLayout bottomSheet = rootView.findViewById(R.id.bottom_sheet);
      if (bottomSheet == null) {
        break missingId;
      }

      missingId = "btnLayout";
      LinearLayout btnLayout = rootView.findViewById(R.id.btn_layout);
      if (btnLayout == null) {
        break missingId;
      }

      missingId = "cancelButtonUnfollow";
      // A failure here is reported as cancelButtonUnfollow, not as the resource name
      // cancel_button_unfollow.
      AppCompatButton cancelButtonUnfollow = rootView.findViewById(R.id.cancel_button_unfollow);
      if (cancelButtonUnfollow == null) {
        break missingId;
      }

      missingId = "confirmButtonUnfollow";
      AppCompatButton confirmButtonUnfollow = rootView.findViewById(R.id.confirm_button_unfollow);
      if (confirmButtonUnfollow == null) {
        break missingId;
      }

      missingId = "textUsername";
      TextView textUsername = rootView.findViewById(R.id.text_username);
      if (textUsername == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, independent of the nested bottomSheet
      // ConstraintLayout found above.
      return new BottomUnfollowLayoutBinding((ConstraintLayout) rootView, arrowImage, bottomSheet,
          btnLayout, cancelButtonUnfollow, confirmButtonUnfollow, textUsername);
    }
    // Example: a layout with no R.id.btn_layout throws Missing required view with ID: btnLayout,
    // and the two buttons and textUsername are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
