/*
 * Gives typed access to a text box, its title and an inner ConstraintLayout in the
 * inline_title_edittext_v2 layout, whose root must itself be a ConstraintLayout. It uses plain
 * view binding rather than data binding. inflate builds the tree detached and optionally adds it
 * to a parent. bind resolves each id with findViewById and throws, naming the field, on the first
 * one missing.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class InlineTitleEdittextV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText inlineTitleEdittextTextbox;

  @NonNull
  public final TextView inlineTitleEdittextTitle;

  /**
   * A ConstraintLayout found by the id linearLayout, held separately from the root field.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  private InlineTitleEdittextV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText inlineTitleEdittextTextbox, @NonNull TextView inlineTitleEdittextTitle,
      @NonNull ConstraintLayout linearLayout) {
    this.rootView = rootView;
    this.inlineTitleEdittextTextbox = inlineTitleEdittextTextbox;
    this.inlineTitleEdittextTitle = inlineTitleEdittextTitle;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineTitleEdittextV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineTitleEdittextV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is this layout's root, whether or not a parent is
    // given.
    View root = inflater.inflate(R.layout.inline_title_edittext_v2, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineTitleEdittextV2Binding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Each null lookup breaks out to the throw below with missingId set to that field's name.
    missingId: {
      missingId = "inlineTitleEdittextTextbox";
      // The resource id is inline_title_edittext_textbox, but a failure is reported under the
      // field name inlineTitleEdittextTextbox.
      EditText inlineTitleEdittextTextbox = rootView.findViewById(R.id.inline_title_edittext_textbox);
      if (inlineTitleEdittextTextbox == null) {
        break missingId;
      }

      missingId = "inlineTitleEdittextTitle";
      TextView inlineTitleEdittextTitle = rootView.findViewById(R.id.inline_title_edittext_title);
      if (inlineTitleEdittextTitle == null) {
        break missingId;
      }

      missingId = "linearLayout";
      ConstraintLayout linearLayout = rootView.findViewById(R.id.linearLayout);
      if (linearLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given view is a ConstraintLayout.
      return new InlineTitleEdittextV2Binding((ConstraintLayout) rootView,
          inlineTitleEdittextTextbox, inlineTitleEdittextTitle, linearLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
