/*
 * Holds typed references to the LinearLayoutCompat root and six children of the view_count_time
 * layout: one LinearLayout, four SuperTextView fields and one TextView. inflate builds the tree
 * without attaching it and adds the root to the parent itself when asked. bind then looks up each
 * child by id in a fixed order and fails on the first one missing. The binding only stores
 * references and sets no view values.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.widget.SuperTextView;

public final class ViewCountTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final SuperTextView textDays;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final SuperTextView textHours;

  @NonNull
  public final SuperTextView textMinutes;

  @NonNull
  public final SuperTextView textSeconds;

  private ViewCountTimeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout layoutTime, @NonNull SuperTextView textDays, @NonNull TextView textDesc,
      @NonNull SuperTextView textHours, @NonNull SuperTextView textMinutes,
      @NonNull SuperTextView textSeconds) {
    this.rootView = rootView;
    this.layoutTime = layoutTime;
    this.textDays = textDays;
    this.textDesc = textDesc;
    this.textHours = textHours;
    this.textMinutes = textMinutes;
    this.textSeconds = textSeconds;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCountTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCountTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout params while still returning the layout
    // root. The root is added by hand below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_count_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCountTimeBinding bind(@NonNull View rootView) {
    // Names the view being looked up. When a lookup returns null, the break leaves id naming the
    // first missing view for the exception message.
    String id;
    missingId: {
      id = "layoutTime";
      LinearLayout layoutTime = rootView.findViewById(R.id.layoutTime);
      if (layoutTime == null) {
        break missingId;
      }

      id = "textDays";
      SuperTextView textDays = rootView.findViewById(R.id.textDays);
      if (textDays == null) {
        break missingId;
      }

      id = "textDesc";
      TextView textDesc = rootView.findViewById(R.id.textDesc);
      if (textDesc == null) {
        break missingId;
      }

      id = "textHours";
      SuperTextView textHours = rootView.findViewById(R.id.textHours);
      if (textHours == null) {
        break missingId;
      }

      id = "textMinutes";
      SuperTextView textMinutes = rootView.findViewById(R.id.textMinutes);
      if (textMinutes == null) {
        break missingId;
      }

      id = "textSeconds";
      SuperTextView textSeconds = rootView.findViewById(R.id.textSeconds);
      if (textSeconds == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed.
      return new ViewCountTimeBinding((LinearLayoutCompat) rootView, layoutTime, textDays, textDesc,
          textHours, textMinutes, textSeconds);
    }
    // Example: if textHours is absent, id is "textHours" at the break, and the message ends with
    // that name.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
