/*
 * Gives typed access to the dialog_bottom_matching_saythanks layout: an arrow image and two text
 * views under a ConstraintLayout root. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by id, then either returns a holder with every field set or
 * throws, naming the first view it could not find.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

/** @noinspection unused*/
public final class DialogBottomMatchingSaythanksBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; every other field is a descendant found from it in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView btnsaythanks;

  @NonNull
  public final TextView content;

  private DialogBottomMatchingSaythanksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImage, @NonNull TextView btnsaythanks,
      @NonNull TextView content) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.btnsaythanks = btnsaythanks;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomMatchingSaythanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMatchingSaythanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it while attachToRoot stays false;
    // the view is attached by hand just below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_bottom_matching_saythanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMatchingSaythanksBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each step records the view's name before its lookup, so a break leaves missingId naming the
    // first view not found; with arrowImage present but btnsaythanks absent, the throw reads
    // "Missing required view with ID: btnsaythanks".
    missingId: {
      id = R.id.arrowImage;
      missingId = "arrowImage";
      ImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.btnsaythanks;
      missingId = "btnsaythanks";
      TextView btnsaythanks = rootView.findViewById(id);
      if (btnsaythanks == null) {
        break missingId;
      }

      // This id comes from com.appboy.ui.R rather than the app's own R, so the layout's text view
      // must carry that id for the lookup to succeed.
      id = com.appboy.ui.R.id.content;
      missingId = "content";
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new DialogBottomMatchingSaythanksBinding((ConstraintLayout) rootView, arrowImage,
          btnsaythanks, content);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
