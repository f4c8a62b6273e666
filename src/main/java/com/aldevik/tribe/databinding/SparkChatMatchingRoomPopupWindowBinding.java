/*
 * Gives typed access to the spark_chat_matching_room_popup_window layout, a LinearLayout root with
 * two TextViews whose IDs are pop_timer and pop_tips. inflate creates the layout, and bind looks
 * up both views, returning a binding only when both exist.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class SparkChatMatchingRoomPopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popTimer;

  @NonNull
  public final TextView popTips;

  private SparkChatMatchingRoomPopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView popTimer, @NonNull TextView popTips) {
    this.rootView = rootView;
    this.popTimer = popTimer;
    this.popTips = popTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SparkChatMatchingRoomPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SparkChatMatchingRoomPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is done by addView, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.spark_chat_matching_room_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SparkChatMatchingRoomPopupWindowBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's name in missingId.
    String missingId;
    missingId: {
      missingId = "popTimer";
      // The field names differ from the resource IDs: pop_timer is stored as popTimer, and an
      // absent pop_timer is reported under the name popTimer.
      TextView popTimer = rootView.findViewById(R.id.pop_timer);
      if (popTimer == null) {
        break missingId;
      }

      missingId = "popTips";
      TextView popTips = rootView.findViewById(R.id.pop_tips);
      if (popTips == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new SparkChatMatchingRoomPopupWindowBinding((LinearLayout) rootView, popTimer,
          popTips);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
