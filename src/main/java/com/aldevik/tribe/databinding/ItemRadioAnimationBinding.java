/*
 * Binds a small item layout whose root is a FrameLayout holding a TextView and a plain View.
 * Either inflate overload loads the layout and hands its root to bind. bind looks up both children
 * by id and returns a holder of direct references, so callers reach the views without repeated
 * lookups.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ItemRadioAnimationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView optionName;

  @NonNull
  public final View topView;

  private ItemRadioAnimationBinding(@NonNull FrameLayout rootView, @NonNull TextView optionName,
      @NonNull View topView) {
    this.rootView = rootView;
    this.optionName = optionName;
    this.topView = topView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params. Attaching is done by
    // hand below, so bind always receives the inflated root itself rather than the parent that the
    // inflater would otherwise return.
    View root = inflater.inflate(R.layout.item_radio_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioAnimationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    int id;
    String missingId;
    missingId: {
      id = R.id.optionName;
      TextView optionName = rootView.findViewById(id);
      if (optionName == null) {
        missingId = "optionName";
        break missingId;
      }

      id = R.id.topView;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        missingId = "topView";
        break missingId;
      }

      // The root is cast to FrameLayout, so bind requires a view of that type; any other root
      // class makes the cast throw.
      return new ItemRadioAnimationBinding((FrameLayout) rootView, optionName, topView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
