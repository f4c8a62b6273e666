/*
 * Binds a FrameLayout whose single required child is the button btnOK. The inflate methods create
 * the layout and pass it to bind, which checks for that button before building the binding.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class AlertDialogOnlyMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnOK;

  private AlertDialogOnlyMessageBinding(@NonNull FrameLayout rootView, @NonNull Button btnOK) {
    this.rootView = rootView;
    this.btnOK = btnOK;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogOnlyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogOnlyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the FrameLayout as the returned view. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.alert_dialog_only_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogOnlyMessageBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "btnOK";
      Button btnOK = rootView.findViewById(R.id.btnOK);
      if (btnOK == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new AlertDialogOnlyMessageBinding((FrameLayout) rootView, btnOK);
    }
    // Reached only when btnOK was not found, so the message always names btnOK.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
