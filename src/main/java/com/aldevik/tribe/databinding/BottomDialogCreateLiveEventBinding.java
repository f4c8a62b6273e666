/*
 * Binds the bottom_dialog_create_live_event layout to eight typed child fields plus its
 * ConstraintLayout root. Callers either inflate through one of two factory overloads or bind an
 * already inflated root, and both routes end in bind. bind checks each child in the order the
 * fields are declared and fails fast on the first missing one. The holder keeps no other state.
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
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class BottomDialogCreateLiveEventBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the very view bind received, not a child found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView attendeeListCount;

  @NonNull
  public final View attendeeListDivider;

  @NonNull
  public final ImageView attendeeListSwipeDown;

  @NonNull
  public final LinearLayout attendeeListTopContainer;

  /**
   * A plain View field, so any view class under R.id.bottomView satisfies it; no narrower cast
   * applies.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final LinearLayout createCocktail;

  @NonNull
  public final LinearLayout createSession;

  @NonNull
  public final ImageView video;

  private BottomDialogCreateLiveEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attendeeListCount, @NonNull View attendeeListDivider,
      @NonNull ImageView attendeeListSwipeDown, @NonNull LinearLayout attendeeListTopContainer,
      @NonNull View bottomView, @NonNull LinearLayout createCocktail,
      @NonNull LinearLayout createSession, @NonNull ImageView video) {
    this.rootView = rootView;
    this.attendeeListCount = attendeeListCount;
    this.attendeeListDivider = attendeeListDivider;
    this.attendeeListSwipeDown = attendeeListSwipeDown;
    this.attendeeListTopContainer = attendeeListTopContainer;
    this.bottomView = bottomView;
    this.createCocktail = createCocktail;
    this.createSession = createSession;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogCreateLiveEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent; callers must attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogCreateLiveEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies the root's layout params even though it is not attached at
    // this step.
    View root = inflater.inflate(R.layout.bottom_dialog_create_live_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogCreateLiveEventBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view is reported by that name.
    String missingId;
    // Control leaves this block by return on success, or by break on the first null lookup, which
    // falls through to the throw below.
    missingId: {
      missingId = "attendeeListCount";
      // The assignment casts findViewById's generic result to TextView, so a non-text view under
      // this ID fails with ClassCastException instead of yielding null.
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

      missingId = "bottomView";
      View bottomView = rootView.findViewById(R.id.bottomView);
      if (bottomView == null) {
        break missingId;
      }

      missingId = "createCocktail";
      LinearLayout createCocktail = rootView.findViewById(R.id.createCocktail);
      if (createCocktail == null) {
        break missingId;
      }

      missingId = "createSession";
      LinearLayout createSession = rootView.findViewById(R.id.createSession);
      if (createSession == null) {
        break missingId;
      }

      missingId = "video";
      ImageView video = rootView.findViewById(R.id.video);
      if (video == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; the child lookups above do not check
      // the root's own type.
      return new BottomDialogCreateLiveEventBinding((ConstraintLayout) rootView, attendeeListCount,
          attendeeListDivider, attendeeListSwipeDown, attendeeListTopContainer, bottomView,
          createCocktail, createSession, video);
    }
    // With bottomView missing, createCocktail, createSession and video are never searched and the
    // message ends in bottomView, so adding one absent view can reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
