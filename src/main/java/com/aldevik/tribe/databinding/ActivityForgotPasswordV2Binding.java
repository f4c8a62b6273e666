/*
 * Binds the second forgot password layout, whose root is the app's PasswordView. inflate loads
 * activity_forgot_password_v2 detached, adds it to the parent only when asked, and passes the root
 * to bind. bind looks up twelve required children in field order, stops at the first null and
 * throws NullPointerException naming that field. When all twelve are found, it casts the root to
 * PasswordView and builds the binding, whose view fields are final and set once.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.ui.password.PasswordView;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityForgotPasswordV2Binding implements ViewBinding {
  /**
   * Typed as PasswordView, so getRoot hands callers the custom root class without a cast.
   */
  @NonNull
  private final PasswordView rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView emailHint;

  /**
   * Only its presence and class are checked by bind; nothing here starts or stops the indicator.
   */
  @NonNull
  public final AVLoadingIndicatorView indicator;

  @NonNull
  public final RelativeLayout password2Container;

  @NonNull
  public final ImageView passwordCheckIcon;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView seepassword;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvSkip;

  /**
   * Private; it takes thirteen arguments in field order, and only bind calls it.
   */
  private ActivityForgotPasswordV2Binding(@NonNull PasswordView rootView,
      @NonNull AppCompatButton confirmButton, @NonNull EditText emailEditText,
      @NonNull TextView emailHint, @NonNull AVLoadingIndicatorView indicator,
      @NonNull RelativeLayout password2Container, @NonNull ImageView passwordCheckIcon,
      @NonNull EditText passwordEditText, @NonNull RelativeLayout relativeLayout,
      @NonNull ImageView seepassword, @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.emailEditText = emailEditText;
    this.emailHint = emailHint;
    this.indicator = indicator;
    this.password2Container = password2Container;
    this.passwordCheckIcon = passwordCheckIcon;
    this.passwordEditText = passwordEditText;
    this.relativeLayout = relativeLayout;
    this.seepassword = seepassword;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public PasswordView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the PasswordView itself; attaching is done by addView,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_forgot_password_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordV2Binding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    int id;
    String missingId;
    missingId: {
      id = R.id.confirmButton;
      // Assigning the generic findViewById result to a typed local inserts a cast, so a view of
      // the wrong class with this id throws ClassCastException here instead of being reported as
      // missing.
      AppCompatButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        missingId = "confirmButton";
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        missingId = "emailEditText";
        break missingId;
      }

      id = R.id.emailHint;
      TextView emailHint = rootView.findViewById(id);
      if (emailHint == null) {
        missingId = "emailHint";
        break missingId;
      }

      id = R.id.indicator;
      AVLoadingIndicatorView indicator = rootView.findViewById(id);
      if (indicator == null) {
        missingId = "indicator";
        break missingId;
      }

      id = R.id.password2Container;
      RelativeLayout password2Container = rootView.findViewById(id);
      if (password2Container == null) {
        missingId = "password2Container";
        break missingId;
      }

      id = R.id.passwordCheckIcon;
      ImageView passwordCheckIcon = rootView.findViewById(id);
      if (passwordCheckIcon == null) {
        missingId = "passwordCheckIcon";
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        missingId = "passwordEditText";
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        missingId = "relativeLayout";
        break missingId;
      }

      id = R.id.seepassword;
      ImageView seepassword = rootView.findViewById(id);
      if (seepassword == null) {
        missingId = "seepassword";
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        missingId = "subtitleView";
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        missingId = "titleView";
        break missingId;
      }

      // The resource id is tv_skip but the reported name is the field name, so an absent skip view
      // produces "Missing required view with ID: tvSkip".
      id = R.id.tv_skip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        missingId = "tvSkip";
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root must be a PasswordView or this cast
      // throws ClassCastException.
      return new ActivityForgotPasswordV2Binding((PasswordView) rootView, confirmButton,
          emailEditText, emailHint, indicator, password2Container, passwordCheckIcon, passwordEditText,
          relativeLayout, seepassword, subtitleView, titleView, tvSkip);
    }
    // Only reachable by break, so missingId names the first failed field. For example, with
    // emailHint and tvSkip both absent, the message names emailHint.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
