/*
 * Gives typed access to the 25 required views of the fragment_profile_edit layout, plus its root.
 * The inflate overloads inflate the root detached, attach it by hand when asked, and hand it to
 * bind. bind looks each ID up in field order and constructs the binding only when all are present;
 * otherwise it throws with the first missing field name. The three included rows share the
 * InlineTitleEdittextV2Binding type and are bound separately, each scoped to its own include view.
 * All fields are final and assigned once in the private constructor.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

@SuppressWarnings("ALL")
public final class FragmentProfileEditBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText bioTextEdit;

  @NonNull
  public final ImageView btnFacebook;

  @NonNull
  public final ImageView btnGoogle;

  @NonNull
  public final ImageView btnLinkedIn;

  @NonNull
  public final LinearLayout editsContainer;

  @NonNull
  public final FrameLayout emptyVideoContainer;

  @NonNull
  public final ImageButton emptyVideoLauncher;

  @NonNull
  public final FrameLayout filledVideoContainer;

  @NonNull
  public final LinearLayout importcontainer;

  /**
   * Found by findViewById on the root, which checks the root itself first, so if the root carries
   * this ID then main and rootView refer to the same view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextInputLayout profileBioLayout;

  @NonNull
  public final ConstraintLayout profileCommonBackground;

  @NonNull
  public final LinearLayout profileCommonDetailsSection;

  /**
   * A nested binding rather than a view. All three includes use one binding type, so looking up
   * that type's inner IDs from the root would only reach the first match; binding each include
   * view scopes the lookup to that include.
   */
  @NonNull
  public final InlineTitleEdittextV2Binding profileCommonFirstName;

  @NonNull
  public final InlineTitleEdittextV2Binding profileCommonHeadline;

  @NonNull
  public final InlineTitleEdittextV2Binding profileCommonLastName;

  @NonNull
  public final TextView profileCommonTitle;

  @NonNull
  public final ImageButton profileCommonUploadImageButton;

  @NonNull
  public final ImageView profileCommonUploadImageView;

  /**
   * Typed as TextView, so only TextView members are available on it without a cast.
   */
  @NonNull
  public final TextView profileSaveButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AVLoadingIndicatorView spinLoader;

  @NonNull
  public final TextView textImportTip;

  @NonNull
  public final ImageButton videoSelectorLauncher;

  @NonNull
  public final ImageView videoThumbnails;

  /**
   * Parameters are positional, and several share a type (ImageView, ImageButton, LinearLayout,
   * TextView, the nested bindings). A swapped argument at the call in bind still compiles but
   * wires the wrong view to a field.
   */
  private FragmentProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText bioTextEdit, @NonNull ImageView btnFacebook,
      @NonNull ImageView btnGoogle, @NonNull ImageView btnLinkedIn,
      @NonNull LinearLayout editsContainer, @NonNull FrameLayout emptyVideoContainer,
      @NonNull ImageButton emptyVideoLauncher, @NonNull FrameLayout filledVideoContainer,
      @NonNull LinearLayout importcontainer, @NonNull ConstraintLayout main,
      @NonNull TextInputLayout profileBioLayout,
      @NonNull ConstraintLayout profileCommonBackground,
      @NonNull LinearLayout profileCommonDetailsSection,
      @NonNull InlineTitleEdittextV2Binding profileCommonFirstName,
      @NonNull InlineTitleEdittextV2Binding profileCommonHeadline,
      @NonNull InlineTitleEdittextV2Binding profileCommonLastName,
      @NonNull TextView profileCommonTitle,
      @NonNull ImageButton profileCommonUploadImageButton,
      @NonNull ImageView profileCommonUploadImageView, @NonNull TextView profileSaveButton,
      @NonNull ProgressBar progressBar, @NonNull AVLoadingIndicatorView spinLoader,
      @NonNull TextView textImportTip, @NonNull ImageButton videoSelectorLauncher,
      @NonNull ImageView videoThumbnails) {
    this.rootView = rootView;
    this.bioTextEdit = bioTextEdit;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnLinkedIn = btnLinkedIn;
    this.editsContainer = editsContainer;
    this.emptyVideoContainer = emptyVideoContainer;
    this.emptyVideoLauncher = emptyVideoLauncher;
    this.filledVideoContainer = filledVideoContainer;
    this.importcontainer = importcontainer;
    this.main = main;
    this.profileBioLayout = profileBioLayout;
    this.profileCommonBackground = profileCommonBackground;
    this.profileCommonDetailsSection = profileCommonDetailsSection;
    this.profileCommonFirstName = profileCommonFirstName;
    this.profileCommonHeadline = profileCommonHeadline;
    this.profileCommonLastName = profileCommonLastName;
    this.profileCommonTitle = profileCommonTitle;
    this.profileCommonUploadImageButton = profileCommonUploadImageButton;
    this.profileCommonUploadImageView = profileCommonUploadImageView;
    this.profileSaveButton = profileSaveButton;
    this.progressBar = progressBar;
    this.spinLoader = spinLoader;
    this.textImportTip = textImportTip;
    this.videoSelectorLauncher = videoSelectorLauncher;
    this.videoThumbnails = videoThumbnails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no parent-derived layout params and the caller
    // must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the parent only supplies layout params. Attaching happens
    // on the next lines, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileEditBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field for the error message.
    String missingId;
    // Lookups run in field order and stop at the first absent view. If both btnGoogle and
    // videoThumbnails are missing, the message names btnGoogle only.
    missingId: {
      missingId = "bioTextEdit";
      TextInputEditText bioTextEdit = rootView.findViewById(R.id.bioTextEdit);
      if (bioTextEdit == null) {
        break missingId;
      }

      missingId = "btnFacebook";
      ImageView btnFacebook = rootView.findViewById(R.id.btnFacebook);
      if (btnFacebook == null) {
        break missingId;
      }

      missingId = "btnGoogle";
      ImageView btnGoogle = rootView.findViewById(R.id.btnGoogle);
      if (btnGoogle == null) {
        break missingId;
      }

      missingId = "btnLinkedIn";
      ImageView btnLinkedIn = rootView.findViewById(R.id.btnLinkedIn);
      if (btnLinkedIn == null) {
        break missingId;
      }

      missingId = "editsContainer";
      LinearLayout editsContainer = rootView.findViewById(R.id.editsContainer);
      if (editsContainer == null) {
        break missingId;
      }

      missingId = "emptyVideoContainer";
      FrameLayout emptyVideoContainer = rootView.findViewById(R.id.emptyVideoContainer);
      if (emptyVideoContainer == null) {
        break missingId;
      }

      missingId = "emptyVideoLauncher";
      ImageButton emptyVideoLauncher = rootView.findViewById(R.id.emptyVideoLauncher);
      if (emptyVideoLauncher == null) {
        break missingId;
      }

      missingId = "filledVideoContainer";
      FrameLayout filledVideoContainer = rootView.findViewById(R.id.filledVideoContainer);
      if (filledVideoContainer == null) {
        break missingId;
      }

      missingId = "importcontainer";
      LinearLayout importcontainer = rootView.findViewById(R.id.importcontainer);
      if (importcontainer == null) {
        break missingId;
      }

      missingId = "main";
      ConstraintLayout main = rootView.findViewById(R.id.main);
      if (main == null) {
        break missingId;
      }

      missingId = "profileBioLayout";
      TextInputLayout profileBioLayout = rootView.findViewById(R.id.profileBioLayout);
      if (profileBioLayout == null) {
        break missingId;
      }

      missingId = "profileCommonBackground";
      ConstraintLayout profileCommonBackground = rootView.findViewById(R.id.profileCommonBackground);
      if (profileCommonBackground == null) {
        break missingId;
      }

      missingId = "profileCommonDetailsSection";
      LinearLayout profileCommonDetailsSection = rootView.findViewById(R.id.profileCommonDetailsSection);
      if (profileCommonDetailsSection == null) {
        break missingId;
      }

      missingId = "profileCommonFirstName";
      // The include is fetched as a plain View because only the nested binding needs its concrete
      // type.
      View profileCommonFirstName = rootView.findViewById(R.id.profileCommonFirstName);
      if (profileCommonFirstName == null) {
        break missingId;
      }
      // Bound before the next lookup, so any checks inside the nested bind run first; the same
      // sequence repeats for the headline and last-name includes.
      InlineTitleEdittextV2Binding binding_profileCommonFirstName = InlineTitleEdittextV2Binding.bind(profileCommonFirstName);

      missingId = "profileCommonHeadline";
      View profileCommonHeadline = rootView.findViewById(R.id.profileCommonHeadline);
      if (profileCommonHeadline == null) {
        break missingId;
      }
      InlineTitleEdittextV2Binding binding_profileCommonHeadline = InlineTitleEdittextV2Binding.bind(profileCommonHeadline);

      missingId = "profileCommonLastName";
      View profileCommonLastName = rootView.findViewById(R.id.profileCommonLastName);
      if (profileCommonLastName == null) {
        break missingId;
      }
      InlineTitleEdittextV2Binding binding_profileCommonLastName = InlineTitleEdittextV2Binding.bind(profileCommonLastName);

      missingId = "profileCommonTitle";
      TextView profileCommonTitle = rootView.findViewById(R.id.profileCommonTitle);
      if (profileCommonTitle == null) {
        break missingId;
      }

      missingId = "profileCommonUploadImageButton";
      ImageButton profileCommonUploadImageButton = rootView.findViewById(R.id.profileCommonUploadImageButton);
      if (profileCommonUploadImageButton == null) {
        break missingId;
      }

      missingId = "profileCommonUploadImageView";
      ImageView profileCommonUploadImageView = rootView.findViewById(R.id.profileCommonUploadImageView);
      if (profileCommonUploadImageView == null) {
        break missingId;
      }

      missingId = "profileSaveButton";
      TextView profileSaveButton = rootView.findViewById(R.id.profileSaveButton);
      if (profileSaveButton == null) {
        break missingId;
      }

      missingId = "progressBar";
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      missingId = "spinLoader";
      // This ID is snake_case unlike the rest of this layout, yet a failure still reports the
      // field name spinLoader.
      AVLoadingIndicatorView spinLoader = rootView.findViewById(R.id.spin_loader);
      if (spinLoader == null) {
        break missingId;
      }

      missingId = "textImportTip";
      TextView textImportTip = rootView.findViewById(R.id.textImportTip);
      if (textImportTip == null) {
        break missingId;
      }

      missingId = "videoSelectorLauncher";
      ImageButton videoSelectorLauncher = rootView.findViewById(R.id.videoSelectorLauncher);
      if (videoSelectorLauncher == null) {
        break missingId;
      }

      missingId = "videoThumbnails";
      ImageView videoThumbnails = rootView.findViewById(R.id.videoThumbnails);
      if (videoThumbnails == null) {
        break missingId;
      }

      // Every local is non-null here. The arguments must line up one for one with the
      // constructor's parameter order, and the cast requires a ConstraintLayout root.
      return new FragmentProfileEditBinding((ConstraintLayout) rootView, bioTextEdit, btnFacebook,
          btnGoogle, btnLinkedIn, editsContainer, emptyVideoContainer, emptyVideoLauncher,
          filledVideoContainer, importcontainer, main, profileBioLayout, profileCommonBackground,
          profileCommonDetailsSection, binding_profileCommonFirstName, binding_profileCommonHeadline,
          binding_profileCommonLastName, profileCommonTitle, profileCommonUploadImageButton,
          profileCommonUploadImageView, profileSaveButton, progressBar, spinLoader, textImportTip,
          videoSelectorLauncher, videoThumbnails);
    }
    // missingId holds the name assigned just before the failed lookup, so a missing R.id.main
    // gives "Missing required view with ID: main".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
