/*
 * Binds ten children of one inflated layout under a ConstraintLayout root: a top container, two
 * AppCompatButtons, a Guideline, two ImageViews, two TextViews, a plain View and a loading
 * indicator. inflate builds the hierarchy and hands it to bind. bind finds each child by id in a
 * fixed order and either constructs the binding or throws naming the first view it could not find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentCreateEventSuccessBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout attendeeListTopContainer;

  @NonNull
  public final AppCompatButton copyLink;

  /**
   * The Guideline is looked up like the other views, so a layout without it under R.id.guideline
   * fails to bind just as it would for a visible view.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iconDown;

  @NonNull
  public final TextView pagerIsPublished;

  @NonNull
  public final AppCompatButton shareEvent;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final TextView successTip;

  /**
   * This field is typed as a plain View, so any view type under R.id.viewBottom satisfies the
   * lookup.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final AVLoadingIndicatorView waitingView;

  private FragmentCreateEventSuccessBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout attendeeListTopContainer, @NonNull AppCompatButton copyLink,
      @NonNull Guideline guideline, @NonNull ImageView iconDown,
      @NonNull TextView pagerIsPublished, @NonNull AppCompatButton shareEvent,
      @NonNull ImageView successIcon, @NonNull TextView successTip, @NonNull View viewBottom,
      @NonNull AVLoadingIndicatorView waitingView) {
    this.rootView = rootView;
    this.attendeeListTopContainer = attendeeListTopContainer;
    this.copyLink = copyLink;
    this.guideline = guideline;
    this.iconDown = iconDown;
    this.pagerIsPublished = pagerIsPublished;
    this.shareEvent = shareEvent;
    this.successIcon = successIcon;
    this.successTip = successTip;
    this.viewBottom = viewBottom;
    this.waitingView = waitingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateEventSuccessBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateEventSuccessBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned root is the inflated view. It is added to
    // parent only when asked, and a null parent then makes addView throw.
    View root = inflater.inflate(R.layout.fragment_create_event_success_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateEventSuccessBottomBinding bind(@NonNull View rootView) {
    int id;
    String idName;
    // Each step records id and idName first so a break names the failing view. For example, if
    // only the guideline is absent, attendeeListTopContainer and copyLink are found and the
    // message ends with "guideline".
    missingId: {
      id = R.id.attendeeListTopContainer;
      idName = "attendeeListTopContainer";
      ConstraintLayout attendeeListTopContainer = rootView.findViewById(id);
      if (attendeeListTopContainer == null) {
        break missingId;
      }

      id = R.id.copyLink;
      idName = "copyLink";
      AppCompatButton copyLink = rootView.findViewById(id);
      if (copyLink == null) {
        break missingId;
      }

      id = R.id.guideline;
      idName = "guideline";
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iconDown;
      idName = "iconDown";
      ImageView iconDown = rootView.findViewById(id);
      if (iconDown == null) {
        break missingId;
      }

      id = R.id.pagerIsPublished;
      idName = "pagerIsPublished";
      TextView pagerIsPublished = rootView.findViewById(id);
      if (pagerIsPublished == null) {
        break missingId;
      }

      id = R.id.shareEvent;
      idName = "shareEvent";
      AppCompatButton shareEvent = rootView.findViewById(id);
      if (shareEvent == null) {
        break missingId;
      }

      id = R.id.successIcon;
      idName = "successIcon";
      ImageView successIcon = rootView.findViewById(id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.successTip;
      idName = "successTip";
      TextView successTip = rootView.findViewById(id);
      if (successTip == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      idName = "viewBottom";
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      // The resource id waiting_view is reported under the field name "waitingView" if it is not
      // found.
      id = R.id.waiting_view;
      idName = "waitingView";
      AVLoadingIndicatorView waitingView = rootView.findViewById(id);
      if (waitingView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException after all
      // ten lookups succeed.
      return new FragmentCreateEventSuccessBottomBinding((ConstraintLayout) rootView,
          attendeeListTopContainer, copyLink, guideline, iconDown, pagerIsPublished, shareEvent,
          successIcon, successTip, viewBottom, waitingView);
    }
    // This line is reached only through a break, so it reports just the first of the ten lookups
    // that returned null, even if later ones would also fail.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
