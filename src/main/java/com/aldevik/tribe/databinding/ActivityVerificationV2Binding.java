/*
 * Binds the second verification layout, whose root is a VerificationView. inflate builds the tree
 * from the resource, and bind looks up eight required views beneath it in field-name order before
 * building an instance from them. Binding stops at the first missing view and throws with its
 * field name. The final cast to VerificationView requires that the root be of that type.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.ui.verification.VerificationCodeInput;
import com.aldevik.tribe.ui.verification.VerificationView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * getRoot returns the VerificationView type itself, so callers get it without a cast.
 */
public final class ActivityVerificationV2Binding implements ViewBinding {
  @NonNull
  private final VerificationView rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final TextView contactButton;

  @NonNull
  public final AVLoadingIndicatorView indicator;

  @NonNull
  public final TextView resendTextView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView titleView;

  /**
   * findViewById returns whatever view carries this id, so a view of another type there fails with
   * ClassCastException during bind rather than later.
   */
  @NonNull
  public final VerificationCodeInput verificationCodeInput;

  private ActivityVerificationV2Binding(@NonNull VerificationView rootView,
      @NonNull AppCompatButton confirmButton, @NonNull TextView contactButton,
      @NonNull AVLoadingIndicatorView indicator, @NonNull TextView resendTextView,
      @NonNull TextView subtitleView, @NonNull TextView textView3, @NonNull TextView titleView,
      @NonNull VerificationCodeInput verificationCodeInput) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.contactButton = contactButton;
    this.indicator = indicator;
    this.resendTextView = resendTextView;
    this.subtitleView = subtitleView;
    this.textView3 = textView3;
    this.titleView = titleView;
    this.verificationCodeInput = verificationCodeInput;
  }

  @Override
  @NonNull
  public VerificationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root, while
    // the method still returns the root and not the parent.
    View root = inflater.inflate(R.layout.activity_verification_v2, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationV2Binding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    String missingId;
    // A failed check breaks out to the throw; full success returns from within the block.
    missingId: {
      id = R.id.confirmButton;
      AppCompatButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        missingId = "confirmButton";
        break missingId;
      }

      id = R.id.contactButton;
      TextView contactButton = rootView.findViewById(id);
      if (contactButton == null) {
        missingId = "contactButton";
        break missingId;
      }

      id = R.id.indicator;
      AVLoadingIndicatorView indicator = rootView.findViewById(id);
      if (indicator == null) {
        missingId = "indicator";
        break missingId;
      }

      id = R.id.resendTextView;
      TextView resendTextView = rootView.findViewById(id);
      if (resendTextView == null) {
        missingId = "resendTextView";
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        missingId = "subtitleView";
        break missingId;
      }

      // The search stops at the first miss, so with textView3 and titleView both absent only
      // "textView3" is reported.
      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        missingId = "textView3";
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        missingId = "titleView";
        break missingId;
      }

      id = R.id.verificationCodeInput;
      VerificationCodeInput verificationCodeInput = rootView.findViewById(id);
      if (verificationCodeInput == null) {
        missingId = "verificationCodeInput";
        break missingId;
      }

      // The root must be a VerificationView, or this cast throws ClassCastException after all
      // lookups succeed.
      return new ActivityVerificationV2Binding((VerificationView) rootView, confirmButton,
          contactButton, indicator, resendTextView, subtitleView, textView3, titleView,
          verificationCodeInput);
    }
    // For example, a layout lacking the code input gives "Missing required view with ID:
    // verificationCodeInput".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
