/*
 * Binds the timepicker_layout, whose root is itself a TimePicker. Bind looks up R.id.timePicker
 * once and throws a NullPointerException if it is absent.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class TimepickerLayoutBinding implements ViewBinding {
  @NonNull
  private final TimePicker rootView;

  @NonNull
  public final TimePicker timePicker;

  private TimepickerLayoutBinding(@NonNull TimePicker rootView, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public TimePicker getRoot() {
    return rootView;
  }

  @NonNull
  public static TimepickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimepickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timepicker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A single lookup needs no labeled block, so the failure is thrown directly.
   */
  @NonNull
  public static TimepickerLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.timePicker;
    // findViewById also matches the view it is called on. If the root TimePicker carries this ID,
    // timePicker and rootView refer to the same object.
    TimePicker timePicker = rootView.findViewById(id);
    if (timePicker == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              
          "timePicker"
      ));
    }

    return new TimepickerLayoutBinding((TimePicker) rootView, timePicker);
  }
}
