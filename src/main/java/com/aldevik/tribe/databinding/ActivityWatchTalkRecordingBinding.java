/*
 * Binds the four views of the activity_watch_talk_recording layout, a title block and an ExoPlayer
 * video view, to typed fields. inflate inflates the layout unattached, optionally adds it to a
 * parent and calls bind. bind resolves each id in order and constructs the binding only when all
 * four are present, so every field of an instance is non-null.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.aldevik.tribe.R;

public final class ActivityWatchTalkRecordingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recordedTalkFullscreenSubtitle;

  @NonNull
  public final TextView recordedTalkFullscreenTitle;

  @NonNull
  public final LinearLayout recordedTalkFullscreenTitleContainer;

  /**
   * ExoPlayer UI view, so bind's lookup casts to this class and a view of another type under that
   * id fails with ClassCastException.
   */
  @NonNull
  public final SimpleExoPlayerView recordedTalkVideoView;

  /**
   * Private and only reached from bind, so the null checks there are the only guarantee behind the
   * non-null fields.
   */
  private ActivityWatchTalkRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recordedTalkFullscreenSubtitle,
      @NonNull TextView recordedTalkFullscreenTitle,
      @NonNull LinearLayout recordedTalkFullscreenTitleContainer,
      @NonNull SimpleExoPlayerView recordedTalkVideoView) {
    this.rootView = rootView;
    this.recordedTalkFullscreenSubtitle = recordedTalkFullscreenSubtitle;
    this.recordedTalkFullscreenTitle = recordedTalkFullscreenTitle;
    this.recordedTalkFullscreenTitleContainer = recordedTalkFullscreenTitleContainer;
    this.recordedTalkVideoView = recordedTalkVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the bound root, narrowed to ConstraintLayout through a covariant override.
    return rootView;
  }

  @NonNull
  public static ActivityWatchTalkRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's layout_ attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchTalkRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_watch_talk_recording, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchTalkRecordingBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported by its name.
    int id;
    String name;
    missingId: {
      // Most resource ids here are snake_case while the reported names are the camelCase field
      // names. A failure message such as "recordedTalkFullscreenSubtitle" must be matched to the
      // id recorded_talk_fullscreen_subtitle.
      id = R.id.recorded_talk_fullscreen_subtitle;
      name = "recordedTalkFullscreenSubtitle";
      TextView recordedTalkFullscreenSubtitle = rootView.findViewById(id);
      if (recordedTalkFullscreenSubtitle == null) {
        break missingId;
      }

      id = R.id.recorded_talk_fullscreen_title;
      name = "recordedTalkFullscreenTitle";
      TextView recordedTalkFullscreenTitle = rootView.findViewById(id);
      if (recordedTalkFullscreenTitle == null) {
        break missingId;
      }

      id = R.id.recorded_talk_fullscreen_title_container;
      name = "recordedTalkFullscreenTitleContainer";
      LinearLayout recordedTalkFullscreenTitleContainer = rootView.findViewById(id);
      if (recordedTalkFullscreenTitleContainer == null) {
        break missingId;
      }

      // This id stays camelCase, unlike the three above, so the reported name matches the resource
      // id exactly.
      id = R.id.recordedTalkVideoView;
      name = "recordedTalkVideoView";
      SimpleExoPlayerView recordedTalkVideoView = rootView.findViewById(id);
      if (recordedTalkVideoView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout or this cast throws ClassCastException after
      // all lookups have passed.
      return new ActivityWatchTalkRecordingBinding((ConstraintLayout) rootView,
          recordedTalkFullscreenSubtitle, recordedTalkFullscreenTitle,
          recordedTalkFullscreenTitleContainer, recordedTalkVideoView);
    }
    // Reached only through a break, so name holds the first missing view, for example
    // "recordedTalkFullscreenTitle" when only the title is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
