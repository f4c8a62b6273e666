/*
 * Gives typed access to the spark_chat_time_indicator layout, a LinearLayout root with three
 * TextViews for a divider, minutes and seconds. inflate creates the layout and hands its root to
 * bind. bind finds the three views by ID and either returns a binding holding them or throws,
 * naming the first absent one.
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

public final class SparkChatTimeIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are in alphabetical order, divider before minutes and seconds, which need not match
   * their order on screen; bind checks them in this same order.
   */
  @NonNull
  public final TextView sparkChatTimeDivider;

  @NonNull
  public final TextView sparkChatTimeMinutes;

  @NonNull
  public final TextView sparkChatTimeSeconds;

  private SparkChatTimeIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sparkChatTimeDivider, @NonNull TextView sparkChatTimeMinutes,
      @NonNull TextView sparkChatTimeSeconds) {
    this.rootView = rootView;
    this.sparkChatTimeDivider = sparkChatTimeDivider;
    this.sparkChatTimeMinutes = sparkChatTimeMinutes;
    this.sparkChatTimeSeconds = sparkChatTimeSeconds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SparkChatTimeIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() to a container, and the root's
    // layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SparkChatTimeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; addView attaches it, so attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.spark_chat_time_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SparkChatTimeIndicatorBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's name in missingId.
    String missingId;
    missingId: {
      missingId = "sparkChatTimeDivider";
      TextView sparkChatTimeDivider = rootView.findViewById(R.id.spark_chat_time_divider);
      if (sparkChatTimeDivider == null) {
        break missingId;
      }

      missingId = "sparkChatTimeMinutes";
      TextView sparkChatTimeMinutes = rootView.findViewById(R.id.spark_chat_time_minutes);
      if (sparkChatTimeMinutes == null) {
        break missingId;
      }

      missingId = "sparkChatTimeSeconds";
      TextView sparkChatTimeSeconds = rootView.findViewById(R.id.spark_chat_time_seconds);
      if (sparkChatTimeSeconds == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new SparkChatTimeIndicatorBinding((LinearLayout) rootView, sparkChatTimeDivider,
          sparkChatTimeMinutes, sparkChatTimeSeconds);
    }
    // Example: if spark_chat_time_minutes is absent, the divider lookup succeeds, the second
    // lookup exits the block, and seconds is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
