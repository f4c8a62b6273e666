/*
 * Binds the user_profile_detail_text_item layout, a ConstraintLayout root with an edit icon, an
 * editable input and a title. Inflate feeds the new root to bind, which checks the three views in
 * order and builds the binding or throws a NullPointerException for the first one missing.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class UserProfileDetailTextItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView profileDetailItemEditIcon;

  /**
   * Typed as EditText, so the view under this ID must be an EditText or a subclass for the
   * assignment to hold.
   */
  @NonNull
  public final EditText profileDetailItemInput;

  @NonNull
  public final TextView profileDetailItemTitle;

  private UserProfileDetailTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView profileDetailItemEditIcon, @NonNull EditText profileDetailItemInput,
      @NonNull TextView profileDetailItemTitle) {
    this.rootView = rootView;
    this.profileDetailItemEditIcon = profileDetailItemEditIcon;
    this.profileDetailItemInput = profileDetailItemInput;
    this.profileDetailItemTitle = profileDetailItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileDetailTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is added to parent only by the explicit addView, never by the inflater, so
   * attachToParent as true needs a non-null parent.
   */
  @NonNull
  public static UserProfileDetailTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_profile_detail_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileDetailTextItemBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name so a missing one can be reported below.
    String missingId;
    // The icon is checked first, then the input, then the title. A failure at any step skips the
    // remaining checks and reports that view's field name.
    missingId: {
      missingId = "profileDetailItemEditIcon";
      ImageView profileDetailItemEditIcon = rootView.findViewById(R.id.profile_detail_item_edit_icon);
      if (profileDetailItemEditIcon == null) {
        break missingId;
      }

      missingId = "profileDetailItemInput";
      EditText profileDetailItemInput = rootView.findViewById(R.id.profile_detail_item_input);
      if (profileDetailItemInput == null) {
        break missingId;
      }

      missingId = "profileDetailItemTitle";
      TextView profileDetailItemTitle = rootView.findViewById(R.id.profile_detail_item_title);
      if (profileDetailItemTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A tree with another root type throws
      // ClassCastException here, after all three lookups pass.
      return new UserProfileDetailTextItemBinding((ConstraintLayout) rootView,
          profileDetailItemEditIcon, profileDetailItemInput, profileDetailItemTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
