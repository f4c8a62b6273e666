/*
 * Binds the email verification layout. Either inflate method builds the view tree from its
 * resource and passes the root to bind, which looks up eight required views by id and stores them
 * in the final fields of a new instance. The root must be a ConstraintLayout, and the first
 * missing view ends binding with an exception naming it.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

/**
 * getRoot returns the ConstraintLayout type, so callers need no cast.
 */
public final class ActivityVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button emailResendButton;

  @NonNull
  public final TextView emailResendCountDownText;

  @NonNull
  public final TextView emailValidationLogoutButton;

  @NonNull
  public final TextView emailValidationStateTextView;

  @NonNull
  public final TextView emailVerificationHeaderTextView;

  @NonNull
  public final TextView emailVerificationMessageTextView;

  /**
   * Looked up under the root like the others; findViewById also tests the view it is called on, so
   * this is the root itself if the root carries this id.
   */
  @NonNull
  public final ConstraintLayout emailVerificationPageContainer;

  @NonNull
  public final EditText emailVerificationTokenEditText;

  private ActivityVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button emailResendButton, @NonNull TextView emailResendCountDownText,
      @NonNull TextView emailValidationLogoutButton,
      @NonNull TextView emailValidationStateTextView,
      @NonNull TextView emailVerificationHeaderTextView,
      @NonNull TextView emailVerificationMessageTextView,
      @NonNull ConstraintLayout emailVerificationPageContainer,
      @NonNull EditText emailVerificationTokenEditText) {
    this.rootView = rootView;
    this.emailResendButton = emailResendButton;
    this.emailResendCountDownText = emailResendCountDownText;
    this.emailValidationLogoutButton = emailValidationLogoutButton;
    this.emailValidationStateTextView = emailValidationStateTextView;
    this.emailVerificationHeaderTextView = emailVerificationHeaderTextView;
    this.emailVerificationMessageTextView = emailVerificationMessageTextView;
    this.emailVerificationPageContainer = emailVerificationPageContainer;
    this.emailVerificationTokenEditText = emailVerificationTokenEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is left to the lines below, so the
    // method returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_verification, parent, false);
    // A true attachToParent with a null parent fails at addView, so the two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    String missingId;
    // Success returns from inside this labeled block; each break skips to the throw below with
    // missingId set.
    missingId: {
      id = R.id.emailResendButton;
      Button emailResendButton = rootView.findViewById(id);
      if (emailResendButton == null) {
        // The message uses the Java field name, for example "emailResendButton" for
        // R.id.emailResendButton.
        missingId = "emailResendButton";
        break missingId;
      }

      // Lookups go in field-name order and stop at the first miss. If both this view and
      // emailVerificationTokenEditText are absent, only "emailResendCountDownText" is reported.
      id = R.id.emailResendCountDownText;
      TextView emailResendCountDownText = rootView.findViewById(id);
      if (emailResendCountDownText == null) {
        missingId = "emailResendCountDownText";
        break missingId;
      }

      id = R.id.emailValidationLogoutButton;
      TextView emailValidationLogoutButton = rootView.findViewById(id);
      if (emailValidationLogoutButton == null) {
        missingId = "emailValidationLogoutButton";
        break missingId;
      }

      id = R.id.emailValidationStateTextView;
      TextView emailValidationStateTextView = rootView.findViewById(id);
      if (emailValidationStateTextView == null) {
        missingId = "emailValidationStateTextView";
        break missingId;
      }

      id = R.id.emailVerificationHeaderTextView;
      TextView emailVerificationHeaderTextView = rootView.findViewById(id);
      if (emailVerificationHeaderTextView == null) {
        missingId = "emailVerificationHeaderTextView";
        break missingId;
      }

      id = R.id.emailVerificationMessageTextView;
      TextView emailVerificationMessageTextView = rootView.findViewById(id);
      if (emailVerificationMessageTextView == null) {
        missingId = "emailVerificationMessageTextView";
        break missingId;
      }

      id = R.id.emailVerificationPageContainer;
      ConstraintLayout emailVerificationPageContainer = rootView.findViewById(id);
      if (emailVerificationPageContainer == null) {
        missingId = "emailVerificationPageContainer";
        break missingId;
      }

      id = R.id.emailVerificationTokenEditText;
      EditText emailVerificationTokenEditText = rootView.findViewById(id);
      if (emailVerificationTokenEditText == null) {
        missingId = "emailVerificationTokenEditText";
        break missingId;
      }

      // The cast requires that bind was given a ConstraintLayout; another type throws
      // ClassCastException here, even after every lookup succeeded.
      return new ActivityVerificationBinding((ConstraintLayout) rootView, emailResendButton,
          emailResendCountDownText, emailValidationLogoutButton, emailValidationStateTextView,
          emailVerificationHeaderTextView, emailVerificationMessageTextView,
          emailVerificationPageContainer, emailVerificationTokenEditText);
    }
    // For example, a layout without the logout view yields "Missing required view with ID:
    // emailValidationLogoutButton".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
