/*
 * Binds the fragment_talk_sponsor_list layout to a holder of typed references to its
 * ConstraintLayout root and eight child views. The children include a Guideline and a divider
 * typed as plain View. The inflate overloads inflate the layout with the inflater's attach flag
 * off, add it to the parent when asked, and delegate to bind. bind finds each child by id in field
 * order and stops with a NullPointerException naming the first missing one. Otherwise it builds
 * the holder, whose fields are set once and never change.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentTalkSponsorListBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, the root here is a ConstraintLayout, so bind casts
   * to that type and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout talkSponsorListContainer;

  /**
   * Typed as plain View, so bind accepts any view class under talkSponsorListDivider and only
   * checks that it exists.
   */
  @NonNull
  public final View talkSponsorListDivider;

  /**
   * A Guideline is a ConstraintLayout helper view. It must still be present under this id for bind
   * to succeed.
   */
  @NonNull
  public final Guideline talkSponsorListGuideline;

  @NonNull
  public final AVLoadingIndicatorView talkSponsorListLoadingIndicator;

  @NonNull
  public final TextView talkSponsorListSheetTitle;

  @NonNull
  public final LottieAnimationView talkSponsorListStarOverlay;

  @NonNull
  public final ImageView talkSponsorListSwipeDown;

  @NonNull
  public final RecyclerView talkSponsorListView;

  /**
   * The parameters must arrive in this order; bind passes them positionally, and the compiler does
   * not check same-typed neighbors.
   */
  private FragmentTalkSponsorListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout talkSponsorListContainer, @NonNull View talkSponsorListDivider,
      @NonNull Guideline talkSponsorListGuideline,
      @NonNull AVLoadingIndicatorView talkSponsorListLoadingIndicator,
      @NonNull TextView talkSponsorListSheetTitle,
      @NonNull LottieAnimationView talkSponsorListStarOverlay,
      @NonNull ImageView talkSponsorListSwipeDown, @NonNull RecyclerView talkSponsorListView) {
    this.rootView = rootView;
    this.talkSponsorListContainer = talkSponsorListContainer;
    this.talkSponsorListDivider = talkSponsorListDivider;
    this.talkSponsorListGuideline = talkSponsorListGuideline;
    this.talkSponsorListLoadingIndicator = talkSponsorListLoadingIndicator;
    this.talkSponsorListSheetTitle = talkSponsorListSheetTitle;
    this.talkSponsorListStarOverlay = talkSponsorListStarOverlay;
    this.talkSponsorListSwipeDown = talkSponsorListSwipeDown;
    this.talkSponsorListView = talkSponsorListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTalkSponsorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTalkSponsorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent, if given, only supplies layout params, and
    // attaching happens through addView below.
    View root = inflater.inflate(R.layout.fragment_talk_sponsor_list, parent, false);
    // Requires a non-null parent when true; addView on a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalkSponsorListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    missingId: {
      // Each id must match this layout, or the lookup returns null and bind throws.
      id = R.id.talkSponsorListContainer;
      missingId = "talkSponsorListContainer";
      LinearLayout talkSponsorListContainer = rootView.findViewById(id);
      if (talkSponsorListContainer == null) {
        break missingId;
      }

      id = R.id.talkSponsorListDivider;
      missingId = "talkSponsorListDivider";
      // Assigned as View, so no cast can fail for this lookup; only a null result stops bind here.
      View talkSponsorListDivider = rootView.findViewById(id);
      if (talkSponsorListDivider == null) {
        break missingId;
      }

      id = R.id.talkSponsorListGuideline;
      missingId = "talkSponsorListGuideline";
      Guideline talkSponsorListGuideline = rootView.findViewById(id);
      if (talkSponsorListGuideline == null) {
        break missingId;
      }

      id = R.id.talkSponsorListLoadingIndicator;
      missingId = "talkSponsorListLoadingIndicator";
      // Example: if talkSponsorListLoadingIndicator is absent, the container, divider and
      // guideline are found first. The break then reports talkSponsorListLoadingIndicator, and the
      // last four views are not searched.
      AVLoadingIndicatorView talkSponsorListLoadingIndicator = rootView.findViewById(id);
      if (talkSponsorListLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.talkSponsorListSheetTitle;
      missingId = "talkSponsorListSheetTitle";
      TextView talkSponsorListSheetTitle = rootView.findViewById(id);
      if (talkSponsorListSheetTitle == null) {
        break missingId;
      }

      id = R.id.talkSponsorListStarOverlay;
      missingId = "talkSponsorListStarOverlay";
      LottieAnimationView talkSponsorListStarOverlay = rootView.findViewById(id);
      if (talkSponsorListStarOverlay == null) {
        break missingId;
      }

      id = R.id.talkSponsorListSwipeDown;
      missingId = "talkSponsorListSwipeDown";
      ImageView talkSponsorListSwipeDown = rootView.findViewById(id);
      if (talkSponsorListSwipeDown == null) {
        break missingId;
      }

      id = R.id.talkSponsorListView;
      missingId = "talkSponsorListView";
      RecyclerView talkSponsorListView = rootView.findViewById(id);
      if (talkSponsorListView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after all lookups, so a root of another type throws
      // ClassCastException only here.
      return new FragmentTalkSponsorListBinding((ConstraintLayout) rootView,
          talkSponsorListContainer, talkSponsorListDivider, talkSponsorListGuideline,
          talkSponsorListLoadingIndicator, talkSponsorListSheetTitle, talkSponsorListStarOverlay,
          talkSponsorListSwipeDown, talkSponsorListView);
    }
    // Reached only by a break. missingId names the field, not the numeric id used for the lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
