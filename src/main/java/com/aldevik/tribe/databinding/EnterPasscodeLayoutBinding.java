/*
 * Binds the enter_passcode_layout tree, a ConstraintLayout root with nine required children: the
 * passcode EditText, its container, an eye icon, a submit button, hint and description texts, an
 * arrow and an inner bottom-sheet ConstraintLayout. inflate creates the tree and passes it to
 * bind. bind looks up all nine IDs in field order and builds the binding only if every one is
 * found. It throws on the first gap, so the fields are never null once construction returns.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class EnterPasscodeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  /**
   * bottomSheet is a child ConstraintLayout found by ID and is a separate object from the root
   * returned by getRoot, even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatButton buttonSubmit;

  @NonNull
  public final ImageView imgEyePasscode;

  @NonNull
  public final RelativeLayout passCodeContainer;

  /**
   * The passcode text field as found in the layout. This binding sets no input type, listener or
   * text on it.
   */
  @NonNull
  public final EditText passCodeEditText;

  @NonNull
  public final TextView passwordHint;

  @NonNull
  public final TextView textAccessDesc;

  @NonNull
  public final TextView tvPasscodeTip;

  private EnterPasscodeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImage, @NonNull ConstraintLayout bottomSheet,
      @NonNull AppCompatButton buttonSubmit, @NonNull ImageView imgEyePasscode,
      @NonNull RelativeLayout passCodeContainer, @NonNull EditText passCodeEditText,
      @NonNull TextView passwordHint, @NonNull TextView textAccessDesc,
      @NonNull TextView tvPasscodeTip) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.bottomSheet = bottomSheet;
    this.buttonSubmit = buttonSubmit;
    this.imgEyePasscode = imgEyePasscode;
    this.passCodeContainer = passCodeContainer;
    this.passCodeEditText = passCodeEditText;
    this.passwordHint = passwordHint;
    this.textAccessDesc = textAccessDesc;
    this.tvPasscodeTip = tvPasscodeTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterPasscodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterPasscodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so the returned view is this layout's root.
    // attachToParent is handled by the manual addView below.
    View root = inflater.inflate(R.layout.enter_passcode_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterPasscodeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      // Lookups follow field order, from arrow_image to tvPasscodeTip. If pass_code_editText and
      // passwordHint are both missing, the message names passCodeEditText because it comes first.
      id = R.id.arrow_image;
      ImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        missingId = "arrowImage";
        break missingId;
      }

      id = R.id.bottom_sheet;
      ConstraintLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        missingId = "bottomSheet";
        break missingId;
      }

      id = R.id.button_submit;
      AppCompatButton buttonSubmit = rootView.findViewById(id);
      if (buttonSubmit == null) {
        missingId = "buttonSubmit";
        break missingId;
      }

      // The IDs in this layout mix naming styles, such as imgEyePasscode next to
      // pass_code_editText. Each lookup must use the exact resource name, while the Java field
      // names are camel case either way.
      id = R.id.imgEyePasscode;
      ImageView imgEyePasscode = rootView.findViewById(id);
      if (imgEyePasscode == null) {
        missingId = "imgEyePasscode";
        break missingId;
      }

      id = R.id.passCodeContainer;
      RelativeLayout passCodeContainer = rootView.findViewById(id);
      if (passCodeContainer == null) {
        missingId = "passCodeContainer";
        break missingId;
      }

      id = R.id.pass_code_editText;
      EditText passCodeEditText = rootView.findViewById(id);
      if (passCodeEditText == null) {
        missingId = "passCodeEditText";
        break missingId;
      }

      id = R.id.passwordHint;
      TextView passwordHint = rootView.findViewById(id);
      if (passwordHint == null) {
        missingId = "passwordHint";
        break missingId;
      }

      id = R.id.text_access_desc;
      TextView textAccessDesc = rootView.findViewById(id);
      if (textAccessDesc == null) {
        missingId = "textAccessDesc";
        break missingId;
      }

      id = R.id.tvPasscodeTip;
      TextView tvPasscodeTip = rootView.findViewById(id);
      if (tvPasscodeTip == null) {
        missingId = "tvPasscodeTip";
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root is cast to ConstraintLayout, which
      // throws ClassCastException for any other root type.
      return new EnterPasscodeLayoutBinding((ConstraintLayout) rootView, arrowImage, bottomSheet,
          buttonSubmit, imgEyePasscode, passCodeContainer, passCodeEditText, passwordHint,
          textAccessDesc, tvPasscodeTip);
    }
    // missingId is always set before a break, so the message carries the field name, for example
    // "Missing required view with ID: tvPasscodeTip".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
