/*
 * Binds the five child views of the adapter_spark_chat_waiting_item layout to typed fields for one
 * list item. inflate inflates the layout without attaching, adds it to the parent on request and
 * passes the root to bind. bind checks each id in turn and builds the binding only when all five
 * resolve, so an instance never has a null field.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class AdapterSparkChatWaitingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameOfTalker;

  @NonNull
  public final ImageView sparkChatMatchingRoomCoverImage;

  @NonNull
  public final TextView titleOfTalker;

  /**
   * Typed as AppCompatImageView, so bind's lookup casts to that class, and a plain ImageView under
   * this id would fail with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView userImage;

  @NonNull
  public final TextView waitingSayHiBtn;

  /**
   * Private; bind is the only caller and has null-checked each argument.
   */
  private AdapterSparkChatWaitingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameOfTalker, @NonNull ImageView sparkChatMatchingRoomCoverImage,
      @NonNull TextView titleOfTalker, @NonNull AppCompatImageView userImage,
      @NonNull TextView waitingSayHiBtn) {
    this.rootView = rootView;
    this.nameOfTalker = nameOfTalker;
    this.sparkChatMatchingRoomCoverImage = sparkChatMatchingRoomCoverImage;
    this.titleOfTalker = titleOfTalker;
    this.userImage = userImage;
    this.waitingSayHiBtn = waitingSayHiBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, narrowed to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static AdapterSparkChatWaitingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSparkChatWaitingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the item's own root even when a parent is given,
    // so bind receives the right view while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.adapter_spark_chat_waiting_item, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSparkChatWaitingItemBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported by its name.
    int id;
    String name;
    missingId: {
      id = R.id.nameOfTalker;
      name = "nameOfTalker";
      TextView nameOfTalker = rootView.findViewById(id);
      if (nameOfTalker == null) {
        break missingId;
      }

      id = R.id.sparkChatMatchingRoomCoverImage;
      name = "sparkChatMatchingRoomCoverImage";
      ImageView sparkChatMatchingRoomCoverImage = rootView.findViewById(id);
      if (sparkChatMatchingRoomCoverImage == null) {
        break missingId;
      }

      id = R.id.titleOfTalker;
      name = "titleOfTalker";
      TextView titleOfTalker = rootView.findViewById(id);
      if (titleOfTalker == null) {
        break missingId;
      }

      // The resource id is user_image while the reported name is userImage, so a failure message
      // naming userImage must be traced back to the snake_case id.
      id = R.id.user_image;
      name = "userImage";
      AppCompatImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.waitingSayHiBtn;
      name = "waitingSayHiBtn";
      TextView waitingSayHiBtn = rootView.findViewById(id);
      if (waitingSayHiBtn == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so an item layout with another root type fails here
      // even when all children exist.
      return new AdapterSparkChatWaitingItemBinding((ConstraintLayout) rootView, nameOfTalker,
          sparkChatMatchingRoomCoverImage, titleOfTalker, userImage, waitingSayHiBtn);
    }
    // Only reachable through a break, so name is always set; for example, a missing
    // waitingSayHiBtn gives "Missing required view with ID: waitingSayHiBtn".
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
