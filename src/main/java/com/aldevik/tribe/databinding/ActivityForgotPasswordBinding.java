/*
 * Holds the views of the forgot password screen: the two password fields, the error text, the
 * title, the button and their containers. inflate loads activity_forgot_password detached,
 * optionally adds it to a parent, and hands the root to bind. bind looks up seven required
 * children in field order. The first lookup that returns null stops the checks and throws
 * NullPointerException with that field's name; otherwise the views and the ConstraintLayout root
 * go to the private constructor.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button resetPasswordButton;

  @NonNull
  public final EditText resetPasswordConfirmEditText;

  @NonNull
  public final EditText resetPasswordEditText;

  @NonNull
  public final TextView resetPasswordErrorMessage;

  @NonNull
  public final LinearLayout resetPasswordInputContainer;

  /**
   * Looked up by id like the others. Because findViewById also matches the root itself, this can
   * be the same object as rootView if the root carries this id.
   */
  @NonNull
  public final ConstraintLayout resetPasswordPageContainer;

  @NonNull
  public final TextView resetPasswordTitle;

  /**
   * Private; bind is its only caller, so every argument has passed a null check.
   */
  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button resetPasswordButton, @NonNull EditText resetPasswordConfirmEditText,
      @NonNull EditText resetPasswordEditText, @NonNull TextView resetPasswordErrorMessage,
      @NonNull LinearLayout resetPasswordInputContainer,
      @NonNull ConstraintLayout resetPasswordPageContainer, @NonNull TextView resetPasswordTitle) {
    this.rootView = rootView;
    this.resetPasswordButton = resetPasswordButton;
    this.resetPasswordConfirmEditText = resetPasswordConfirmEditText;
    this.resetPasswordEditText = resetPasswordEditText;
    this.resetPasswordErrorMessage = resetPasswordErrorMessage;
    this.resetPasswordInputContainer = resetPasswordInputContainer;
    this.resetPasswordPageContainer = resetPasswordPageContainer;
    this.resetPasswordTitle = resetPasswordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view manually keeps bind working on the layout's own root;
    // passing true would make inflate return the parent. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    int id;
    String missingId;
    missingId: {
      // Lookups follow field order and the first null wins. For example, if
      // resetPasswordErrorMessage and resetPasswordTitle are both absent, three lookups succeed,
      // the fourth breaks out, and the message reads "Missing required view with ID:
      // resetPasswordErrorMessage".
      id = R.id.resetPasswordButton;
      Button resetPasswordButton = rootView.findViewById(id);
      if (resetPasswordButton == null) {
        missingId = "resetPasswordButton";
        break missingId;
      }

      id = R.id.resetPasswordConfirmEditText;
      EditText resetPasswordConfirmEditText = rootView.findViewById(id);
      if (resetPasswordConfirmEditText == null) {
        missingId = "resetPasswordConfirmEditText";
        break missingId;
      }

      id = R.id.resetPasswordEditText;
      EditText resetPasswordEditText = rootView.findViewById(id);
      if (resetPasswordEditText == null) {
        missingId = "resetPasswordEditText";
        break missingId;
      }

      id = R.id.resetPasswordErrorMessage;
      TextView resetPasswordErrorMessage = rootView.findViewById(id);
      if (resetPasswordErrorMessage == null) {
        missingId = "resetPasswordErrorMessage";
        break missingId;
      }

      id = R.id.resetPasswordInputContainer;
      LinearLayout resetPasswordInputContainer = rootView.findViewById(id);
      if (resetPasswordInputContainer == null) {
        missingId = "resetPasswordInputContainer";
        break missingId;
      }

      id = R.id.resetPasswordPageContainer;
      ConstraintLayout resetPasswordPageContainer = rootView.findViewById(id);
      if (resetPasswordPageContainer == null) {
        missingId = "resetPasswordPageContainer";
        break missingId;
      }

      id = R.id.resetPasswordTitle;
      TextView resetPasswordTitle = rootView.findViewById(id);
      if (resetPasswordTitle == null) {
        missingId = "resetPasswordTitle";
        break missingId;
      }

      // The root must be a ConstraintLayout; another type throws ClassCastException even after
      // every child was found.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, resetPasswordButton,
          resetPasswordConfirmEditText, resetPasswordEditText, resetPasswordErrorMessage,
          resetPasswordInputContainer, resetPasswordPageContainer, resetPasswordTitle);
    }
    // Reachable only by break, so missingId always holds a field name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
