/*
 * View binding for bottom_cta_layout: a ConstraintLayout root holding an arrow image, an inner
 * bottom_sheet ConstraintLayout, a button and two text views. bind finds each view by id in a
 * fixed order and throws, naming the first absent one. The inflate overloads inflate, optionally
 * attach, and then call bind.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class BottomCtaLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  /**
   * A separate ConstraintLayout found by the bottom_sheet id, distinct from the root returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatButton catButton;

  @NonNull
  public final TextView ctaBodyTextVIew;

  @NonNull
  public final TextView ctaSpeakerName;

  private BottomCtaLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImage, @NonNull ConstraintLayout bottomSheet,
      @NonNull AppCompatButton catButton, @NonNull TextView ctaBodyTextVIew,
      @NonNull TextView ctaSpeakerName) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.bottomSheet = bottomSheet;
    this.catButton = catButton;
    this.ctaBodyTextVIew = ctaBodyTextVIew;
    this.ctaSpeakerName = ctaSpeakerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomCtaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCtaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so layout params come from parent while the add below stays
    // conditional; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.bottom_cta_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCtaLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      // The reported name is the field name, so for arrowImage and bottomSheet it differs from the
      // resource ids arrow_image and bottom_sheet used in the lookups.
      missingId = "arrowImage";
      ImageView arrowImage = rootView.findViewById(R.id.arrow_image);
      if (arrowImage == null) {
        break missing;
      }

      missingId = "bottomSheet";
      ConstraintLayout bottomSheet = rootView.findViewById(R.id.bottom_sheet);
      if (bottomSheet == null) {
        break missing;
      }

      missingId = "catButton";
      AppCompatButton catButton = rootView.findViewById(R.id.catButton);
      if (catButton == null) {
        break missing;
      }

      missingId = "ctaBodyTextVIew";
      TextView ctaBodyTextVIew = rootView.findViewById(R.id.ctaBodyTextVIew);
      if (ctaBodyTextVIew == null) {
        break missing;
      }

      missingId = "ctaSpeakerName";
      TextView ctaSpeakerName = rootView.findViewById(R.id.ctaSpeakerName);
      if (ctaSpeakerName == null) {
        break missing;
      }

      // All five views were found; the root is cast to ConstraintLayout and would throw
      // ClassCastException if the layout root were of another type.
      return new BottomCtaLayoutBinding((ConstraintLayout) rootView, arrowImage, bottomSheet,
          catButton, ctaBodyTextVIew, ctaSpeakerName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
