/*
 * Wraps the create-event host screen inside a ConstraintLayout root. It holds a ViewPager2 with
 * two page indicator images, left and right action controls, a loading spinner and a guideline.
 * inflate builds the tree, and bind resolves the seven views by id in a fixed order. bind returns
 * a binding of final fields or throws with the name of the first absent view.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class CreateEventFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView leftActionButton;

  @NonNull
  public final ImageView pager1Indicator;

  @NonNull
  public final ImageView pager2Indicator;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final AVLoadingIndicatorView spinLoader;

  @NonNull
  public final ViewPager2 viewPager;

  private CreateEventFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline3, @NonNull ImageView leftActionButton,
      @NonNull ImageView pager1Indicator, @NonNull ImageView pager2Indicator,
      @NonNull Button rightButton, @NonNull AVLoadingIndicatorView spinLoader,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.guideline3 = guideline3;
    this.leftActionButton = leftActionButton;
    this.pager1Indicator = pager1Indicator;
    this.pager2Indicator = pager2Indicator;
    this.rightButton = rightButton;
    this.spinLoader = spinLoader;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateEventFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateEventFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation; the optional addView below attaches the finished
    // root. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.create_event_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateEventFragmentBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is reassigned before each lookup, so a break carries the name of the view that
    // failed.
    missingId: {
      missingId = "guideline3";
      Guideline guideline3 = rootView.findViewById(R.id.guideline3);
      if (guideline3 == null) {
        break missingId;
      }

      missingId = "leftActionButton";
      ImageView leftActionButton = rootView.findViewById(R.id.leftActionButton);
      if (leftActionButton == null) {
        break missingId;
      }

      missingId = "pager1Indicator";
      ImageView pager1Indicator = rootView.findViewById(R.id.pager1Indicator);
      if (pager1Indicator == null) {
        break missingId;
      }

      missingId = "pager2Indicator";
      ImageView pager2Indicator = rootView.findViewById(R.id.pager2Indicator);
      if (pager2Indicator == null) {
        break missingId;
      }

      missingId = "rightButton";
      Button rightButton = rootView.findViewById(R.id.rightButton);
      if (rightButton == null) {
        break missingId;
      }

      // The message uses the field name spinLoader while the lookup uses R.id.spin_loader, so an
      // error for this view names the field rather than the resource id.
      missingId = "spinLoader";
      AVLoadingIndicatorView spinLoader = rootView.findViewById(R.id.spin_loader);
      if (spinLoader == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager2 viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CreateEventFragmentBinding((ConstraintLayout) rootView, guideline3,
          leftActionButton, pager1Indicator, pager2Indicator, rightButton, spinLoader, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
