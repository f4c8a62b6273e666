/*
 * Binds the dialog_video_source_sheet layout, whose root and three option rows are all
 * LinearLayouts. The inflate overloads build the view tree and defer to bind. bind finds the
 * deleteVideo, photoFromLibrary and videoFromCamera rows by ID and throws when any is absent.
 * Unlike the dialog bindings above, getRoot returns a LinearLayout, so bind needs the root to be a
 * LinearLayout.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class DialogVideoSourceSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three option rows are typed as LinearLayout, so a click listener or visibility change
   * applies to a whole row.
   */
  @NonNull
  public final LinearLayout deleteVideo;

  @NonNull
  public final LinearLayout photoFromLibrary;

  @NonNull
  public final LinearLayout videoFromCamera;

  private DialogVideoSourceSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deleteVideo, @NonNull LinearLayout photoFromLibrary,
      @NonNull LinearLayout videoFromCamera) {
    this.rootView = rootView;
    this.deleteVideo = deleteVideo;
    this.photoFromLibrary = photoFromLibrary;
    this.videoFromCamera = videoFromCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoSourceSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoSourceSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the root is added below only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_video_source_sheet, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView is called on null and throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoSourceSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      // Checks go delete, library, camera. If the layout lacks both photoFromLibrary and
      // videoFromCamera, the error names photoFromLibrary.
      id = R.id.deleteVideo;
      LinearLayout deleteVideo = rootView.findViewById(id);
      if (deleteVideo == null) {
        missingId = "deleteVideo";
        break missingId;
      }

      id = R.id.photoFromLibrary;
      LinearLayout photoFromLibrary = rootView.findViewById(id);
      if (photoFromLibrary == null) {
        missingId = "photoFromLibrary";
        break missingId;
      }

      id = R.id.videoFromCamera;
      LinearLayout videoFromCamera = rootView.findViewById(id);
      if (videoFromCamera == null) {
        missingId = "videoFromCamera";
        break missingId;
      }

      // The cast is to LinearLayout, matching getRoot's return type. A FrameLayout root here would
      // throw ClassCastException.
      return new DialogVideoSourceSheetBinding((LinearLayout) rootView, deleteVideo,
          photoFromLibrary, videoFromCamera);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
