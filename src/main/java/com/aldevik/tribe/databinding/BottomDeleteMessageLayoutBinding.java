/*
 * Holds typed references to the children of the bottom_delete_message_layout tree: an image, a
 * nested ConstraintLayout, a plain View and three buttons. Both inflate overloads build the tree
 * and pass its root to bind. bind searches that root by resource ID in a fixed order and stops at
 * the first view it cannot find; otherwise it constructs the holder, whose final fields stay tied
 * to that one tree.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class BottomDeleteMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.arrow_image, though a failed lookup reports it by the field name arrowImage.
   */
  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final View btview;

  @NonNull
  public final AppCompatButton textCopy;

  @NonNull
  public final AppCompatButton textDelete;

  @NonNull
  public final AppCompatButton textReply;

  private BottomDeleteMessageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImage, @NonNull ConstraintLayout bottomSheet, @NonNull View btview,
      @NonNull AppCompatButton textCopy, @NonNull AppCompatButton textDelete,
      @NonNull AppCompatButton textReply) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.bottomSheet = bottomSheet;
    this.btview = btview;
    this.textCopy = textCopy;
    this.textDelete = textDelete;
    this.textReply = textReply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no container layout params and is left unattached.
   */
  @NonNull
  public static BottomDeleteMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDeleteMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false stops the inflater from attaching, so parent only shapes the layout
    // params. The addView below does the attaching, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_delete_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDeleteMessageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view is reported by that name.
    String missingId;
    // Any break skips the return and lands on the throw with missingId naming the absent view;
    // only a full run of successful lookups reaches the return.
    missingId: {
      missingId = "arrowImage";
      ImageView arrowImage = rootView.findViewById(R.id.arrow_image);
      if (arrowImage == null) {
        break missingId;
      }

      missingId = "bottomSheet";
      ConstraintLayout bottomSheet = rootView.findViewById(R.id.bottom_sheet);
      if (bottomSheet == null) {
        break missingId;
      }

      missingId = "btview";
      View btview = rootView.findViewById(R.id.btview);
      if (btview == null) {
        break missingId;
      }

      missingId = "textCopy";
      AppCompatButton textCopy = rootView.findViewById(R.id.textCopy);
      if (textCopy == null) {
        break missingId;
      }

      missingId = "textDelete";
      AppCompatButton textDelete = rootView.findViewById(R.id.textDelete);
      if (textDelete == null) {
        break missingId;
      }

      missingId = "textReply";
      AppCompatButton textReply = rootView.findViewById(R.id.textReply);
      if (textReply == null) {
        break missingId;
      }

      // Requires the inflated root itself to be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new BottomDeleteMessageLayoutBinding((ConstraintLayout) rootView, arrowImage,
          bottomSheet, btview, textCopy, textDelete, textReply);
    }
    // Only the first gap is reported: with textCopy and textReply both absent, the message ends in
    // textCopy because the search stops there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
