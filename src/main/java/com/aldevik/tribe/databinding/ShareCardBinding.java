/*
 * Binds the share card layout: a round background, a save icon, an inner card layout, the share
 * button row, a loading indicator and a blurred user image preview, all under a ConstraintLayout
 * root. inflate creates the tree from R.layout.share_card, adds it to a parent only when asked,
 * and calls bind. bind gathers the six views and fails with a NullPointerException naming the
 * first one that is missing. The fields are final, so a binding stays tied to the tree it was
 * built from.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ShareCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView roundBg;

  /**
   * Typed as AppCompatImageView, while the other two images are plain ImageView, so the layout
   * must use the AppCompat class for this id.
   */
  @NonNull
  public final AppCompatImageView saveImage;

  @NonNull
  public final ConstraintLayout shareCard;

  @NonNull
  public final LinearLayout shareCardBtn;

  /**
   * An AVLoadingIndicatorView from the com.wang.avi library. The view under this id must be of
   * that class.
   */
  @NonNull
  public final AVLoadingIndicatorView shareLoadingIndicator;

  @NonNull
  public final ImageView userImageBlurPreview;

  private ShareCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView roundBg,
      @NonNull AppCompatImageView saveImage, @NonNull ConstraintLayout shareCard,
      @NonNull LinearLayout shareCardBtn,
      @NonNull AVLoadingIndicatorView shareLoadingIndicator, @NonNull ImageView userImageBlurPreview) {
    this.rootView = rootView;
    this.roundBg = roundBg;
    this.saveImage = saveImage;
    this.shareCard = shareCard;
    this.shareCardBtn = shareCardBtn;
    this.shareLoadingIndicator = shareLoadingIndicator;
    this.userImageBlurPreview = userImageBlurPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached card whose layout_ attributes are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent only provides layout params. The addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.share_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first missing id, in the order listed. missingView is set before each
   * lookup so the exception names that view.
   */
  @NonNull
  public static ShareCardBinding bind(@NonNull View rootView) {
    int id;
    String missingView;
    missingId: {
      id = R.id.roundBg;
      missingView = "roundBg";
      ImageView roundBg = rootView.findViewById(id);
      if (roundBg == null) {
        break missingId;
      }

      id = R.id.saveImage;
      missingView = "saveImage";
      AppCompatImageView saveImage = rootView.findViewById(id);
      if (saveImage == null) {
        break missingId;
      }

      id = R.id.shareCard;
      missingView = "shareCard";
      ConstraintLayout shareCard = rootView.findViewById(id);
      if (shareCard == null) {
        break missingId;
      }

      id = R.id.shareCardBtn;
      missingView = "shareCardBtn";
      LinearLayout shareCardBtn = rootView.findViewById(id);
      if (shareCardBtn == null) {
        break missingId;
      }

      id = R.id.shareLoadingIndicator;
      missingView = "shareLoadingIndicator";
      AVLoadingIndicatorView shareLoadingIndicator = rootView.findViewById(id);
      if (shareLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.userImageBlurPreview;
      missingView = "userImageBlurPreview";
      ImageView userImageBlurPreview = rootView.findViewById(id);
      if (userImageBlurPreview == null) {
        break missingId;
      }

      // The cast happens only after all six lookups succeeded. It throws ClassCastException if the
      // bound view is not a ConstraintLayout.
      return new ShareCardBinding((ConstraintLayout) rootView, roundBg, saveImage, shareCard,
          shareCardBtn, shareLoadingIndicator, userImageBlurPreview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
