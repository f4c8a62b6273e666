/*
 * Keeps a direct reference to each view of the activity_login_v2 layout, whose root is a
 * LoginV2View, so callers can reach each view without looking it up again. An instance comes from
 * inflate, which builds the tree and optionally adds it to a parent, or from bind on an already
 * built tree. Both paths end in bind, which searches the tree for each required view in a fixed
 * order. It constructs the object only when every search succeeds; otherwise it throws a
 * NullPointerException naming the first view it could not find. All fields are final, so an
 * instance reflects the tree as it was at bind time.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.ui.loginV2.LoginV2View;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityLoginV2Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LoginV2View, so a root of any other type fails
   * with a ClassCastException even when every child view is found.
   */
  @NonNull
  private final LoginV2View rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final RelativeLayout emailEditTextContainer;

  @NonNull
  public final TextView emailHint;

  @NonNull
  public final TextView forgotPasswordButton;

  @NonNull
  public final AVLoadingIndicatorView indicator;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivLinkin;

  @NonNull
  public final LinearLayout llLoginOther;

  @NonNull
  public final RelativeLayout passwordContainer;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView passwordHint;

  @NonNull
  public final ImageView seepassword;

  @NonNull
  public final TextView signUpButton;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvLoginOther;

  /**
   * Private, and only reached from bind once every lookup has returned a non-null view.
   */
  private ActivityLoginV2Binding(@NonNull LoginV2View rootView,
      @NonNull AppCompatButton confirmButton, @NonNull EditText emailEditText,
      @NonNull RelativeLayout emailEditTextContainer, @NonNull TextView emailHint,
      @NonNull TextView forgotPasswordButton, @NonNull AVLoadingIndicatorView indicator,
      @NonNull ImageView ivFacebook, @NonNull ImageView ivGoogle, @NonNull ImageView ivLinkin,
      @NonNull LinearLayout llLoginOther, @NonNull RelativeLayout passwordContainer,
      @NonNull EditText passwordEditText, @NonNull TextView passwordHint,
      @NonNull ImageView seepassword, @NonNull TextView signUpButton,
      @NonNull TextView subtitleView, @NonNull TextView titleView, @NonNull TextView tvLoginOther) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.emailEditText = emailEditText;
    this.emailEditTextContainer = emailEditTextContainer;
    this.emailHint = emailHint;
    this.forgotPasswordButton = forgotPasswordButton;
    this.indicator = indicator;
    this.ivFacebook = ivFacebook;
    this.ivGoogle = ivGoogle;
    this.ivLinkin = ivLinkin;
    this.llLoginOther = llLoginOther;
    this.passwordContainer = passwordContainer;
    this.passwordEditText = passwordEditText;
    this.passwordHint = passwordHint;
    this.seepassword = seepassword;
    this.signUpButton = signUpButton;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.tvLoginOther = tvLoginOther;
  }

  @Override
  @NonNull
  public LoginV2View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false inflates the tree standalone: it gets no layout parameters
    // from a parent and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true. The parent is still passed
    // so the inflater can derive layout parameters from it, and the attach happens on the next
    // line. When attachToParent is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_login_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws while the root is already
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginV2Binding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    // Labeled block: each step records a name before its lookup, and any failed lookup breaks
    // straight to the throw after the block. For example, if confirmButton, emailEditText and
    // emailEditTextContainer are found but email_hint is not, the message ends in "emailHint" and
    // the later lookups never run.
    missingId: {
      missingId = "confirmButton";
      AppCompatButton confirmButton = rootView.findViewById(R.id.confirmButton);
      if (confirmButton == null) {
        break missingId;
      }

      missingId = "emailEditText";
      EditText emailEditText = rootView.findViewById(R.id.emailEditText);
      if (emailEditText == null) {
        break missingId;
      }

      missingId = "emailEditTextContainer";
      RelativeLayout emailEditTextContainer = rootView.findViewById(R.id.emailEditTextContainer);
      if (emailEditTextContainer == null) {
        break missingId;
      }

      missingId = "emailHint";
      // The resource id is email_hint, but the name recorded for the error is emailHint. Error
      // messages give the field name, which can differ from the id written in the layout.
      TextView emailHint = rootView.findViewById(R.id.email_hint);
      if (emailHint == null) {
        break missingId;
      }

      missingId = "forgotPasswordButton";
      TextView forgotPasswordButton = rootView.findViewById(R.id.forgotPasswordButton);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      missingId = "indicator";
      AVLoadingIndicatorView indicator = rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      missingId = "ivFacebook";
      // Same split as above: the error names ivFacebook while the layout id is iv_facebook.
      ImageView ivFacebook = rootView.findViewById(R.id.iv_facebook);
      if (ivFacebook == null) {
        break missingId;
      }

      missingId = "ivGoogle";
      ImageView ivGoogle = rootView.findViewById(R.id.iv_google);
      if (ivGoogle == null) {
        break missingId;
      }

      missingId = "ivLinkin";
      ImageView ivLinkin = rootView.findViewById(R.id.iv_linkin);
      if (ivLinkin == null) {
        break missingId;
      }

      missingId = "llLoginOther";
      LinearLayout llLoginOther = rootView.findViewById(R.id.ll_login_other);
      if (llLoginOther == null) {
        break missingId;
      }

      missingId = "passwordContainer";
      RelativeLayout passwordContainer = rootView.findViewById(R.id.passwordContainer);
      if (passwordContainer == null) {
        break missingId;
      }

      missingId = "passwordEditText";
      EditText passwordEditText = rootView.findViewById(R.id.passwordEditText);
      if (passwordEditText == null) {
        break missingId;
      }

      missingId = "passwordHint";
      // The layout must use exactly this id or bind throws.
      TextView passwordHint = rootView.findViewById(R.id.passwordHint);
      if (passwordHint == null) {
        break missingId;
      }

      missingId = "seepassword";
      ImageView seepassword = rootView.findViewById(R.id.seepassword);
      if (seepassword == null) {
        break missingId;
      }

      missingId = "signUpButton";
      TextView signUpButton = rootView.findViewById(R.id.signUpButton);
      if (signUpButton == null) {
        break missingId;
      }

      missingId = "subtitleView";
      TextView subtitleView = rootView.findViewById(R.id.subtitleView);
      if (subtitleView == null) {
        break missingId;
      }

      missingId = "titleView";
      TextView titleView = rootView.findViewById(R.id.titleView);
      if (titleView == null) {
        break missingId;
      }

      missingId = "tvLoginOther";
      TextView tvLoginOther = rootView.findViewById(R.id.tv_login_other);
      if (tvLoginOther == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded, so the constructor never receives null.
      return new ActivityLoginV2Binding((LoginV2View) rootView, confirmButton, emailEditText,
          emailEditTextContainer, emailHint, forgotPasswordButton, indicator, ivFacebook, ivGoogle,
          ivLinkin, llLoginOther, passwordContainer, passwordEditText, passwordHint, seepassword,
          signUpButton, subtitleView, titleView, tvLoginOther);
    }
    // Only reachable through a break, so missingId always holds the name of the lookup that
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
