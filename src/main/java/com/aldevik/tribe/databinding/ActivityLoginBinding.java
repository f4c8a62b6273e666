/*
 * Turns the activity_login layout into a typed binding with thirteen children: five Buttons, two
 * EditTexts, two TextViews, two LinearLayouts, an ImageView and a ProgressBar. inflate builds the
 * tree and passes its root to bind. bind resolves each view by ID in field order and either
 * returns a complete binding or throws, naming the first view that is absent. Callers then work
 * only with the final fields and getRoot.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

/**
 * Binding for activity_login. Its IDs are already camelCase, so each field keeps the spelling of
 * its ID, e.g. loginAppLogo.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * conferenceCheckinButton is the only field without the login prefix, yet it is still required:
   * a layout lacking it fails bind like any other.
   */
  @NonNull
  public final Button conferenceCheckinButton;

  @NonNull
  public final ImageView loginAppLogo;

  /**
   * Both EditText fields hold the live widgets, so text read through them is current, and this
   * binding keeps no copy of its own.
   */
  @NonNull
  public final EditText loginEmailEditText;

  @NonNull
  public final TextView loginErrorMessage;

  @NonNull
  public final Button loginForgotPasswordButton;

  @NonNull
  public final LinearLayout loginInputContainer;

  @NonNull
  public final ProgressBar loginLoadingIndicator;

  @NonNull
  public final LinearLayout loginMainButtonLayout;

  @NonNull
  public final EditText loginPasswordEditText;

  @NonNull
  public final TextView loginPrivacyPolicy;

  @NonNull
  public final Button loginRegisterButton;

  @NonNull
  public final Button loginSignInButton;

  @NonNull
  public final Button loginVerificationButton;

  /**
   * The thirteen views follow the root in the order the fields are declared. Five arguments share
   * the Button type, so misordered arguments would still compile.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button conferenceCheckinButton, @NonNull ImageView loginAppLogo,
      @NonNull EditText loginEmailEditText, @NonNull TextView loginErrorMessage,
      @NonNull Button loginForgotPasswordButton, @NonNull LinearLayout loginInputContainer,
      @NonNull ProgressBar loginLoadingIndicator, @NonNull LinearLayout loginMainButtonLayout,
      @NonNull EditText loginPasswordEditText, @NonNull TextView loginPrivacyPolicy,
      @NonNull Button loginRegisterButton, @NonNull Button loginSignInButton,
      @NonNull Button loginVerificationButton) {
    this.rootView = rootView;
    this.conferenceCheckinButton = conferenceCheckinButton;
    this.loginAppLogo = loginAppLogo;
    this.loginEmailEditText = loginEmailEditText;
    this.loginErrorMessage = loginErrorMessage;
    this.loginForgotPasswordButton = loginForgotPasswordButton;
    this.loginInputContainer = loginInputContainer;
    this.loginLoadingIndicator = loginLoadingIndicator;
    this.loginMainButtonLayout = loginMainButtonLayout;
    this.loginPasswordEditText = loginPasswordEditText;
    this.loginPrivacyPolicy = loginPrivacyPolicy;
    this.loginRegisterButton = loginRegisterButton;
    this.loginSignInButton = loginSignInButton;
    this.loginVerificationButton = loginVerificationButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; with false the inflater returns the root itself
    // rather than the parent, and bind relies on that.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException; the
    // one-argument inflate never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all thirteen IDs. Its root must itself be a ConstraintLayout
   * because of the cast at the end.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String missingId;
    missingId: {
      // The first failed lookup ends the block. If only loginAppLogo were missing,
      // conferenceCheckinButton would be found, loginAppLogo would set missingId and break, and no
      // later ID would be searched.
      id = R.id.conferenceCheckinButton;
      missingId = "conferenceCheckinButton";
      Button conferenceCheckinButton = rootView.findViewById(id);
      if (conferenceCheckinButton == null) {
        break missingId;
      }

      id = R.id.loginAppLogo;
      missingId = "loginAppLogo";
      ImageView loginAppLogo = rootView.findViewById(id);
      if (loginAppLogo == null) {
        break missingId;
      }

      id = R.id.loginEmailEditText;
      missingId = "loginEmailEditText";
      EditText loginEmailEditText = rootView.findViewById(id);
      if (loginEmailEditText == null) {
        break missingId;
      }

      id = R.id.loginErrorMessage;
      missingId = "loginErrorMessage";
      TextView loginErrorMessage = rootView.findViewById(id);
      if (loginErrorMessage == null) {
        break missingId;
      }

      id = R.id.loginForgotPasswordButton;
      missingId = "loginForgotPasswordButton";
      Button loginForgotPasswordButton = rootView.findViewById(id);
      if (loginForgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.loginInputContainer;
      missingId = "loginInputContainer";
      LinearLayout loginInputContainer = rootView.findViewById(id);
      if (loginInputContainer == null) {
        break missingId;
      }

      id = R.id.loginLoadingIndicator;
      missingId = "loginLoadingIndicator";
      // If this ID belongs to a view that is not a ProgressBar, the assignment throws
      // ClassCastException rather than producing the missing-view message.
      ProgressBar loginLoadingIndicator = rootView.findViewById(id);
      if (loginLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.loginMainButtonLayout;
      missingId = "loginMainButtonLayout";
      LinearLayout loginMainButtonLayout = rootView.findViewById(id);
      if (loginMainButtonLayout == null) {
        break missingId;
      }

      id = R.id.loginPasswordEditText;
      missingId = "loginPasswordEditText";
      EditText loginPasswordEditText = rootView.findViewById(id);
      if (loginPasswordEditText == null) {
        break missingId;
      }

      id = R.id.loginPrivacyPolicy;
      missingId = "loginPrivacyPolicy";
      TextView loginPrivacyPolicy = rootView.findViewById(id);
      if (loginPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.loginRegisterButton;
      missingId = "loginRegisterButton";
      Button loginRegisterButton = rootView.findViewById(id);
      if (loginRegisterButton == null) {
        break missingId;
      }

      id = R.id.loginSignInButton;
      missingId = "loginSignInButton";
      Button loginSignInButton = rootView.findViewById(id);
      if (loginSignInButton == null) {
        break missingId;
      }

      id = R.id.loginVerificationButton;
      missingId = "loginVerificationButton";
      Button loginVerificationButton = rootView.findViewById(id);
      if (loginVerificationButton == null) {
        break missingId;
      }

      // All lookups succeeded. The root cast throws ClassCastException if the layout's root is not
      // a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, conferenceCheckinButton,
          loginAppLogo, loginEmailEditText, loginErrorMessage, loginForgotPasswordButton,
          loginInputContainer, loginLoadingIndicator, loginMainButtonLayout, loginPasswordEditText,
          loginPrivacyPolicy, loginRegisterButton, loginSignInButton, loginVerificationButton);
    }
    // missingId is always assigned here, because every break follows an assignment. The message
    // carries the field name, for example "Missing required view with ID:
    // loginVerificationButton".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
