/*
 * Wraps a layout whose root is itself an ImageView and exposes one more ImageView found by id
 * inside it. inflate loads the layout and passes the root to bind. bind checks that the child
 * exists and builds the holder; a missing child ends in a NullPointerException naming the field.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ItemTalkRoomNextStreamUserBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView itemTalkRoomNextStreamUserAvatar;

  private ItemTalkRoomNextStreamUserBinding(@NonNull ImageView rootView,
      @NonNull ImageView itemTalkRoomNextStreamUserAvatar) {
    this.rootView = rootView;
    this.itemTalkRoomNextStreamUserAvatar = itemTalkRoomNextStreamUserAvatar;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTalkRoomNextStreamUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTalkRoomNextStreamUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. With attachToParent true the view is added
    // afterwards, and bind still gets the inflated root.
    View root = inflater.inflate(R.layout.item_talk_room_next_stream_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTalkRoomNextStreamUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    int id;
    String missingId;
    missingId: {
      id = R.id.item_talk_room_next_stream_user_avatar;
      ImageView itemTalkRoomNextStreamUserAvatar = rootView.findViewById(id);
      if (itemTalkRoomNextStreamUserAvatar == null) {
        missingId = "itemTalkRoomNextStreamUserAvatar";
        break missingId;
      }

      // findViewById also matches the view it is called on, so if the root carries this id, the
      // avatar field and the root are the same ImageView.
      return new ItemTalkRoomNextStreamUserBinding((ImageView) rootView,
          itemTalkRoomNextStreamUserAvatar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
