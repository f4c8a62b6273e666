/*
 * Binds a RelativeLayout avatar cell with three required children: a ConstraintLayout and two
 * ImageViews. Both inflate overloads inflate the layout and then call bind. bind resolves the
 * children by ID and either builds the binding or throws a NullPointerException naming the first
 * missing one.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class AgendaTransitionListItemAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout agendaTransitionListAvatarLayout;

  @NonNull
  public final ImageView avatarModeratorIcon;

  @NonNull
  public final ImageView avatarView;

  /**
   * Called only from bind, once all three lookups have returned non-null views.
   */
  private AgendaTransitionListItemAvatarBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout agendaTransitionListAvatarLayout,
      @NonNull ImageView avatarModeratorIcon, @NonNull ImageView avatarView) {
    this.rootView = rootView;
    this.agendaTransitionListAvatarLayout = agendaTransitionListAvatarLayout;
    this.avatarModeratorIcon = avatarModeratorIcon;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaTransitionListItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaTransitionListItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the RelativeLayout root rather than
    // parent. Attaching happens separately below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.agenda_transition_list_item_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaTransitionListItemAvatarBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "agendaTransitionListAvatarLayout";
      ConstraintLayout agendaTransitionListAvatarLayout = rootView.findViewById(R.id.agenda_transition_list_avatar_layout);
      if (agendaTransitionListAvatarLayout == null) {
        break missingId;
      }

      missingId = "avatarModeratorIcon";
      ImageView avatarModeratorIcon = rootView.findViewById(R.id.avatarModeratorIcon);
      if (avatarModeratorIcon == null) {
        break missingId;
      }

      missingId = "avatarView";
      ImageView avatarView = rootView.findViewById(R.id.avatarView);
      if (avatarView == null) {
        break missingId;
      }

      // The cast to RelativeLayout matches getRoot. A root of another class throws
      // ClassCastException here.
      return new AgendaTransitionListItemAvatarBinding((RelativeLayout) rootView,
          agendaTransitionListAvatarLayout, avatarModeratorIcon, avatarView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
