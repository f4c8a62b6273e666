/*
 * View binding for balloon_meeting_signal. bind looks up the two titles and the user icon under a
 * FrameLayout root and throws if any of them is absent. The inflate overloads inflate the layout
 * and pass its root to bind.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class BalloonMeetingSignalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView greetTitle;

  @NonNull
  public final ImageView userIcon;

  private BalloonMeetingSignalBinding(@NonNull FrameLayout rootView, @NonNull TextView firstTitle,
      @NonNull TextView greetTitle, @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.firstTitle = firstTitle;
    this.greetTitle = greetTitle;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalloonMeetingSignalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalloonMeetingSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.balloon_meeting_signal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalloonMeetingSignalBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block lets each failed lookup jump straight to the throw with missingId already
    // naming the absent view; the block is left normally only by the return after all three
    // lookups succeed.
    missing: {
      missingId = "firstTitle";
      // findViewById checks the root and all its descendants, so the view may sit at any depth.
      TextView firstTitle = rootView.findViewById(R.id.firstTitle);
      if (firstTitle == null) {
        break missing;
      }

      missingId = "greetTitle";
      TextView greetTitle = rootView.findViewById(R.id.greetTitle);
      if (greetTitle == null) {
        break missing;
      }

      missingId = "userIcon";
      ImageView userIcon = rootView.findViewById(R.id.userIcon);
      if (userIcon == null) {
        break missing;
      }

      return new BalloonMeetingSignalBinding((FrameLayout) rootView, firstTitle, greetTitle,
          userIcon);
    }
    // Example: if firstTitle is found but greetTitle is not, missingId is "greetTitle" and the
    // message ends with that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
