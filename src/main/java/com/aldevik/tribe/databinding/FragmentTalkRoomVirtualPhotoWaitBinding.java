/*
 * Binds the fragment_talk_room_virtual_photo_wait layout to a holder whose final fields point at
 * its FrameLayout root and six child views. Both inflate overloads inflate the layout and pass the
 * result to bind. bind looks up each child by id in a fixed order. It then either builds the
 * holder through the private constructor or throws a NullPointerException naming the first view it
 * could not find. After construction the holder only exposes these references and keeps no other
 * state.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.aldevik.tribe.R;

public final class FragmentTalkRoomVirtualPhotoWaitBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it was given, so it is the same object
   * the caller passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView virtualPhotoWaitAvatar;

  @NonNull
  public final LottieAnimationView virtualPhotoWaitBg;

  @NonNull
  public final ConstraintLayout virtualPhotoWaitContainer;

  @NonNull
  public final TextView virtualPhotoWaitTips;

  @NonNull
  public final ImageView virtualPhotoWaitTitleArrow;

  @NonNull
  public final LinearLayout virtualPhotoWaitTitleContainer;

  /**
   * Private, so bind is the only way to create an instance. The two ImageView parameters can be
   * swapped in the call without a compile error, so the argument order in bind must stay in step
   * with this list.
   */
  private FragmentTalkRoomVirtualPhotoWaitBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView virtualPhotoWaitAvatar, @NonNull LottieAnimationView virtualPhotoWaitBg,
      @NonNull ConstraintLayout virtualPhotoWaitContainer, @NonNull TextView virtualPhotoWaitTips,
      @NonNull ImageView virtualPhotoWaitTitleArrow,
      @NonNull LinearLayout virtualPhotoWaitTitleContainer) {
    this.rootView = rootView;
    this.virtualPhotoWaitAvatar = virtualPhotoWaitAvatar;
    this.virtualPhotoWaitBg = virtualPhotoWaitBg;
    this.virtualPhotoWaitContainer = virtualPhotoWaitContainer;
    this.virtualPhotoWaitTips = virtualPhotoWaitTips;
    this.virtualPhotoWaitTitleArrow = virtualPhotoWaitTitleArrow;
    this.virtualPhotoWaitTitleContainer = virtualPhotoWaitTitleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTalkRoomVirtualPhotoWaitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout params from a parent and is not
    // attached anywhere; the caller adds it to a view tree later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTalkRoomVirtualPhotoWaitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent is still passed so it can
    // supply layout params for the root, and the attaching is done by the addView below instead.
    View root = inflater.inflate(R.layout.fragment_talk_room_virtual_photo_wait, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalkRoomVirtualPhotoWaitBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    missingId: {
      // Example: if the layout lacks virtualPhotoWaitTips, the avatar, background and container
      // are found. The break then skips the return, and the message ends in virtualPhotoWaitTips;
      // the two title views are never looked up.
      id = R.id.virtualPhotoWaitAvatar;
      missingId = "virtualPhotoWaitAvatar";
      ImageView virtualPhotoWaitAvatar = rootView.findViewById(id);
      if (virtualPhotoWaitAvatar == null) {
        break missingId;
      }

      id = R.id.virtualPhotoWaitBg;
      missingId = "virtualPhotoWaitBg";
      LottieAnimationView virtualPhotoWaitBg = rootView.findViewById(id);
      if (virtualPhotoWaitBg == null) {
        break missingId;
      }

      id = R.id.virtualPhotoWaitContainer;
      missingId = "virtualPhotoWaitContainer";
      ConstraintLayout virtualPhotoWaitContainer = rootView.findViewById(id);
      if (virtualPhotoWaitContainer == null) {
        break missingId;
      }

      id = R.id.virtualPhotoWaitTips;
      missingId = "virtualPhotoWaitTips";
      TextView virtualPhotoWaitTips = rootView.findViewById(id);
      if (virtualPhotoWaitTips == null) {
        break missingId;
      }

      id = R.id.virtualPhotoWaitTitleArrow;
      missingId = "virtualPhotoWaitTitleArrow";
      ImageView virtualPhotoWaitTitleArrow = rootView.findViewById(id);
      if (virtualPhotoWaitTitleArrow == null) {
        break missingId;
      }

      id = R.id.virtualPhotoWaitTitleContainer;
      missingId = "virtualPhotoWaitTitleContainer";
      LinearLayout virtualPhotoWaitTitleContainer = rootView.findViewById(id);
      if (virtualPhotoWaitTitleContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout, even when every
      // child was found.
      return new FragmentTalkRoomVirtualPhotoWaitBinding((FrameLayout) rootView,
          virtualPhotoWaitAvatar, virtualPhotoWaitBg, virtualPhotoWaitContainer, virtualPhotoWaitTips,
          virtualPhotoWaitTitleArrow, virtualPhotoWaitTitleContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
