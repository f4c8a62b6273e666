/*
 * Gives typed access to the five required views of the fragment_join_cocktail_card layout,
 * including the app's own AvatarsContainer widget. Each inflate overload inflates the layout
 * detached, attaches the root itself when asked, and passes it to bind. bind resolves each ID in
 * turn and returns an instance only if every view is found; otherwise it throws, naming the first
 * view that was absent.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.widget.AvatarsContainer;

@SuppressWarnings("ALL")
public final class FragmentJoinCocktailCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkInNumber;

  @NonNull
  public final AppCompatButton joinParty;

  @NonNull
  public final TextView roundInfo;

  @NonNull
  public final ImageView sparkChatIntroIcon;

  @NonNull
  public final AvatarsContainer userAvatar;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so the fields
   * never hold null.
   */
  private FragmentJoinCocktailCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkInNumber, @NonNull AppCompatButton joinParty,
      @NonNull TextView roundInfo, @NonNull ImageView sparkChatIntroIcon,
      @NonNull AvatarsContainer userAvatar) {
    this.rootView = rootView;
    this.checkInNumber = checkInNumber;
    this.joinParty = joinParty;
    this.roundInfo = roundInfo;
    this.sparkChatIntroIcon = sparkChatIntroIcon;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinCocktailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinCocktailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_join_cocktail_card, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinCocktailCardBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field for the error message.
    String missingId;
    missingId: {
      missingId = "checkInNumber";
      // Here the resource IDs match the field names exactly, so the error message also matches the
      // layout's ID; with joinParty absent it reads "Missing required view with ID: joinParty".
      TextView checkInNumber = rootView.findViewById(R.id.checkInNumber);
      if (checkInNumber == null) {
        break missingId;
      }

      missingId = "joinParty";
      AppCompatButton joinParty = rootView.findViewById(R.id.joinParty);
      if (joinParty == null) {
        break missingId;
      }

      missingId = "roundInfo";
      TextView roundInfo = rootView.findViewById(R.id.roundInfo);
      if (roundInfo == null) {
        break missingId;
      }

      missingId = "sparkChatIntroIcon";
      ImageView sparkChatIntroIcon = rootView.findViewById(R.id.sparkChatIntroIcon);
      if (sparkChatIntroIcon == null) {
        break missingId;
      }

      missingId = "userAvatar";
      AvatarsContainer userAvatar = rootView.findViewById(R.id.userAvatar);
      if (userAvatar == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout, so the layout's top element must be one or this
      // throws ClassCastException.
      return new FragmentJoinCocktailCardBinding((ConstraintLayout) rootView, checkInNumber,
          joinParty, roundInfo, sparkChatIntroIcon, userAvatar);
    }
    // Only the first missing view is reported; the lookups after it never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
