/*
 * Binds the playback controls bar: position and duration labels, play and pause buttons, a
 * DefaultTimeBar, and four speed buttons inside their container, all under a LinearLayout root.
 * inflate creates the tree from R.layout.recording_playback_controls, optionally attaches it, and
 * calls bind. bind requires all ten views and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. The exo_ prefixed ids use the names that ExoPlayer's control
 * views look up, so the same layout can also serve a player control view.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.aldevik.tribe.R;

public final class RecordingPlaybackControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final Button playbackControlSpeed12x;

  @NonNull
  public final Button playbackControlSpeed15x;

  @NonNull
  public final Button playbackControlSpeed1x;

  @NonNull
  public final Button playbackControlSpeed2x;

  @NonNull
  public final LinearLayout playbackControlSpeedContainer;

  private RecordingPlaybackControlsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exoDuration, @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress,
      @NonNull Button playbackControlSpeed12x, @NonNull Button playbackControlSpeed15x,
      @NonNull Button playbackControlSpeed1x, @NonNull Button playbackControlSpeed2x,
      @NonNull LinearLayout playbackControlSpeedContainer) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.playbackControlSpeed12x = playbackControlSpeed12x;
    this.playbackControlSpeed15x = playbackControlSpeed15x;
    this.playbackControlSpeed1x = playbackControlSpeed1x;
    this.playbackControlSpeed2x = playbackControlSpeed2x;
    this.playbackControlSpeedContainer = playbackControlSpeedContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordingPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent only supplies layout params. The addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recording_playback_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordingPlaybackControlsBinding bind(@NonNull View rootView) {
    int id;
    String missingView;
    // The lookup order is the five exo_ views, then the speeds 1.2x, 1.5x, 1x and 2x, then the
    // container. missingView is set before each lookup, so a missing exo_play yields "Missing
    // required view with ID: exoPlay".
    missingId: {
      id = R.id.exo_duration;
      missingView = "exoDuration";
      TextView exoDuration = rootView.findViewById(id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      missingView = "exoPause";
      ImageButton exoPause = rootView.findViewById(id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      missingView = "exoPlay";
      ImageButton exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      missingView = "exoPosition";
      TextView exoPosition = rootView.findViewById(id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      missingView = "exoProgress";
      DefaultTimeBar exoProgress = rootView.findViewById(id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.playback_control_speed_1_2x;
      missingView = "playbackControlSpeed12x";
      Button playbackControlSpeed12x = rootView.findViewById(id);
      if (playbackControlSpeed12x == null) {
        break missingId;
      }

      id = R.id.playback_control_speed_1_5x;
      missingView = "playbackControlSpeed15x";
      Button playbackControlSpeed15x = rootView.findViewById(id);
      if (playbackControlSpeed15x == null) {
        break missingId;
      }

      id = R.id.playback_control_speed_1x;
      missingView = "playbackControlSpeed1x";
      Button playbackControlSpeed1x = rootView.findViewById(id);
      if (playbackControlSpeed1x == null) {
        break missingId;
      }

      id = R.id.playback_control_speed_2x;
      missingView = "playbackControlSpeed2x";
      Button playbackControlSpeed2x = rootView.findViewById(id);
      if (playbackControlSpeed2x == null) {
        break missingId;
      }

      id = R.id.playback_control_speed_container;
      missingView = "playbackControlSpeedContainer";
      LinearLayout playbackControlSpeedContainer = rootView.findViewById(id);
      if (playbackControlSpeedContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the bound view to be a
      // LinearLayout.
      return new RecordingPlaybackControlsBinding((LinearLayout) rootView, exoDuration, exoPause,
          exoPlay, exoPosition, exoProgress, playbackControlSpeed12x, playbackControlSpeed15x,
          playbackControlSpeed1x, playbackControlSpeed2x, playbackControlSpeedContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
