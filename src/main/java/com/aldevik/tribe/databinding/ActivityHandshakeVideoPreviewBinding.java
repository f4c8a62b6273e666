/*
 * View binding for the handshake video preview layout: a ConstraintLayout root holding a loading
 * ProgressBar, a mute ImageView and an ExoPlayer PlayerView. bind checks the three children in
 * that order and throws NullPointerException naming the first one absent. inflate loads the layout
 * detached, optionally adds it to a parent, and delegates to bind.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.aldevik.tribe.R;

public final class ActivityHandshakeVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ImageView mute;

  /**
   * The binding holds only the PlayerView; no player is attached to it here.
   */
  @NonNull
  public final PlayerView playerView;

  private ActivityHandshakeVideoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingProgress, @NonNull ImageView mute,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.mute = mute;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandshakeVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandshakeVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout's own root; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_handshake_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandshakeVideoPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    int id;
    String missingId;
    missingId: {
      // Order matters for the error: if loadingProgress is present but mute is not, the message is
      // "Missing required view with ID: mute" and playerView is never checked.
      id = R.id.loadingProgress;
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        missingId = "loadingProgress";
        break missingId;
      }

      id = R.id.mute;
      ImageView mute = rootView.findViewById(id);
      if (mute == null) {
        missingId = "mute";
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        missingId = "playerView";
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ActivityHandshakeVideoPreviewBinding((ConstraintLayout) rootView, loadingProgress,
          mute, playerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
