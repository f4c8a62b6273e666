/*
 * Binds R.layout.activity_conference_takl_container: a RelativeLayout root holding an ImageView, a
 * nested RelativeLayout and a ScrollStateViewPager, all required. inflate builds the tree,
 * attaches it if asked, then calls bind. bind checks the three IDs in order and builds the binding
 * only when all three are found. The view fields are final, so a binding keeps the views found at
 * bind time.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.widget.ScrollStateViewPager;

public final class ActivityConferenceTaklContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHandguide;

  @NonNull
  public final RelativeLayout rlHandguide;

  @NonNull
  public final ScrollStateViewPager talkRoomVp;

  private ActivityConferenceTaklContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivHandguide, @NonNull RelativeLayout rlHandguide,
      @NonNull ScrollStateViewPager talkRoomVp) {
    this.rootView = rootView;
    this.ivHandguide = ivHandguide;
    this.rlHandguide = rlHandguide;
    this.talkRoomVp = talkRoomVp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConferenceTaklContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConferenceTaklContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's root itself, which bind casts. addView below
    // attaches it when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_conference_takl_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConferenceTaklContainerBinding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception.
    String missingId;
    // The first failing lookup wins: if iv_handguide and talk_room_vp are both missing, the
    // message names ivHandguide, since its check runs first.
    missingId: {
      missingId = "ivHandguide";
      ImageView ivHandguide = rootView.findViewById(R.id.iv_handguide);
      if (ivHandguide == null) {
        break missingId;
      }

      missingId = "rlHandguide";
      RelativeLayout rlHandguide = rootView.findViewById(R.id.rl_handguide);
      if (rlHandguide == null) {
        break missingId;
      }

      missingId = "talkRoomVp";
      ScrollStateViewPager talkRoomVp = rootView.findViewById(R.id.talk_room_vp);
      if (talkRoomVp == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; the tree's other RelativeLayout is found by ID, not
      // by this cast.
      return new ActivityConferenceTaklContainerBinding((RelativeLayout) rootView, ivHandguide,
          rlHandguide, talkRoomVp);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
