/*
 * Binds the email verification layout that has copy actions and a loading indicator. Either
 * inflate method builds the view tree from the resource and hands the root to bind. bind looks up
 * eleven required views under it in field-name order and passes them to the private constructor,
 * which stores each in a final field. The root must be a ConstraintLayout, and the first view not
 * found stops binding with an exception naming its field.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * getRoot returns the ConstraintLayout type, so callers need no cast.
 */
public final class ActivityVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView verifyEmailCodeText;

  @NonNull
  public final TextView verifyEmailContactText;

  @NonNull
  public final TextView verifyEmailCopyCodeButton;

  /**
   * This container and verifyEmailCopyEmailContainer are held as RelativeLayout; each must be a
   * RelativeLayout in the layout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout verifyEmailCopyCodeContainer;

  @NonNull
  public final TextView verifyEmailCopyEmailButton;

  @NonNull
  public final RelativeLayout verifyEmailCopyEmailContainer;

  @NonNull
  public final TextView verifyEmailCopyEmailText;

  /**
   * Held with its own AVLoadingIndicatorView type, as found under the root.
   */
  @NonNull
  public final AVLoadingIndicatorView verifyEmailLoadingIndicator;

  @NonNull
  public final TextView verifyEmailSubtitle;

  @NonNull
  public final TextView verifyEmailTitle;

  @NonNull
  public final AppCompatButton verifyEmailVerifyButton;

  /**
   * Private, so an instance exists only after bind has found all eleven views.
   */
  private ActivityVerifyEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView verifyEmailCodeText, @NonNull TextView verifyEmailContactText,
      @NonNull TextView verifyEmailCopyCodeButton,
      @NonNull RelativeLayout verifyEmailCopyCodeContainer,
      @NonNull TextView verifyEmailCopyEmailButton,
      @NonNull RelativeLayout verifyEmailCopyEmailContainer,
      @NonNull TextView verifyEmailCopyEmailText,
      @NonNull AVLoadingIndicatorView verifyEmailLoadingIndicator,
      @NonNull TextView verifyEmailSubtitle, @NonNull TextView verifyEmailTitle,
      @NonNull AppCompatButton verifyEmailVerifyButton) {
    this.rootView = rootView;
    this.verifyEmailCodeText = verifyEmailCodeText;
    this.verifyEmailContactText = verifyEmailContactText;
    this.verifyEmailCopyCodeButton = verifyEmailCopyCodeButton;
    this.verifyEmailCopyCodeContainer = verifyEmailCopyCodeContainer;
    this.verifyEmailCopyEmailButton = verifyEmailCopyEmailButton;
    this.verifyEmailCopyEmailContainer = verifyEmailCopyEmailContainer;
    this.verifyEmailCopyEmailText = verifyEmailCopyEmailText;
    this.verifyEmailLoadingIndicator = verifyEmailLoadingIndicator;
    this.verifyEmailSubtitle = verifyEmailSubtitle;
    this.verifyEmailTitle = verifyEmailTitle;
    this.verifyEmailVerifyButton = verifyEmailVerifyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is always false here and done by hand
    // below, so the method returns the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_verify_email, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyEmailBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    String missingId;
    // Each break jumps to the throw after this block with missingId set; reaching the end of the
    // lookups returns instead.
    missingId: {
      id = R.id.verifyEmailCodeText;
      TextView verifyEmailCodeText = rootView.findViewById(id);
      if (verifyEmailCodeText == null) {
        missingId = "verifyEmailCodeText";
        break missingId;
      }

      id = R.id.verifyEmailContactText;
      TextView verifyEmailContactText = rootView.findViewById(id);
      if (verifyEmailContactText == null) {
        missingId = "verifyEmailContactText";
        break missingId;
      }

      id = R.id.verifyEmailCopyCodeButton;
      TextView verifyEmailCopyCodeButton = rootView.findViewById(id);
      if (verifyEmailCopyCodeButton == null) {
        missingId = "verifyEmailCopyCodeButton";
        break missingId;
      }

      // Lookups stop at the first miss. If this container and verifyEmailTitle are both absent,
      // the message names only "verifyEmailCopyCodeContainer", because it is checked earlier.
      id = R.id.verifyEmailCopyCodeContainer;
      RelativeLayout verifyEmailCopyCodeContainer = rootView.findViewById(id);
      if (verifyEmailCopyCodeContainer == null) {
        missingId = "verifyEmailCopyCodeContainer";
        break missingId;
      }

      id = R.id.verifyEmailCopyEmailButton;
      TextView verifyEmailCopyEmailButton = rootView.findViewById(id);
      if (verifyEmailCopyEmailButton == null) {
        missingId = "verifyEmailCopyEmailButton";
        break missingId;
      }

      id = R.id.verifyEmailCopyEmailContainer;
      RelativeLayout verifyEmailCopyEmailContainer = rootView.findViewById(id);
      if (verifyEmailCopyEmailContainer == null) {
        missingId = "verifyEmailCopyEmailContainer";
        break missingId;
      }

      id = R.id.verifyEmailCopyEmailText;
      TextView verifyEmailCopyEmailText = rootView.findViewById(id);
      if (verifyEmailCopyEmailText == null) {
        missingId = "verifyEmailCopyEmailText";
        break missingId;
      }

      id = R.id.verifyEmailLoadingIndicator;
      AVLoadingIndicatorView verifyEmailLoadingIndicator = rootView.findViewById(id);
      if (verifyEmailLoadingIndicator == null) {
        // The reported name is the field name, not the resource name, for example
        // "verifyEmailLoadingIndicator" for R.id.verifyEmailLoadingIndicator.
        missingId = "verifyEmailLoadingIndicator";
        break missingId;
      }

      id = R.id.verifyEmailSubtitle;
      TextView verifyEmailSubtitle = rootView.findViewById(id);
      if (verifyEmailSubtitle == null) {
        missingId = "verifyEmailSubtitle";
        break missingId;
      }

      id = R.id.verifyEmailTitle;
      TextView verifyEmailTitle = rootView.findViewById(id);
      if (verifyEmailTitle == null) {
        missingId = "verifyEmailTitle";
        break missingId;
      }

      id = R.id.verifyEmailVerifyButton;
      AppCompatButton verifyEmailVerifyButton = rootView.findViewById(id);
      if (verifyEmailVerifyButton == null) {
        missingId = "verifyEmailVerifyButton";
        break missingId;
      }

      // The cast requires that bind was given a ConstraintLayout; another root type throws
      // ClassCastException here, after every lookup succeeded.
      return new ActivityVerifyEmailBinding((ConstraintLayout) rootView, verifyEmailCodeText,
          verifyEmailContactText, verifyEmailCopyCodeButton, verifyEmailCopyCodeContainer,
          verifyEmailCopyEmailButton, verifyEmailCopyEmailContainer, verifyEmailCopyEmailText,
          verifyEmailLoadingIndicator, verifyEmailSubtitle, verifyEmailTitle, verifyEmailVerifyButton);
    }
    // For example, a layout without the verify button gives "Missing required view with ID:
    // verifyEmailVerifyButton".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
