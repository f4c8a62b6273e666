/*
 * Gives typed access to the views of the sharevideo_toast_text layout, whose root is a
 * RelativeLayout. Both inflate overloads build the layout and pass its root to bind. bind looks up
 * six descendant views by ID in a fixed order, then either returns a binding holding all of them
 * or throws on the first one it cannot find. Every field is final and is set once by the private
 * constructor, so a binding exists only after every view has been found.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

/**
 * Instances come only from bind, which runs after every lookup has returned non-null, so each
 * public field can be used without a null check.
 */
public final class SharevideoToastTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivvideo;

  @NonNull
  public final LinearLayout videocontainer;

  @NonNull
  public final LinearLayout videocontainerProgress;

  @NonNull
  public final ProgressBar videoprogress;

  @NonNull
  public final TextView videotext;

  @NonNull
  public final TextView videotextProgress;

  private SharevideoToastTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivvideo,
      @NonNull LinearLayout videocontainer, @NonNull LinearLayout videocontainerProgress,
      @NonNull ProgressBar videoprogress, @NonNull TextView videotext,
      @NonNull TextView videotextProgress) {
    this.rootView = rootView;
    this.ivvideo = ivvideo;
    this.videocontainer = videocontainer;
    this.videocontainerProgress = videocontainerProgress;
    this.videoprogress = videoprogress;
    this.videotext = videotext;
    this.videotextProgress = videotextProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharevideoToastTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater drops the root's layout params from the XML and the
    // root stays detached until the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharevideoToastTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens by hand below, and attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.sharevideo_toast_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharevideoToastTextBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's name in missingId.
    String missingId;
    missingId: {
      missingId = "ivvideo";
      ImageView ivvideo = rootView.findViewById(R.id.ivvideo);
      if (ivvideo == null) {
        break missingId;
      }

      missingId = "videocontainer";
      LinearLayout videocontainer = rootView.findViewById(R.id.videocontainer);
      if (videocontainer == null) {
        break missingId;
      }

      missingId = "videocontainerProgress";
      LinearLayout videocontainerProgress = rootView.findViewById(R.id.videocontainer_progress);
      if (videocontainerProgress == null) {
        break missingId;
      }

      missingId = "videoprogress";
      ProgressBar videoprogress = rootView.findViewById(R.id.videoprogress);
      if (videoprogress == null) {
        break missingId;
      }

      missingId = "videotext";
      TextView videotext = rootView.findViewById(R.id.videotext);
      if (videotext == null) {
        break missingId;
      }

      missingId = "videotextProgress";
      TextView videotextProgress = rootView.findViewById(R.id.videotext_progress);
      if (videotextProgress == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here even when all six children were found.
      return new SharevideoToastTextBinding((RelativeLayout) rootView, ivvideo, videocontainer,
          videocontainerProgress, videoprogress, videotext, videotextProgress);
    }
    // Example: with both videocontainer and videotext absent, the block exits at the second
    // lookup, videotext is never searched, and the message reads "Missing required view with ID:
    // videocontainer".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
