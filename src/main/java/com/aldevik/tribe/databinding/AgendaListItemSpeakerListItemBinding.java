/*
 * Binds a row whose root is a ConstraintLayout holding a nested ConstraintLayout, three ImageViews
 * and two TextViews. The inflate methods create the row and delegate to bind. bind resolves the
 * six children by ID in a fixed order and then constructs the instance, or throws a
 * NullPointerException naming the first child not found.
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

public final class AgendaListItemSpeakerListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout under the root, separate from rootView itself. It is looked up by
   * R.id.agenda_transition_list_avatar_layout, the same ID that
   * AgendaTransitionListItemAvatarBinding uses.
   */
  @NonNull
  public final ConstraintLayout agendaTransitionListAvatarLayout;

  @NonNull
  public final ImageView avatarModeratorIcon;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView superStarBadge;

  @NonNull
  public final TextView title;

  private AgendaListItemSpeakerListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agendaTransitionListAvatarLayout,
      @NonNull ImageView avatarModeratorIcon, @NonNull ImageView avatarView, @NonNull TextView name,
      @NonNull ImageView superStarBadge, @NonNull TextView title) {
    this.rootView = rootView;
    this.agendaTransitionListAvatarLayout = agendaTransitionListAvatarLayout;
    this.avatarModeratorIcon = avatarModeratorIcon;
    this.avatarView = avatarView;
    this.name = name;
    this.superStarBadge = superStarBadge;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaListItemSpeakerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation but is added to only when attachToParent is
   * true, and in that case it must be non-null.
   */
  @NonNull
  public static AgendaListItemSpeakerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.agenda_list_item_speaker_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaListItemSpeakerListItemBinding bind(@NonNull View rootView) {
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

      missingId = "name";
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      missingId = "superStarBadge";
      ImageView superStarBadge = rootView.findViewById(R.id.superStarBadge);
      if (superStarBadge == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so this binding cannot wrap a root of any other
      // class.
      return new AgendaListItemSpeakerListItemBinding((ConstraintLayout) rootView,
          agendaTransitionListAvatarLayout, avatarModeratorIcon, avatarView, name, superStarBadge,
          title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
