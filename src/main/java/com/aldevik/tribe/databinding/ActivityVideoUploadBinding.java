/*
 * Caches typed references to the views of the activity_video_upload layout. These include two
 * ConstraintLayout sub-pages, an ExoPlayer SimpleExoPlayerView and an included hint layout exposed
 * as a ProfileVideoTopicHintsBinding. Control runs from either inflate overload to bind, which
 * checks sixteen ids in field order, then into the private constructor that only stores them.
 * Since bind throws on the first missing view, a returned binding never holds a null field. The
 * binding has no state besides these final references.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.aldevik.tribe.R;

public final class ActivityVideoUploadBinding implements ViewBinding {
  /**
   * Root view, typed as ConstraintLayout to match the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout profileVideoDescriptionContainer;

  @NonNull
  public final ImageView profileVideoExampleImage;

  @NonNull
  public final TextView profileVideoTitle;

  /**
   * Both pages are found as children of the same root and are held whatever their visibility; this
   * class never switches between them.
   */
  @NonNull
  public final ConstraintLayout uploadVideoConfirmPage;

  @NonNull
  public final ConstraintLayout uploadVideoLandingPage;

  @NonNull
  public final TextView videoUploadExampleVideoText;

  @NonNull
  public final ImageView videoUploadImageView;

  @NonNull
  public final LinearLayout videoUploadOptionPanel;

  @NonNull
  public final Button videoUploadRecordButton;

  @NonNull
  public final Button videoUploadSeeExampleButton;

  @NonNull
  public final Button videoUploadSelectButton;

  @NonNull
  public final Button videoUploadSkipRecordButton;

  @NonNull
  public final TextView videoUploadTitle;

  /**
   * A nested binding rather than a View: bind hands the included layout's root to
   * ProfileVideoTopicHintsBinding.bind and stores the result.
   */
  @NonNull
  public final ProfileVideoTopicHintsBinding videoUploadTopicHintText;

  @NonNull
  public final Button videoUploadUploadButton;

  /**
   * Typed as the ExoPlayer UI view, so the lookup in bind casts to that class, and a view of
   * another class under this id fails with ClassCastException.
   */
  @NonNull
  public final SimpleExoPlayerView videoUploadVideoView;

  /**
   * Only bind calls this constructor, after every argument has passed its null check, so callers
   * cannot build a partial binding.
   */
  private ActivityVideoUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout profileVideoDescriptionContainer,
      @NonNull ImageView profileVideoExampleImage, @NonNull TextView profileVideoTitle,
      @NonNull ConstraintLayout uploadVideoConfirmPage,
      @NonNull ConstraintLayout uploadVideoLandingPage,
      @NonNull TextView videoUploadExampleVideoText, @NonNull ImageView videoUploadImageView,
      @NonNull LinearLayout videoUploadOptionPanel, @NonNull Button videoUploadRecordButton,
      @NonNull Button videoUploadSeeExampleButton, @NonNull Button videoUploadSelectButton,
      @NonNull Button videoUploadSkipRecordButton, @NonNull TextView videoUploadTitle,
      @NonNull ProfileVideoTopicHintsBinding videoUploadTopicHintText,
      @NonNull Button videoUploadUploadButton, @NonNull SimpleExoPlayerView videoUploadVideoView) {
    this.rootView = rootView;
    this.profileVideoDescriptionContainer = profileVideoDescriptionContainer;
    this.profileVideoExampleImage = profileVideoExampleImage;
    this.profileVideoTitle = profileVideoTitle;
    this.uploadVideoConfirmPage = uploadVideoConfirmPage;
    this.uploadVideoLandingPage = uploadVideoLandingPage;
    this.videoUploadExampleVideoText = videoUploadExampleVideoText;
    this.videoUploadImageView = videoUploadImageView;
    this.videoUploadOptionPanel = videoUploadOptionPanel;
    this.videoUploadRecordButton = videoUploadRecordButton;
    this.videoUploadSeeExampleButton = videoUploadSeeExampleButton;
    this.videoUploadSelectButton = videoUploadSelectButton;
    this.videoUploadSkipRecordButton = videoUploadSkipRecordButton;
    this.videoUploadTitle = videoUploadTitle;
    this.videoUploadTopicHintText = videoUploadTopicHintText;
    this.videoUploadUploadButton = videoUploadUploadButton;
    this.videoUploadVideoView = videoUploadVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout_ attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that the root, not the parent, is returned and
    // handed to bind; a non-null parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.activity_video_upload, parent, false);
    // Attaching manually means parent must be non-null whenever attachToParent is true, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoUploadBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported by its name.
    int id;
    String name;
    // The block ends in a return, so control reaches the throw below only through a break; name
    // therefore always names the lookup that failed.
    missingId: {
      id = R.id.profileVideoDescriptionContainer;
      name = "profileVideoDescriptionContainer";
      // Lookups follow field order, so when several views are absent only the first one in this
      // sequence is reported.
      LinearLayout profileVideoDescriptionContainer = rootView.findViewById(id);
      if (profileVideoDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.profileVideoExampleImage;
      name = "profileVideoExampleImage";
      ImageView profileVideoExampleImage = rootView.findViewById(id);
      if (profileVideoExampleImage == null) {
        break missingId;
      }

      id = R.id.profileVideoTitle;
      name = "profileVideoTitle";
      TextView profileVideoTitle = rootView.findViewById(id);
      if (profileVideoTitle == null) {
        break missingId;
      }

      id = R.id.uploadVideoConfirmPage;
      name = "uploadVideoConfirmPage";
      ConstraintLayout uploadVideoConfirmPage = rootView.findViewById(id);
      if (uploadVideoConfirmPage == null) {
        break missingId;
      }

      id = R.id.uploadVideoLandingPage;
      name = "uploadVideoLandingPage";
      ConstraintLayout uploadVideoLandingPage = rootView.findViewById(id);
      if (uploadVideoLandingPage == null) {
        break missingId;
      }

      id = R.id.videoUploadExampleVideoText;
      name = "videoUploadExampleVideoText";
      TextView videoUploadExampleVideoText = rootView.findViewById(id);
      if (videoUploadExampleVideoText == null) {
        break missingId;
      }

      id = R.id.videoUploadImageView;
      name = "videoUploadImageView";
      ImageView videoUploadImageView = rootView.findViewById(id);
      if (videoUploadImageView == null) {
        break missingId;
      }

      id = R.id.videoUploadOptionPanel;
      name = "videoUploadOptionPanel";
      LinearLayout videoUploadOptionPanel = rootView.findViewById(id);
      if (videoUploadOptionPanel == null) {
        break missingId;
      }

      id = R.id.videoUploadRecordButton;
      name = "videoUploadRecordButton";
      Button videoUploadRecordButton = rootView.findViewById(id);
      if (videoUploadRecordButton == null) {
        break missingId;
      }

      id = R.id.videoUploadSeeExampleButton;
      name = "videoUploadSeeExampleButton";
      Button videoUploadSeeExampleButton = rootView.findViewById(id);
      if (videoUploadSeeExampleButton == null) {
        break missingId;
      }

      id = R.id.videoUploadSelectButton;
      name = "videoUploadSelectButton";
      Button videoUploadSelectButton = rootView.findViewById(id);
      if (videoUploadSelectButton == null) {
        break missingId;
      }

      id = R.id.videoUploadSkipRecordButton;
      name = "videoUploadSkipRecordButton";
      Button videoUploadSkipRecordButton = rootView.findViewById(id);
      if (videoUploadSkipRecordButton == null) {
        break missingId;
      }

      id = R.id.videoUploadTitle;
      name = "videoUploadTitle";
      TextView videoUploadTitle = rootView.findViewById(id);
      if (videoUploadTitle == null) {
        break missingId;
      }

      id = R.id.videoUploadTopicHintText;
      name = "videoUploadTopicHintText";
      // Found as a generic View because it is the included layout's root; the null check guards
      // the nested bind on the next line.
      View videoUploadTopicHintText = rootView.findViewById(id);
      if (videoUploadTopicHintText == null) {
        break missingId;
      }
      // Built in the middle of the sequence, so a failure inside the nested bind surfaces before
      // the upload button and the video view are checked.
      ProfileVideoTopicHintsBinding binding_videoUploadTopicHintText = ProfileVideoTopicHintsBinding.bind(videoUploadTopicHintText);

      id = R.id.videoUploadUploadButton;
      name = "videoUploadUploadButton";
      Button videoUploadUploadButton = rootView.findViewById(id);
      if (videoUploadUploadButton == null) {
        break missingId;
      }

      id = R.id.videoUploadVideoView;
      name = "videoUploadVideoView";
      // The cast to SimpleExoPlayerView happens on assignment, so a wrong widget type here throws
      // ClassCastException instead of reaching the missing-view message.
      SimpleExoPlayerView videoUploadVideoView = rootView.findViewById(id);
      if (videoUploadVideoView == null) {
        break missingId;
      }

      // Requires the layout root itself to be a ConstraintLayout; after all sixteen children are
      // found, a different root type still fails at this cast.
      return new ActivityVideoUploadBinding((ConstraintLayout) rootView,
          profileVideoDescriptionContainer, profileVideoExampleImage, profileVideoTitle,
          uploadVideoConfirmPage, uploadVideoLandingPage, videoUploadExampleVideoText,
          videoUploadImageView, videoUploadOptionPanel, videoUploadRecordButton,
          videoUploadSeeExampleButton, videoUploadSelectButton, videoUploadSkipRecordButton,
          videoUploadTitle, binding_videoUploadTopicHintText, videoUploadUploadButton,
          videoUploadVideoView);
    }
    // Example: if both videoUploadTitle and videoUploadVideoView are absent, the break at
    // videoUploadTitle fires first and the message names only "videoUploadTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
