/*
 * Holds typed references to the views of the activity_video_record layout so callers can use them
 * without repeated lookups. Both inflate overloads inflate that layout and pass its root to bind.
 * bind looks up thirteen child views by id in a fixed order, builds a nested
 * ProfileVideoTopicHintsBinding for the included hint layout, and only then calls the private
 * constructor. bind is the only way to get an instance, and it rejects any missing view, so every
 * public field of a returned binding is non-null. The references are final and are fixed at bind
 * time.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ActivityVideoRecordBinding implements ViewBinding {
  /**
   * The root of the inflated layout, typed as ConstraintLayout because bind casts it to that type;
   * callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared only as View, so any widget behaviour beyond View needs a cast by the caller.
   */
  @NonNull
  public final View recordingDefinedOverlayBottom;

  @NonNull
  public final View recordingDefinedOverlayTop;

  @NonNull
  public final View recordingDefinedSquare;

  @NonNull
  public final FrameLayout videoRecordCameraFrameLayout;

  @NonNull
  public final LinearLayout videoRecordControlPanel;

  @NonNull
  public final TextView videoRecordCountDownTextView;

  @NonNull
  public final ImageButton videoRecordFlashModeButton;

  /**
   * Holds a nested binding built from the view found under videoRecordHintText, not that view
   * itself, so the included layout's children are reached through this object.
   */
  @NonNull
  public final ProfileVideoTopicHintsBinding videoRecordHintText;

  @NonNull
  public final Button videoRecordStartButton;

  @NonNull
  public final Button videoRecordStopButton;

  @NonNull
  public final TextView videoRecordSuggestionTextView;

  @NonNull
  public final ImageButton videoRecordSwitchCameraButton;

  @NonNull
  public final ConstraintLayout videoRecordingContainer;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor only stores the references.
   */
  private ActivityVideoRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull View recordingDefinedOverlayBottom, @NonNull View recordingDefinedOverlayTop,
      @NonNull View recordingDefinedSquare, @NonNull FrameLayout videoRecordCameraFrameLayout,
      @NonNull LinearLayout videoRecordControlPanel,
      @NonNull TextView videoRecordCountDownTextView,
      @NonNull ImageButton videoRecordFlashModeButton,
      @NonNull ProfileVideoTopicHintsBinding videoRecordHintText,
      @NonNull Button videoRecordStartButton, @NonNull Button videoRecordStopButton,
      @NonNull TextView videoRecordSuggestionTextView,
      @NonNull ImageButton videoRecordSwitchCameraButton,
      @NonNull ConstraintLayout videoRecordingContainer) {
    this.rootView = rootView;
    this.recordingDefinedOverlayBottom = recordingDefinedOverlayBottom;
    this.recordingDefinedOverlayTop = recordingDefinedOverlayTop;
    this.recordingDefinedSquare = recordingDefinedSquare;
    this.videoRecordCameraFrameLayout = videoRecordCameraFrameLayout;
    this.videoRecordControlPanel = videoRecordControlPanel;
    this.videoRecordCountDownTextView = videoRecordCountDownTextView;
    this.videoRecordFlashModeButton = videoRecordFlashModeButton;
    this.videoRecordHintText = videoRecordHintText;
    this.videoRecordStartButton = videoRecordStartButton;
    this.videoRecordStopButton = videoRecordStopButton;
    this.videoRecordSuggestionTextView = videoRecordSuggestionTextView;
    this.videoRecordSwitchCameraButton = videoRecordSwitchCameraButton;
    this.videoRecordingContainer = videoRecordingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, whereas LayoutInflater would
    // return the parent if this were true; a non-null parent still supplies layout params, and the
    // view is attached by hand below.
    View root = inflater.inflate(R.layout.activity_video_record, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoRecordBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported by its name.
    int id;
    String name;
    // Every way out of this labeled block other than the return is a break, so the throw below
    // runs only after a failed lookup; name is assigned before each lookup, so it is always set at
    // that point.
    missingId: {
      id = R.id.recordingDefinedOverlayBottom;
      name = "recordingDefinedOverlayBottom";
      // findViewById searches rootView and its descendants. The generic result is cast to the
      // declared type, so a view with this id but an unrelated class throws ClassCastException
      // instead of breaking out.
      View recordingDefinedOverlayBottom = rootView.findViewById(id);
      if (recordingDefinedOverlayBottom == null) {
        break missingId;
      }

      id = R.id.recordingDefinedOverlayTop;
      name = "recordingDefinedOverlayTop";
      View recordingDefinedOverlayTop = rootView.findViewById(id);
      if (recordingDefinedOverlayTop == null) {
        break missingId;
      }

      id = R.id.recordingDefinedSquare;
      name = "recordingDefinedSquare";
      View recordingDefinedSquare = rootView.findViewById(id);
      if (recordingDefinedSquare == null) {
        break missingId;
      }

      id = R.id.videoRecordCameraFrameLayout;
      name = "videoRecordCameraFrameLayout";
      FrameLayout videoRecordCameraFrameLayout = rootView.findViewById(id);
      if (videoRecordCameraFrameLayout == null) {
        break missingId;
      }

      id = R.id.videoRecordControlPanel;
      name = "videoRecordControlPanel";
      LinearLayout videoRecordControlPanel = rootView.findViewById(id);
      if (videoRecordControlPanel == null) {
        break missingId;
      }

      id = R.id.videoRecordCountDownTextView;
      name = "videoRecordCountDownTextView";
      TextView videoRecordCountDownTextView = rootView.findViewById(id);
      if (videoRecordCountDownTextView == null) {
        break missingId;
      }

      id = R.id.videoRecordFlashModeButton;
      name = "videoRecordFlashModeButton";
      ImageButton videoRecordFlashModeButton = rootView.findViewById(id);
      if (videoRecordFlashModeButton == null) {
        break missingId;
      }

      id = R.id.videoRecordHintText;
      name = "videoRecordHintText";
      // Fetched as a plain View because it is the root of an included layout; the null check has
      // to come before the nested bind below.
      View videoRecordHintText = rootView.findViewById(id);
      if (videoRecordHintText == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before the later views in this
      // block are checked.
      ProfileVideoTopicHintsBinding binding_videoRecordHintText = ProfileVideoTopicHintsBinding.bind(videoRecordHintText);

      id = R.id.videoRecordStartButton;
      name = "videoRecordStartButton";
      Button videoRecordStartButton = rootView.findViewById(id);
      if (videoRecordStartButton == null) {
        break missingId;
      }

      id = R.id.videoRecordStopButton;
      name = "videoRecordStopButton";
      Button videoRecordStopButton = rootView.findViewById(id);
      if (videoRecordStopButton == null) {
        break missingId;
      }

      id = R.id.videoRecordSuggestionTextView;
      name = "videoRecordSuggestionTextView";
      TextView videoRecordSuggestionTextView = rootView.findViewById(id);
      if (videoRecordSuggestionTextView == null) {
        break missingId;
      }

      id = R.id.videoRecordSwitchCameraButton;
      name = "videoRecordSwitchCameraButton";
      ImageButton videoRecordSwitchCameraButton = rootView.findViewById(id);
      if (videoRecordSwitchCameraButton == null) {
        break missingId;
      }

      id = R.id.videoRecordingContainer;
      name = "videoRecordingContainer";
      ConstraintLayout videoRecordingContainer = rootView.findViewById(id);
      if (videoRecordingContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, so binding any other view type
      // fails here with ClassCastException even when every child was found.
      return new ActivityVideoRecordBinding((ConstraintLayout) rootView,
          recordingDefinedOverlayBottom, recordingDefinedOverlayTop, recordingDefinedSquare,
          videoRecordCameraFrameLayout, videoRecordControlPanel, videoRecordCountDownTextView,
          videoRecordFlashModeButton, binding_videoRecordHintText, videoRecordStartButton,
          videoRecordStopButton, videoRecordSuggestionTextView, videoRecordSwitchCameraButton,
          videoRecordingContainer);
    }
    // Example: if only videoRecordStopButton is missing, every earlier lookup succeeds, name is
    // "videoRecordStopButton" at the break, and the message reads "Missing required view with ID:
    // videoRecordStopButton"; the numeric id is not included.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
