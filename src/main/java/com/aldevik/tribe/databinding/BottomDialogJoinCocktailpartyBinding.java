/*
 * Maps the bottom_dialog_join_cocktailparty layout onto twelve typed fields, among them two
 * buttons, a FrameLayout and an AVLoadingIndicatorView from the com.wang.avi library. inflate
 * builds the tree and passes the root to bind. bind resolves each child by resource ID in
 * declaration order and stops at the first missing view with a NullPointerException naming its
 * field; otherwise it constructs the holder. The root must be a ConstraintLayout, and the holder's
 * references are final once built.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class BottomDialogJoinCocktailpartyBinding implements ViewBinding {
  /**
   * Not public, unlike the children; callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View attendeeListDivider;

  /**
   * The same ID is bound as a LinearLayout in the create-event cover and live-event bindings but
   * as a ConstraintLayout here, so each layout needs the matching view class under it.
   */
  @NonNull
  public final ConstraintLayout attendeeListTopContainer;

  @NonNull
  public final View bg;

  @NonNull
  public final TextView cocktailIntro;

  @NonNull
  public final TextView howCocktailWorks;

  @NonNull
  public final ImageView iconDown;

  @NonNull
  public final AppCompatButton joinParty;

  @NonNull
  public final AppCompatButton notNow;

  @NonNull
  public final FrameLayout tipContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewBottom;

  /**
   * bind's cast requires the view under R.id.waitingView to be an AVLoadingIndicatorView or a
   * subclass.
   */
  @NonNull
  public final AVLoadingIndicatorView waitingView;

  private BottomDialogJoinCocktailpartyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View attendeeListDivider,
      @NonNull ConstraintLayout attendeeListTopContainer, @NonNull View bg,
      @NonNull TextView cocktailIntro, @NonNull TextView howCocktailWorks,
      @NonNull ImageView iconDown, @NonNull AppCompatButton joinParty,
      @NonNull AppCompatButton notNow, @NonNull FrameLayout tipContent, @NonNull TextView title,
      @NonNull View viewBottom, @NonNull AVLoadingIndicatorView waitingView) {
    this.rootView = rootView;
    this.attendeeListDivider = attendeeListDivider;
    this.attendeeListTopContainer = attendeeListTopContainer;
    this.bg = bg;
    this.cocktailIntro = cocktailIntro;
    this.howCocktailWorks = howCocktailWorks;
    this.iconDown = iconDown;
    this.joinParty = joinParty;
    this.notNow = notNow;
    this.tipContent = tipContent;
    this.title = title;
    this.viewBottom = viewBottom;
    this.waitingView = waitingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogJoinCocktailpartyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the addView branch cannot run.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogJoinCocktailpartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, and bind
    // needs that root to search and cast.
    View root = inflater.inflate(R.layout.bottom_dialog_join_cocktailparty, parent, false);
    if (attachToParent) {
      // Runs only when requested; a null parent with attachToParent true fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogJoinCocktailpartyBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view is reported by that name.
    String missingId;
    // Twelve sequential checks share one exit path: a break from any of them leaves missingId
    // holding that check's field name.
    missingId: {
      missingId = "attendeeListDivider";
      View attendeeListDivider = rootView.findViewById(R.id.attendeeListDivider);
      if (attendeeListDivider == null) {
        break missingId;
      }

      missingId = "attendeeListTopContainer";
      ConstraintLayout attendeeListTopContainer =
          rootView.findViewById(R.id.attendeeListTopContainer);
      if (attendeeListTopContainer == null) {
        break missingId;
      }

      missingId = "bg";
      View bg = rootView.findViewById(R.id.bg);
      if (bg == null) {
        break missingId;
      }

      missingId = "cocktailIntro";
      TextView cocktailIntro = rootView.findViewById(R.id.cocktailIntro);
      if (cocktailIntro == null) {
        break missingId;
      }

      missingId = "howCocktailWorks";
      TextView howCocktailWorks = rootView.findViewById(R.id.howCocktailWorks);
      if (howCocktailWorks == null) {
        break missingId;
      }

      missingId = "iconDown";
      ImageView iconDown = rootView.findViewById(R.id.iconDown);
      if (iconDown == null) {
        break missingId;
      }

      missingId = "joinParty";
      AppCompatButton joinParty = rootView.findViewById(R.id.joinParty);
      if (joinParty == null) {
        break missingId;
      }

      missingId = "notNow";
      AppCompatButton notNow = rootView.findViewById(R.id.notNow);
      if (notNow == null) {
        break missingId;
      }

      missingId = "tipContent";
      FrameLayout tipContent = rootView.findViewById(R.id.tipContent);
      if (tipContent == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      missingId = "viewBottom";
      View viewBottom = rootView.findViewById(R.id.viewBottom);
      if (viewBottom == null) {
        break missingId;
      }

      missingId = "waitingView";
      AVLoadingIndicatorView waitingView = rootView.findViewById(R.id.waitingView);
      if (waitingView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null, so the constructor's @NonNull
      // parameters hold.
      return new BottomDialogJoinCocktailpartyBinding((ConstraintLayout) rootView,
          attendeeListDivider, attendeeListTopContainer, bg, cocktailIntro, howCocktailWorks,
          iconDown, joinParty, notNow, tipContent, title, viewBottom, waitingView);
    }
    // For example, a layout lacking R.id.notNow makes this throw Missing required view with ID:
    // notNow, and tipContent, title, viewBottom and waitingView are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
