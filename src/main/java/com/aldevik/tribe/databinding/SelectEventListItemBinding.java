/*
 * Binds the event list row: a background view, a preview image, and time and title labels under a
 * ConstraintLayout root. inflate creates the row from R.layout.select_event_list_item, attaches it
 * only when asked, and passes it to bind. bind finds the four views by id, in the order they are
 * declared, and throws a NullPointerException naming the first one it cannot find.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class SelectEventListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any widget class under this id is accepted.
   */
  @NonNull
  public final View eventItemBackground;

  @NonNull
  public final ImageView eventItemPreviewImage;

  @NonNull
  public final TextView eventItemTime;

  @NonNull
  public final TextView eventItemTitle;

  private SelectEventListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View eventItemBackground, @NonNull ImageView eventItemPreviewImage,
      @NonNull TextView eventItemTime, @NonNull TextView eventItemTitle) {
    this.rootView = rootView;
    this.eventItemBackground = eventItemBackground;
    this.eventItemPreviewImage = eventItemPreviewImage;
    this.eventItemTime = eventItemTime;
    this.eventItemTitle = eventItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectEventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row whose layout_ attributes are not resolved against any parent. The
    // caller adds it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, so parent only supplies layout params.
    // The addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.select_event_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectEventListItemBinding bind(@NonNull View rootView) {
    int id;
    String missingView;
    // Each step records its name in missingView before the lookup. If, for example, eventItemTime
    // is missing, the exception reads "Missing required view with ID: eventItemTime", and
    // eventItemTitle is never searched.
    missingId: {
      id = R.id.eventItemBackground;
      missingView = "eventItemBackground";
      View eventItemBackground = rootView.findViewById(id);
      if (eventItemBackground == null) {
        break missingId;
      }

      id = R.id.eventItemPreviewImage;
      missingView = "eventItemPreviewImage";
      ImageView eventItemPreviewImage = rootView.findViewById(id);
      if (eventItemPreviewImage == null) {
        break missingId;
      }

      id = R.id.eventItemTime;
      missingView = "eventItemTime";
      TextView eventItemTime = rootView.findViewById(id);
      if (eventItemTime == null) {
        break missingId;
      }

      id = R.id.eventItemTitle;
      missingView = "eventItemTitle";
      TextView eventItemTitle = rootView.findViewById(id);
      if (eventItemTitle == null) {
        break missingId;
      }

      // Only reached when all four views exist. The cast requires the row root to be a
      // ConstraintLayout.
      return new SelectEventListItemBinding((ConstraintLayout) rootView, eventItemBackground,
          eventItemPreviewImage, eventItemTime, eventItemTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
