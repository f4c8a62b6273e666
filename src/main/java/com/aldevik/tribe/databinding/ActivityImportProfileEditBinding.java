/*
 * Binds the activity_import_profile_edit layout, whose root is a ConstraintLayout, to twenty-one
 * typed children. These are text inputs with TextInputLayout wrappers, image views, a done button,
 * tip labels, a toolbar with a back button and an AVLoadingIndicatorView. inflate builds the tree
 * and passes its root to bind. bind resolves each child by ID in the order the fields are
 * declared, and either returns a binding with every field set or throws NullPointerException
 * naming the first missing child. After that, callers reach views only through the final fields.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityImportProfileEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText bioTextEdit;

  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final ImageView btnFacebook;

  @NonNull
  public final ImageView btnGoogle;

  @NonNull
  public final ImageView btnLinkedIn;

  @NonNull
  public final TextInputEditText firstTextEdit;

  @NonNull
  public final TextInputEditText headLineTextEdit;

  @NonNull
  public final TextInputEditText lastTextEdit;

  @NonNull
  public final LinearLayout layoutImport;

  @NonNull
  public final TextInputLayout profilFirstNameLayout;

  @NonNull
  public final TextInputLayout profilLastNameLayout;

  @NonNull
  public final TextInputLayout profileBioLayout;

  @NonNull
  public final LinearLayout profileCommonDetailsSection;

  @NonNull
  public final ImageView profileCommonUploadImageView;

  @NonNull
  public final TextInputLayout profileHeadLineLayout;

  /**
   * spinLoader's type comes from the com.wang.avi library, so both the layout and this class need
   * that library on the classpath.
   */
  @NonNull
  public final AVLoadingIndicatorView spinLoader;

  @NonNull
  public final TextView textImportTip;

  @NonNull
  public final TextView textTip;

  @NonNull
  public final TextView textViewTip;

  @NonNull
  public final ImageButton toolbarBackButton;

  @NonNull
  public final RelativeLayout toolbarLayout;

  /**
   * Every view is passed by position in declaration order. Several arguments share a type, such as
   * three ImageViews and four TextInputEditTexts, so swapping two of them would compile and bind
   * the wrong views.
   */
  private ActivityImportProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText bioTextEdit, @NonNull AppCompatButton btnDone,
      @NonNull ImageView btnFacebook, @NonNull ImageView btnGoogle,
      @NonNull ImageView btnLinkedIn, @NonNull TextInputEditText firstTextEdit,
      @NonNull TextInputEditText headLineTextEdit, @NonNull TextInputEditText lastTextEdit,
      @NonNull LinearLayout layoutImport, @NonNull TextInputLayout profilFirstNameLayout,
      @NonNull TextInputLayout profilLastNameLayout, @NonNull TextInputLayout profileBioLayout,
      @NonNull LinearLayout profileCommonDetailsSection,
      @NonNull ImageView profileCommonUploadImageView,
      @NonNull TextInputLayout profileHeadLineLayout, @NonNull AVLoadingIndicatorView spinLoader,
      @NonNull TextView textImportTip, @NonNull TextView textTip, @NonNull TextView textViewTip,
      @NonNull ImageButton toolbarBackButton, @NonNull RelativeLayout toolbarLayout) {
    // Each field is final and assigned once here, so a binding never switches to views from
    // another inflation.
    this.rootView = rootView;
    this.bioTextEdit = bioTextEdit;
    this.btnDone = btnDone;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnLinkedIn = btnLinkedIn;
    this.firstTextEdit = firstTextEdit;
    this.headLineTextEdit = headLineTextEdit;
    this.lastTextEdit = lastTextEdit;
    this.layoutImport = layoutImport;
    this.profilFirstNameLayout = profilFirstNameLayout;
    this.profilLastNameLayout = profilLastNameLayout;
    this.profileBioLayout = profileBioLayout;
    this.profileCommonDetailsSection = profileCommonDetailsSection;
    this.profileCommonUploadImageView = profileCommonUploadImageView;
    this.profileHeadLineLayout = profileHeadLineLayout;
    this.spinLoader = spinLoader;
    this.textImportTip = textImportTip;
    this.textTip = textTip;
    this.textViewTip = textViewTip;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with false the inflater returns the inflated root,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_import_profile_edit, parent, false);
    // attachToParent true with a null parent makes parent.addView throw NullPointerException, so
    // the three-argument form needs a real parent whenever it attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on any tree that is already inflated, as long as it holds every required ID; extra
   * views in the layout are ignored.
   */
  @NonNull
  public static ActivityImportProfileEditBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String missingId;
    missingId: {
      id = R.id.bioTextEdit;
      missingId = "bioTextEdit";
      // findViewById infers its target type from the variable. A view with this ID but of another
      // class fails here with ClassCastException instead of being reported as missing.
      TextInputEditText bioTextEdit = rootView.findViewById(id);
      if (bioTextEdit == null) {
        break missingId;
      }

      id = R.id.btnDone;
      missingId = "btnDone";
      AppCompatButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnFacebook;
      missingId = "btnFacebook";
      // The same R.id.btnFacebook is typed as an AppCompatButton in ActivityImportProfileBinding.
      // Each binding searches only its own layout, so the two types never meet.
      ImageView btnFacebook = rootView.findViewById(id);
      if (btnFacebook == null) {
        break missingId;
      }

      // Resource ID btn_google maps to the field btnGoogle. The message uses the field name, so a
      // miss reads "Missing required view with ID: btnGoogle", not btn_google.
      id = R.id.btn_google;
      missingId = "btnGoogle";
      ImageView btnGoogle = rootView.findViewById(id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnLinkedIn;
      missingId = "btnLinkedIn";
      ImageView btnLinkedIn = rootView.findViewById(id);
      if (btnLinkedIn == null) {
        break missingId;
      }

      id = R.id.firstTextEdit;
      missingId = "firstTextEdit";
      TextInputEditText firstTextEdit = rootView.findViewById(id);
      if (firstTextEdit == null) {
        break missingId;
      }

      id = R.id.headLineTextEdit;
      missingId = "headLineTextEdit";
      TextInputEditText headLineTextEdit = rootView.findViewById(id);
      if (headLineTextEdit == null) {
        break missingId;
      }

      id = R.id.lastTextEdit;
      missingId = "lastTextEdit";
      TextInputEditText lastTextEdit = rootView.findViewById(id);
      if (lastTextEdit == null) {
        break missingId;
      }

      id = R.id.layoutImport;
      missingId = "layoutImport";
      LinearLayout layoutImport = rootView.findViewById(id);
      if (layoutImport == null) {
        break missingId;
      }

      id = R.id.profilFirstNameLayout;
      missingId = "profilFirstNameLayout";
      TextInputLayout profilFirstNameLayout = rootView.findViewById(id);
      if (profilFirstNameLayout == null) {
        break missingId;
      }

      id = R.id.profilLastNameLayout;
      missingId = "profilLastNameLayout";
      TextInputLayout profilLastNameLayout = rootView.findViewById(id);
      if (profilLastNameLayout == null) {
        break missingId;
      }

      id = R.id.profileBioLayout;
      missingId = "profileBioLayout";
      TextInputLayout profileBioLayout = rootView.findViewById(id);
      if (profileBioLayout == null) {
        break missingId;
      }

      id = R.id.profileCommonDetailsSection;
      missingId = "profileCommonDetailsSection";
      LinearLayout profileCommonDetailsSection = rootView.findViewById(id);
      if (profileCommonDetailsSection == null) {
        break missingId;
      }

      id = R.id.profileCommonUploadImageView;
      missingId = "profileCommonUploadImageView";
      ImageView profileCommonUploadImageView = rootView.findViewById(id);
      if (profileCommonUploadImageView == null) {
        break missingId;
      }

      id = R.id.profileHeadLineLayout;
      missingId = "profileHeadLineLayout";
      TextInputLayout profileHeadLineLayout = rootView.findViewById(id);
      if (profileHeadLineLayout == null) {
        break missingId;
      }

      // spin_loader and toolbar_back_button below are the other snake_case IDs, and they too are
      // reported by their camelCase field names.
      id = R.id.spin_loader;
      missingId = "spinLoader";
      AVLoadingIndicatorView spinLoader = rootView.findViewById(id);
      if (spinLoader == null) {
        break missingId;
      }

      id = R.id.textImportTip;
      missingId = "textImportTip";
      TextView textImportTip = rootView.findViewById(id);
      if (textImportTip == null) {
        break missingId;
      }

      id = R.id.textTip;
      missingId = "textTip";
      TextView textTip = rootView.findViewById(id);
      if (textTip == null) {
        break missingId;
      }

      id = R.id.textViewTip;
      missingId = "textViewTip";
      TextView textViewTip = rootView.findViewById(id);
      if (textViewTip == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      missingId = "toolbarBackButton";
      ImageButton toolbarBackButton = rootView.findViewById(id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      missingId = "toolbarLayout";
      RelativeLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Reaching this return means all twenty-one lookups found a view. The cast still requires
      // the layout root to be a ConstraintLayout.
      return new ActivityImportProfileEditBinding((ConstraintLayout) rootView, bioTextEdit, btnDone,
          btnFacebook, btnGoogle, btnLinkedIn, firstTextEdit, headLineTextEdit, lastTextEdit,
          layoutImport, profilFirstNameLayout, profilLastNameLayout, profileBioLayout,
          profileCommonDetailsSection, profileCommonUploadImageView, profileHeadLineLayout,
          spinLoader, textImportTip, textTip, textViewTip, toolbarBackButton, toolbarLayout);
    }
    // Only reached through break, so missingId holds the name set just before the failed lookup.
    // For example, if textTip is absent, bioTextEdit through textImportTip were found and the
    // message ends in textTip.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
