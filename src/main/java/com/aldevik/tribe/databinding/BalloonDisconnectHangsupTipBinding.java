/*
 * Wraps the balloon_disconnect_hangsup_tip layout, whose root is a CardView with no child views
 * looked up, so the binding carries only that root.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class BalloonDisconnectHangsupTipBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private BalloonDisconnectHangsupTipBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BalloonDisconnectHangsupTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalloonDisconnectHangsupTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent supplies only layout params, then adds the
    // view itself; attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.balloon_disconnect_hangsup_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalloonDisconnectHangsupTipBinding bind(@NonNull View rootView) {
    // Checked explicitly because the annotation alone does not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BalloonDisconnectHangsupTipBinding((CardView) rootView);
  }
}
