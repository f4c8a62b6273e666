/*
 * Keeps a direct reference to each view of the activity_onboarding layout: the agreement and email
 * text views, the image views and the login container. inflate creates the tree without attaching
 * it, adds it to the parent only when requested, and passes it to bind. bind searches for each
 * required view in a fixed order and returns a binding only when all are found; otherwise it
 * throws a NullPointerException naming the first one it did not find. The root must be a
 * ConstraintLayout for the final cast to succeed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  /**
   * Returned by getRoot and taken from the view given to bind, not from a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementView;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final ImageView google;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView linkin;

  @NonNull
  public final LinearLayout logincontainer;

  @NonNull
  public final TextView onboardingEmailView;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreementView, @NonNull ImageView facebook, @NonNull ImageView google,
      @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView linkin,
      @NonNull LinearLayout logincontainer, @NonNull TextView onboardingEmailView) {
    this.rootView = rootView;
    this.agreementView = agreementView;
    this.facebook = facebook;
    this.google = google;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.linkin = linkin;
    this.logincontainer = logincontainer;
    this.onboardingEmailView = onboardingEmailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false produce a standalone tree with no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses false for attaching, so the parent only shapes layout parameters here.
    // When attachToParent is true, the next line adds the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    // Labeled block: each name is stored before its lookup, so a failed lookup breaks to the throw
    // with exactly that name. For example, if imageView2 is absent, the message ends in
    // "imageView2" and the linkin, logincontainer and onboardingEmailView lookups never run.
    missingId: {
      missingId = "agreementView";
      TextView agreementView = rootView.findViewById(R.id.agreementView);
      if (agreementView == null) {
        break missingId;
      }

      missingId = "facebook";
      ImageView facebook = rootView.findViewById(R.id.facebook);
      if (facebook == null) {
        break missingId;
      }

      missingId = "google";
      ImageView google = rootView.findViewById(R.id.google);
      if (google == null) {
        break missingId;
      }

      missingId = "imageView";
      // imageView and imageView2 are separate required ids, and each must exist on its own.
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      missingId = "imageView2";
      ImageView imageView2 = rootView.findViewById(R.id.imageView2);
      if (imageView2 == null) {
        break missingId;
      }

      missingId = "linkin";
      ImageView linkin = rootView.findViewById(R.id.linkin);
      if (linkin == null) {
        break missingId;
      }

      missingId = "logincontainer";
      LinearLayout logincontainer = rootView.findViewById(R.id.logincontainer);
      if (logincontainer == null) {
        break missingId;
      }

      missingId = "onboardingEmailView";
      TextView onboardingEmailView = rootView.findViewById(R.id.onboardingEmailView);
      if (onboardingEmailView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, agreementView, facebook,
          google, imageView, imageView2, linkin, logincontainer, onboardingEmailView);
    }
    // Only reachable by a break, so missingId names the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
