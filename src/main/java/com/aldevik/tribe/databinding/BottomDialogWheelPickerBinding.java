/*
 * Gives typed handles to the bottom_dialog_wheel_picker layout: a Button, two ImageViews named for
 * next and previous, and a WheelView from the project's widget.wheel package. inflate produces the
 * tree, and bind looks up the four children by ID, throwing on the first one missing.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.widget.wheel.WheelView;

public final class BottomDialogWheelPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ImageView pickNext;

  @NonNull
  public final ImageView pickPrevious;

  /**
   * Bound by type WheelView, so the view under R.id.wheelPicker must be that class or a subclass.
   */
  @NonNull
  public final WheelView wheelPicker;

  private BottomDialogWheelPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDone, @NonNull ImageView pickNext, @NonNull ImageView pickPrevious,
      @NonNull WheelView wheelPicker) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.pickNext = pickNext;
    this.pickPrevious = pickPrevious;
    this.wheelPicker = wheelPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogWheelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogWheelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachment is left to the addView below, which
    // keeps getRoot pointing at the picker layout rather than the parent.
    View root = inflater.inflate(R.layout.bottom_dialog_wheel_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogWheelPickerBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view is reported by that name.
    String missingId;
    // Each failed lookup breaks to the throw; the checks run in field order, so btnDone is checked
    // before pickNext, pickPrevious and wheelPicker.
    missingId: {
      missingId = "btnDone";
      Button btnDone = rootView.findViewById(R.id.btnDone);
      if (btnDone == null) {
        break missingId;
      }

      missingId = "pickNext";
      ImageView pickNext = rootView.findViewById(R.id.pickNext);
      if (pickNext == null) {
        break missingId;
      }

      missingId = "pickPrevious";
      ImageView pickPrevious = rootView.findViewById(R.id.pickPrevious);
      if (pickPrevious == null) {
        break missingId;
      }

      missingId = "wheelPicker";
      WheelView wheelPicker = rootView.findViewById(R.id.wheelPicker);
      if (wheelPicker == null) {
        break missingId;
      }

      // The root is cast without a type check, so a non-ConstraintLayout root throws
      // ClassCastException even after all four children were found.
      return new BottomDialogWheelPickerBinding((ConstraintLayout) rootView, btnDone, pickNext,
          pickPrevious, wheelPicker);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
