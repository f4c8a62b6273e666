/*
 * Gives typed access to the spark_chat_group_role_bottomsheet layout, whose root is a
 * ConstraintLayout. Its thirteen descendant views are a loading indicator, a guideline, cancel and
 * confirm buttons, a container, a title, a swipe-down image, and two sets of option views named A
 * and B, each set made of a container, a text and a check image. inflate builds the layout and
 * hands its root to bind. bind resolves the views by ID in the order the fields are declared and
 * throws on the first absent one. The private constructor stores every reference once, so callers
 * reach the views only through a fully resolved binding.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class SparkChatGroupRoleBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the third-party AVLoadingIndicatorView, so the layout's view with this ID must be
   * that class or a subclass; otherwise the assignment in bind fails with ClassCastException,
   * because findViewById's generic result is cast there.
   */
  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  /**
   * The Guideline is a required view like any other, so removing it from the layout makes bind
   * throw even though no other field depends on it.
   */
  @NonNull
  public final Guideline sparkChatGroupRoleBottomsheetGuideline;

  @NonNull
  public final Button sparkChatGroupRoleCancelButton;

  @NonNull
  public final Button sparkChatGroupRoleConfirmButton;

  @NonNull
  public final LinearLayout sparkChatGroupRoleContainer;

  /**
   * The A and B option views are separate fields, not a collection; code that treats the two
   * options alike must name each check image, container and text on its own.
   */
  @NonNull
  public final ImageView sparkChatGroupRoleOptionACheck;

  @NonNull
  public final LinearLayout sparkChatGroupRoleOptionAContainer;

  @NonNull
  public final TextView sparkChatGroupRoleOptionAText;

  @NonNull
  public final ImageView sparkChatGroupRoleOptionBCheck;

  @NonNull
  public final LinearLayout sparkChatGroupRoleOptionBContainer;

  @NonNull
  public final TextView sparkChatGroupRoleOptionBText;

  @NonNull
  public final ImageView sparkChatGroupRoleSwipeDown;

  @NonNull
  public final TextView sparkChatGroupRoleTitle;

  /**
   * Private, so the only way to get an instance is through bind, after each of the thirteen
   * arguments has been checked non-null there.
   */
  private SparkChatGroupRoleBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AVLoadingIndicatorView loadingIndicator,
      @NonNull Guideline sparkChatGroupRoleBottomsheetGuideline,
      @NonNull Button sparkChatGroupRoleCancelButton,
      @NonNull Button sparkChatGroupRoleConfirmButton,
      @NonNull LinearLayout sparkChatGroupRoleContainer,
      @NonNull ImageView sparkChatGroupRoleOptionACheck,
      @NonNull LinearLayout sparkChatGroupRoleOptionAContainer,
      @NonNull TextView sparkChatGroupRoleOptionAText,
      @NonNull ImageView sparkChatGroupRoleOptionBCheck,
      @NonNull LinearLayout sparkChatGroupRoleOptionBContainer,
      @NonNull TextView sparkChatGroupRoleOptionBText, @NonNull ImageView sparkChatGroupRoleSwipeDown,
      @NonNull TextView sparkChatGroupRoleTitle) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.sparkChatGroupRoleBottomsheetGuideline = sparkChatGroupRoleBottomsheetGuideline;
    this.sparkChatGroupRoleCancelButton = sparkChatGroupRoleCancelButton;
    this.sparkChatGroupRoleConfirmButton = sparkChatGroupRoleConfirmButton;
    this.sparkChatGroupRoleContainer = sparkChatGroupRoleContainer;
    this.sparkChatGroupRoleOptionACheck = sparkChatGroupRoleOptionACheck;
    this.sparkChatGroupRoleOptionAContainer = sparkChatGroupRoleOptionAContainer;
    this.sparkChatGroupRoleOptionAText = sparkChatGroupRoleOptionAText;
    this.sparkChatGroupRoleOptionBCheck = sparkChatGroupRoleOptionBCheck;
    this.sparkChatGroupRoleOptionBContainer = sparkChatGroupRoleOptionBContainer;
    this.sparkChatGroupRoleOptionBText = sparkChatGroupRoleOptionBText;
    this.sparkChatGroupRoleSwipeDown = sparkChatGroupRoleSwipeDown;
    this.sparkChatGroupRoleTitle = sparkChatGroupRoleTitle;
  }

  /**
   * The return type narrows ViewBinding's View to ConstraintLayout, so callers can use
   * ConstraintLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SparkChatGroupRoleBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater drops the root's layout params from the XML and the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SparkChatGroupRoleBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create layout params for the root; addView
    // below does the attaching, and attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.spark_chat_group_role_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SparkChatGroupRoleBottomsheetBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's name in missingId.
    String missingId;
    missingId: {
      // The message names the Java field, not the resource. A missing R.id.loadingIndicator is
      // reported as "loadingIndicator".
      missingId = "loadingIndicator";
      AVLoadingIndicatorView loadingIndicator = rootView.findViewById(R.id.loadingIndicator);
      if (loadingIndicator == null) {
        break missingId;
      }

      missingId = "sparkChatGroupRoleBottomsheetGuideline";
      Guideline sparkChatGroupRoleBottomsheetGuideline =
          rootView.findViewById(R.id.sparkChatGroupRoleBottomsheetGuideline);
      if (sparkChatGroupRoleBottomsheetGuideline == null) {
        break missingId;
      }

      missingId = "sparkChatGroupRoleCancelButton";
      Button sparkChatGroupRoleCancelButton =
          rootView.findViewById(R.id.sparkChatGroupRoleCancelButton);
      if (sparkChatGroupRoleCancelButton == null) {
        break missingId;
      }

      missingId = "sparkChatGroupRoleConfirmButton";
      Button sparkChatGroupRoleConfirmButton =
          rootView.findViewById(R.id.sparkChatGroupRoleConfirmButton);
      if (sparkChatGroupRoleConfirmButton == null) {
        break missingId;
      }

      missingId = "sparkChatGroupRoleContainer";
      LinearLayout sparkChatGroupRoleContainer =
          rootView.findViewById(R.id.sparkChatGroupRoleContainer);
      if (sparkChatGroupRoleContainer == null) {
        break missingId;
      }

      missingId = "sparkChatGroupRoleOptionACheck";
      ImageView sparkChatGroupRoleOptionACheck =
          rootView.findViewById(R.id.sparkChatGroupRoleOptionACheck);
      if (sparkChatGroupRoleOptionACheck == null) {
        break missingId;
      }

      missingId = "sparkChatGroupRoleOptionAContainer";
      LinearLayout sparkChatGroupRoleOptionAContainer =
          rootView.findViewById(R.id.sparkChatGroupRoleOptionAContainer);
      if (sparkChatGroupRoleOptionAContainer == null) {
        break missingId;
      }

      missingId = "sparkChatGroupRoleOptionAText";
      TextView sparkChatGroupRoleOptionAText =
          rootView.findViewById(R.id.sparkChatGroupRoleOptionAText);
      if (sparkChatGroupRoleOptionAText == null) {
        break missingId;
      }

      missingId = "sparkChatGroupRoleOptionBCheck";
      ImageView sparkChatGroupRoleOptionBCheck =
          rootView.findViewById(R.id.sparkChatGroupRoleOptionBCheck);
      if (sparkChatGroupRoleOptionBCheck == null) {
        break missingId;
      }

      missingId = "sparkChatGroupRoleOptionBContainer";
      LinearLayout sparkChatGroupRoleOptionBContainer =
          rootView.findViewById(R.id.sparkChatGroupRoleOptionBContainer);
      if (sparkChatGroupRoleOptionBContainer == null) {
        break missingId;
      }

      missingId = "sparkChatGroupRoleOptionBText";
      TextView sparkChatGroupRoleOptionBText =
          rootView.findViewById(R.id.sparkChatGroupRoleOptionBText);
      if (sparkChatGroupRoleOptionBText == null) {
        break missingId;
      }

      missingId = "sparkChatGroupRoleSwipeDown";
      ImageView sparkChatGroupRoleSwipeDown =
          rootView.findViewById(R.id.sparkChatGroupRoleSwipeDown);
      if (sparkChatGroupRoleSwipeDown == null) {
        break missingId;
      }

      missingId = "sparkChatGroupRoleTitle";
      TextView sparkChatGroupRoleTitle = rootView.findViewById(R.id.sparkChatGroupRoleTitle);
      if (sparkChatGroupRoleTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root is another type fails here with
      // ClassCastException even after all thirteen lookups succeed.
      return new SparkChatGroupRoleBottomsheetBinding((ConstraintLayout) rootView, loadingIndicator,
          sparkChatGroupRoleBottomsheetGuideline, sparkChatGroupRoleCancelButton,
          sparkChatGroupRoleConfirmButton, sparkChatGroupRoleContainer,
          sparkChatGroupRoleOptionACheck, sparkChatGroupRoleOptionAContainer,
          sparkChatGroupRoleOptionAText, sparkChatGroupRoleOptionBCheck,
          sparkChatGroupRoleOptionBContainer, sparkChatGroupRoleOptionBText,
          sparkChatGroupRoleSwipeDown, sparkChatGroupRoleTitle);
    }
    // Example: if sparkChatGroupRoleOptionBText and sparkChatGroupRoleTitle are both absent, the
    // eleventh lookup exits the block, the swipe-down image and the title are never searched, and
    // the message ends in "sparkChatGroupRoleOptionBText".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
