/*
 * Wraps the chat-thread layout in an object whose fields point at its views, so callers reach each
 * view without looking it up again. Both inflate overloads end in bind. inflate builds the tree
 * from R.layout.activity_chat_single_thread, adds it to a parent if asked, and passes it to bind.
 * bind finds all thirteen required views by ID and only then calls the private constructor. If any
 * view is absent, bind throws instead of returning, so a binding object never holds a null view;
 * getRoot hands back the ConstraintLayout the lookups started from.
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
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.widget.KeyboardDetector;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Fixed after construction: every field is final and set once, and no method reassigns a view.
 */
public final class ActivityChatSingleThreadBinding implements ViewBinding {
  /**
   * The top of the inflated tree; bind fills it by casting its argument to ConstraintLayout, so
   * the layout's root element must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Callers read the public view fields directly; bind found each one under rootView.
   */
  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final LinearLayout chatThreadListContainer;

  @NonNull
  public final KeyboardDetector keyboardDetector;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final ImageView multipleThreadHomeButton;

  @NonNull
  public final ImageView singleChatThreadBackArrow;

  @NonNull
  public final LinearLayout singleChatThreadHeader;

  @NonNull
  public final TextView singleChatThreadUserHeadline;

  @NonNull
  public final ConstraintLayout singleChatThreadUserInfo;

  @NonNull
  public final TextView singleChatThreadUserName;

  @NonNull
  public final ImageView singleChatThreadUserPhoto;

  @NonNull
  public final ImageView supperStarBadge;

  @NonNull
  public final ImageView videoCallBtn;

  private ActivityChatSingleThreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowRight, @NonNull LinearLayout chatThreadListContainer,
      @NonNull KeyboardDetector keyboardDetector, @NonNull AVLoadingIndicatorView loadingIndicator,
      @NonNull ImageView multipleThreadHomeButton, @NonNull ImageView singleChatThreadBackArrow,
      @NonNull LinearLayout singleChatThreadHeader,
      @NonNull TextView singleChatThreadUserHeadline,
      @NonNull ConstraintLayout singleChatThreadUserInfo,
      @NonNull TextView singleChatThreadUserName, @NonNull ImageView singleChatThreadUserPhoto,
      @NonNull ImageView supperStarBadge, @NonNull ImageView videoCallBtn) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.chatThreadListContainer = chatThreadListContainer;
    this.keyboardDetector = keyboardDetector;
    this.loadingIndicator = loadingIndicator;
    this.multipleThreadHomeButton = multipleThreadHomeButton;
    this.singleChatThreadBackArrow = singleChatThreadBackArrow;
    this.singleChatThreadHeader = singleChatThreadHeader;
    this.singleChatThreadUserHeadline = singleChatThreadUserHeadline;
    this.singleChatThreadUserInfo = singleChatThreadUserInfo;
    this.singleChatThreadUserName = singleChatThreadUserName;
    this.singleChatThreadUserPhoto = singleChatThreadUserPhoto;
    this.supperStarBadge = supperStarBadge;
    this.videoCallBtn = videoCallBtn;
  }

  /**
   * Returns the object bind was given, with no new lookup, so repeated calls give the same view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params generated from one, and the caller must add the
   * tree to a hierarchy itself.
   */
  @NonNull
  public static ActivityChatSingleThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSingleThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it. attachToRoot false
    // makes inflate return the layout's own root rather than parent, and bind needs that root for
    // its cast and lookups.
    View root = inflater.inflate(R.layout.activity_chat_single_thread, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    // The tree is attached before bind runs, so it stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere, as long as it holds these IDs and has a
   * ConstraintLayout root.
   */
  @NonNull
  public static ActivityChatSingleThreadBinding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception.
    String missingId;
    // Labeled block: a failed lookup breaks out to the throw below while missingId still holds
    // that view's name; only a pass through every check reaches the return.
    missingId: {
      missingId = "arrowRight";
      // findViewById searches rootView and its descendants. The order of these checks decides
      // which name is reported when several views are missing: if both arrowRight and videoCallBtn
      // are absent, the message names arrowRight.
      ImageView arrowRight = rootView.findViewById(R.id.arrowRight);
      if (arrowRight == null) {
        break missingId;
      }

      missingId = "chatThreadListContainer";
      LinearLayout chatThreadListContainer = rootView.findViewById(R.id.chat_thread_list_container);
      if (chatThreadListContainer == null) {
        break missingId;
      }

      missingId = "keyboardDetector";
      KeyboardDetector keyboardDetector = rootView.findViewById(R.id.keyboardDetector);
      if (keyboardDetector == null) {
        break missingId;
      }

      missingId = "loadingIndicator";
      AVLoadingIndicatorView loadingIndicator = rootView.findViewById(R.id.loadingIndicator);
      if (loadingIndicator == null) {
        break missingId;
      }

      missingId = "multipleThreadHomeButton";
      ImageView multipleThreadHomeButton = rootView.findViewById(R.id.multiple_thread_home_button);
      if (multipleThreadHomeButton == null) {
        break missingId;
      }

      missingId = "singleChatThreadBackArrow";
      ImageView singleChatThreadBackArrow = rootView.findViewById(R.id.single_chat_thread_back_arrow);
      if (singleChatThreadBackArrow == null) {
        break missingId;
      }

      missingId = "singleChatThreadHeader";
      LinearLayout singleChatThreadHeader = rootView.findViewById(R.id.single_chat_thread_header);
      if (singleChatThreadHeader == null) {
        break missingId;
      }

      missingId = "singleChatThreadUserHeadline";
      TextView singleChatThreadUserHeadline = rootView.findViewById(R.id.single_chat_thread_user_headline);
      if (singleChatThreadUserHeadline == null) {
        break missingId;
      }

      missingId = "singleChatThreadUserInfo";
      ConstraintLayout singleChatThreadUserInfo = rootView.findViewById(R.id.single_chat_thread_user_info);
      if (singleChatThreadUserInfo == null) {
        break missingId;
      }

      missingId = "singleChatThreadUserName";
      TextView singleChatThreadUserName = rootView.findViewById(R.id.single_chat_thread_user_name);
      if (singleChatThreadUserName == null) {
        break missingId;
      }

      missingId = "singleChatThreadUserPhoto";
      ImageView singleChatThreadUserPhoto = rootView.findViewById(R.id.single_chat_thread_user_photo);
      if (singleChatThreadUserPhoto == null) {
        break missingId;
      }

      missingId = "supperStarBadge";
      ImageView supperStarBadge = rootView.findViewById(R.id.supperStarBadge);
      if (supperStarBadge == null) {
        break missingId;
      }

      missingId = "videoCallBtn";
      ImageView videoCallBtn = rootView.findViewById(R.id.videoCallBtn);
      if (videoCallBtn == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded; a root of any other type throws
      // ClassCastException here.
      return new ActivityChatSingleThreadBinding((ConstraintLayout) rootView, arrowRight,
          chatThreadListContainer, keyboardDetector, loadingIndicator, multipleThreadHomeButton,
          singleChatThreadBackArrow, singleChatThreadHeader, singleChatThreadUserHeadline,
          singleChatThreadUserInfo, singleChatThreadUserName, singleChatThreadUserPhoto,
          supperStarBadge, videoCallBtn);
    }
    // Reached only through a break. The message uses the field name, not the resource name: a
    // missing R.id.videoCallBtn reports "Missing required view with ID: videoCallBtn".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
