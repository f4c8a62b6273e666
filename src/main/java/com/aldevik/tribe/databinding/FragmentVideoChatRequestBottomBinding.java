/*
 * Gives typed access to ten views of the fragment_video_chat_request_bottom layout, whose root
 * must be a ConstraintLayout. The inflate overloads build the view tree from that layout and pass
 * it to bind. bind looks up each view by id in a fixed order. It either returns an instance
 * holding all of them or throws, naming the first one it could not find. Once built, the instance
 * only holds references and does no further lookups.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentVideoChatRequestBottomBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View attendeeListDivider;

  @NonNull
  public final ConstraintLayout attendeeListTopContainer;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iconDown;

  @NonNull
  public final EditText messageSendContent;

  @NonNull
  public final Button sendRequest;

  @NonNull
  public final TextView successIcon;

  @NonNull
  public final TextView textCount;

  /**
   * Loading indicator widget from the com.wang.avi library, found by the id waitingView.
   */
  @NonNull
  public final AVLoadingIndicatorView waitingView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentVideoChatRequestBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull View attendeeListDivider, @NonNull ConstraintLayout attendeeListTopContainer,
      @NonNull Button cancel, @NonNull Guideline guideline, @NonNull ImageView iconDown,
      @NonNull EditText messageSendContent, @NonNull Button sendRequest,
      @NonNull TextView successIcon, @NonNull TextView textCount,
      @NonNull AVLoadingIndicatorView waitingView) {
    this.rootView = rootView;
    this.attendeeListDivider = attendeeListDivider;
    this.attendeeListTopContainer = attendeeListTopContainer;
    this.cancel = cancel;
    this.guideline = guideline;
    this.iconDown = iconDown;
    this.messageSendContent = messageSendContent;
    this.sendRequest = sendRequest;
    this.successIcon = successIcon;
    this.textCount = textCount;
    this.waitingView = waitingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoChatRequestBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoChatRequestBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the parent only supplies layout params. Attaching is done separately
    // below, so the returned root is this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_video_chat_request_bottom, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoChatRequestBottomBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Each failed lookup breaks out of this labeled block with missingId still holding that view's
    // name, and only a full set reaches the return inside. For example, if cancel is absent, the
    // first two lookups succeed, missingId becomes "cancel", and the exception message ends in
    // cancel.
    missingId: {
      missingId = "attendeeListDivider";
      View attendeeListDivider = rootView.findViewById(R.id.attendeeListDivider);
      if (attendeeListDivider == null) {
        break missingId;
      }

      missingId = "attendeeListTopContainer";
      ConstraintLayout attendeeListTopContainer = rootView.findViewById(R.id.attendeeListTopContainer);
      if (attendeeListTopContainer == null) {
        break missingId;
      }

      missingId = "cancel";
      Button cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      missingId = "guideline";
      Guideline guideline = rootView.findViewById(R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      missingId = "iconDown";
      ImageView iconDown = rootView.findViewById(R.id.iconDown);
      if (iconDown == null) {
        break missingId;
      }

      missingId = "messageSendContent";
      EditText messageSendContent = rootView.findViewById(R.id.messageSendContent);
      if (messageSendContent == null) {
        break missingId;
      }

      missingId = "sendRequest";
      Button sendRequest = rootView.findViewById(R.id.sendRequest);
      if (sendRequest == null) {
        break missingId;
      }

      missingId = "successIcon";
      TextView successIcon = rootView.findViewById(R.id.successIcon);
      if (successIcon == null) {
        break missingId;
      }

      missingId = "textCount";
      TextView textCount = rootView.findViewById(R.id.textCount);
      if (textCount == null) {
        break missingId;
      }

      missingId = "waitingView";
      AVLoadingIndicatorView waitingView = rootView.findViewById(R.id.waitingView);
      if (waitingView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given root is a ConstraintLayout.
      return new FragmentVideoChatRequestBottomBinding((ConstraintLayout) rootView,
          attendeeListDivider, attendeeListTopContainer, cancel, guideline, iconDown,
          messageSendContent, sendRequest, successIcon, textCount, waitingView);
    }
    // Reached only through a break, so missingId is always set here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
