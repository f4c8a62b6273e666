/*
 * Binds the view_panel_avatar_list_item layout: a RelativeLayout root holding a plain View border
 * and an ImageView for the avatar. inflate creates the hierarchy and defers to bind, which
 * resolves both ids in order and constructs the binding only once both are present.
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

public final class ViewPanelAvatarListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so bind makes no cast for it and any widget class carrying this id is
   * accepted.
   */
  @NonNull
  public final View avatarBorder;

  @NonNull
  public final ImageView avatarView;

  private ViewPanelAvatarListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View avatarBorder, @NonNull ImageView avatarView) {
    this.rootView = rootView;
    this.avatarBorder = avatarBorder;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPanelAvatarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPanelAvatarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; adding happens below so that the root, not
    // the parent, reaches bind.
    View root = inflater.inflate(R.layout.view_panel_avatar_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPanelAvatarListItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by name.
    int id;
    String missingName;
    missingId: {
      id = R.id.avatarBorder;
      View avatarBorder = rootView.findViewById(id);
      if (avatarBorder == null) {
        missingName = "avatarBorder";
        break missingId;
      }

      id = R.id.avatarView;
      ImageView avatarView = (ImageView) rootView.findViewById(id);
      if (avatarView == null) {
        missingName = "avatarView";
        break missingId;
      }

      // Casting the root fails with ClassCastException if the passed view is not a RelativeLayout.
      return new ViewPanelAvatarListItemBinding((RelativeLayout) rootView, avatarBorder, avatarView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
