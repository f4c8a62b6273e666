/*
 * Binds the reply preview layout: a close icon, a user icon, and three AppCompatTextViews for
 * content, reply text and user name, all under a ConstraintLayout root. inflate creates the tree
 * from R.layout.replayitem, attaches it only on request, and calls bind. bind looks up the five
 * views by id in declaration order and throws a NullPointerException naming the first one it
 * misses, before any cast of the root is attempted.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ReplayitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView replyClose;

  @NonNull
  public final ImageView replyUserIcon;

  @NonNull
  public final AppCompatTextView textContent;

  @NonNull
  public final AppCompatTextView textReply;

  @NonNull
  public final AppCompatTextView textUserName;

  private ReplayitemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView replyClose,
      @NonNull ImageView replyUserIcon, @NonNull AppCompatTextView textContent,
      @NonNull AppCompatTextView textReply, @NonNull AppCompatTextView textUserName) {
    this.rootView = rootView;
    this.replyClose = replyClose;
    this.replyUserIcon = replyUserIcon;
    this.textContent = textContent;
    this.textReply = textReply;
    this.textUserName = textUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplayitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent only provides layout params. The addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.replayitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplayitemBinding bind(@NonNull View rootView) {
    int id;
    String missingView;
    // missingView is set before each findViewById, so a missing R.id.text_reply produces the
    // message "Missing required view with ID: textReply".
    missingId: {
      id = R.id.replyClose;
      missingView = "replyClose";
      ImageView replyClose = rootView.findViewById(id);
      if (replyClose == null) {
        break missingId;
      }

      id = R.id.replyUserIcon;
      missingView = "replyUserIcon";
      ImageView replyUserIcon = rootView.findViewById(id);
      if (replyUserIcon == null) {
        break missingId;
      }

      id = R.id.textContent;
      missingView = "textContent";
      AppCompatTextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_reply;
      missingView = "textReply";
      AppCompatTextView textReply = rootView.findViewById(id);
      if (textReply == null) {
        break missingId;
      }

      id = R.id.textUserName;
      missingView = "textUserName";
      AppCompatTextView textUserName = rootView.findViewById(id);
      if (textUserName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all five views were found. A root of any
      // other type throws ClassCastException here.
      return new ReplayitemBinding((ConstraintLayout) rootView, replyClose, replyUserIcon,
          textContent, textReply, textUserName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
