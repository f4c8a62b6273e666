/*
 * Holds typed references to the seven child views of the handshake video item layout and to its
 * ConstraintLayout root, so callers can reach them without their own findViewById calls. inflate
 * builds the tree from R.layout.itemview_handshake_video, adds it to a parent if asked, and passes
 * it to bind. bind looks up every view by id and returns a binding only when all of them are
 * found. Otherwise it throws a NullPointerException naming the first missing view. All fields are
 * final and set once in the private constructor, so a binding keeps pointing at the tree it was
 * made from.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.aldevik.tribe.R;

public final class ItemviewHandshakeVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMute;

  @NonNull
  public final LinearLayout emptyVideoContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView videoDurationTip;

  @NonNull
  public final SimpleExoPlayerView videoProfileVideoView;

  @NonNull
  public final TextView videoTip;

  private ItemviewHandshakeVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnMute, @NonNull LinearLayout emptyVideoContainer,
      @NonNull ProgressBar progressBar, @NonNull ImageView thumbnailImage,
      @NonNull TextView videoDurationTip, @NonNull SimpleExoPlayerView videoProfileVideoView,
      @NonNull TextView videoTip) {
    this.rootView = rootView;
    this.btnMute = btnMute;
    this.emptyVideoContainer = emptyVideoContainer;
    this.progressBar = progressBar;
    this.thumbnailImage = thumbnailImage;
    this.videoDurationTip = videoDurationTip;
    this.videoProfileVideoView = videoProfileVideoView;
    this.videoTip = videoTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHandshakeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes have no parent to resolve against, and
    // the returned root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHandshakeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so here parent only
    // supplies layout params. The addView below does the attaching, and it needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_handshake_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHandshakeVideoBinding bind(@NonNull View rootView) {
    int id;
    String missingView;
    // Each lookup sets missingView before searching, so a break out of this labelled block leaves
    // it naming the view that was not found. For example, if btnMute is found but
    // R.id.emptypVideoContainer is not, the message ends with emptyVideoContainer.
    missingId: {
      id = R.id.btnMute;
      missingView = "btnMute";
      ImageView btnMute = rootView.findViewById(id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.emptypVideoContainer;
      missingView = "emptyVideoContainer";
      LinearLayout emptyVideoContainer = rootView.findViewById(id);
      if (emptyVideoContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      missingView = "progressBar";
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      missingView = "thumbnailImage";
      ImageView thumbnailImage = rootView.findViewById(id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.video_duration_tip;
      missingView = "videoDurationTip";
      TextView videoDurationTip = rootView.findViewById(id);
      if (videoDurationTip == null) {
        break missingId;
      }

      id = R.id.videoProfileVideoView;
      missingView = "videoProfileVideoView";
      SimpleExoPlayerView videoProfileVideoView = rootView.findViewById(id);
      if (videoProfileVideoView == null) {
        break missingId;
      }

      id = R.id.video_tip;
      missingView = "videoTip";
      TextView videoTip = rootView.findViewById(id);
      if (videoTip == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast requires the bound view itself to
      // be a ConstraintLayout and throws ClassCastException otherwise.
      return new ItemviewHandshakeVideoBinding((ConstraintLayout) rootView, btnMute,
          emptyVideoContainer, progressBar, thumbnailImage, videoDurationTip, videoProfileVideoView,
          videoTip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
