/*
 * Gives typed access to the views of the bottom_dialog_create_event_cover layout, including a
 * RecyclerView and a Guideline. The one-argument inflate delegates to the three-argument one,
 * which inflates the tree, optionally adds it to a parent and hands the root to bind. bind looks
 * up six children by resource ID in declaration order. It then either builds the holder or throws,
 * naming the first child it could not find.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class BottomDialogCreateEventCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.attendee_list_count; a failure message would say attendeeListCount instead.
   */
  @NonNull
  public final TextView attendeeListCount;

  @NonNull
  public final View attendeeListDivider;

  @NonNull
  public final ImageView attendeeListSwipeDown;

  @NonNull
  public final LinearLayout attendeeListTopContainer;

  /**
   * Typed as RecyclerView, so the view under this ID must be a RecyclerView or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final RecyclerView coverImageRV;

  @NonNull
  public final Guideline guideline;

  private BottomDialogCreateEventCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attendeeListCount, @NonNull View attendeeListDivider,
      @NonNull ImageView attendeeListSwipeDown, @NonNull LinearLayout attendeeListTopContainer,
      @NonNull RecyclerView coverImageRV, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.attendeeListCount = attendeeListCount;
    this.attendeeListDivider = attendeeListDivider;
    this.attendeeListSwipeDown = attendeeListSwipeDown;
    this.attendeeListTopContainer = attendeeListTopContainer;
    this.coverImageRV = coverImageRV;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogCreateEventCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent for layout params and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogCreateEventCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps the inflated view, not the parent, as the
    // value handed to bind, since inflating with attachToRoot true returns the parent instead.
    View root = inflater.inflate(R.layout.bottom_dialog_create_event_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogCreateEventCoverBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view is reported by that name.
    String missingId;
    // The labelled block lets each failed lookup break straight to the throw; the return inside it
    // is the only way out without an exception.
    missingId: {
      missingId = "attendeeListCount";
      TextView attendeeListCount = rootView.findViewById(R.id.attendee_list_count);
      if (attendeeListCount == null) {
        break missingId;
      }

      missingId = "attendeeListDivider";
      View attendeeListDivider = rootView.findViewById(R.id.attendeeListDivider);
      if (attendeeListDivider == null) {
        break missingId;
      }

      missingId = "attendeeListSwipeDown";
      ImageView attendeeListSwipeDown = rootView.findViewById(R.id.attendee_list_swipe_down);
      if (attendeeListSwipeDown == null) {
        break missingId;
      }

      missingId = "attendeeListTopContainer";
      LinearLayout attendeeListTopContainer = rootView.findViewById(R.id.attendeeListTopContainer);
      if (attendeeListTopContainer == null) {
        break missingId;
      }

      missingId = "coverImageRV";
      RecyclerView coverImageRV = rootView.findViewById(R.id.coverImageRV);
      if (coverImageRV == null) {
        break missingId;
      }

      missingId = "guideline";
      Guideline guideline = rootView.findViewById(R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      // Every argument is non-null here, matching the @NonNull fields, because each null check
      // above has passed.
      return new BottomDialogCreateEventCoverBinding((ConstraintLayout) rootView, attendeeListCount,
          attendeeListDivider, attendeeListSwipeDown, attendeeListTopContainer, coverImageRV,
          guideline);
    }
    // If attendeeListSwipeDown is absent, the lookups for attendeeListTopContainer, coverImageRV
    // and guideline are skipped and the message reads Missing required view with ID:
    // attendeeListSwipeDown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
