/*
 * Gives typed access to the fourteen child views of the talk_comment_list_item layout, whose root
 * is a FrameLayout. Both inflate overloads end in bind, which resolves each child by resource ID
 * in a fixed order. If every view is found, bind hands them all to the private constructor. If one
 * is missing, it throws a NullPointerException naming it. The fields are final, so callers read
 * views from the binding instead of searching the tree again.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * concrete layout type.
 */
public final class TalkCommentListItemBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Suffixed and unsuffixed fields, such as talkCommentContainer and talkCommentContainer2, come
   * from distinct IDs. Each pair therefore holds two separate views, not one view under two names.
   */
  @NonNull
  public final ConstraintLayout layoutReply2;

  @NonNull
  public final TextView replyTalkCommentUserComment;

  @NonNull
  public final TextView replyTalkCommentUserComment2;

  /**
   * Resolved by R.id.superStarBadge, the same ID that UserListItemBinding looks up. Each bind
   * searches only the tree it is given, so the two bindings do not interfere.
   */
  @NonNull
  public final ImageView superStarBadge;

  @NonNull
  public final ConstraintLayout talkCommentContainer;

  @NonNull
  public final ConstraintLayout talkCommentContainer2;

  @NonNull
  public final ImageView talkCommentProfilePhoto;

  @NonNull
  public final ImageView talkCommentProfilePhoto2;

  @NonNull
  public final TextView talkCommentUserComment;

  @NonNull
  public final TextView talkCommentUserComment2;

  @NonNull
  public final TextView talkCommentUserHeadline;

  @NonNull
  public final TextView talkCommentUserName;

  @NonNull
  public final ImageView talkerWhetherSpeaker;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The argument order must match the call at the end of bind.
   */
  private TalkCommentListItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ConstraintLayout layoutReply2,
      @NonNull TextView replyTalkCommentUserComment, @NonNull TextView replyTalkCommentUserComment2,
      @NonNull ImageView superStarBadge, @NonNull ConstraintLayout talkCommentContainer,
      @NonNull ConstraintLayout talkCommentContainer2, @NonNull ImageView talkCommentProfilePhoto,
      @NonNull ImageView talkCommentProfilePhoto2, @NonNull TextView talkCommentUserComment,
      @NonNull TextView talkCommentUserComment2, @NonNull TextView talkCommentUserHeadline,
      @NonNull TextView talkCommentUserName, @NonNull ImageView talkerWhetherSpeaker) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.layoutReply2 = layoutReply2;
    this.replyTalkCommentUserComment = replyTalkCommentUserComment;
    this.replyTalkCommentUserComment2 = replyTalkCommentUserComment2;
    this.superStarBadge = superStarBadge;
    this.talkCommentContainer = talkCommentContainer;
    this.talkCommentContainer2 = talkCommentContainer2;
    this.talkCommentProfilePhoto = talkCommentProfilePhoto;
    this.talkCommentProfilePhoto2 = talkCommentProfilePhoto2;
    this.talkCommentUserComment = talkCommentUserComment;
    this.talkCommentUserComment2 = talkCommentUserComment2;
    this.talkCommentUserHeadline = talkCommentUserHeadline;
    this.talkCommentUserName = talkCommentUserName;
    this.talkerWhetherSpeaker = talkerWhetherSpeaker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no container to build layout parameters from, and the
   * returned root stays detached.
   */
  @NonNull
  public static TalkCommentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot set to false and then adds the view itself. This means bind always
   * receives the layout root rather than the parent, which inflate would return when attaching.
   * Passing attachToParent as true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static TalkCommentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.talk_comment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds these IDs, not only one produced by inflate here. Each call
   * repeats all fourteen lookups.
   */
  @NonNull
  public static TalkCommentListItemBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name so a missing one can be reported below.
    String missingId;
    // A break skips the return and jumps to the throw, so only the first failing lookup in this
    // order is reported and later views go unchecked. For example, if both layoutReply2 and
    // superStarBadge are absent, the message names layoutReply2.
    missingId: {
      // The recorded name is the Java field name, not the resource name, so the message says
      // flContainer even though the ID is fl_container.
      missingId = "flContainer";
      FrameLayout flContainer = rootView.findViewById(R.id.fl_container);
      if (flContainer == null) {
        break missingId;
      }

      missingId = "layoutReply2";
      ConstraintLayout layoutReply2 = rootView.findViewById(R.id.layoutReply2);
      if (layoutReply2 == null) {
        break missingId;
      }

      missingId = "replyTalkCommentUserComment";
      TextView replyTalkCommentUserComment = rootView.findViewById(R.id.reply_talk_comment_user_comment);
      if (replyTalkCommentUserComment == null) {
        break missingId;
      }

      missingId = "replyTalkCommentUserComment2";
      TextView replyTalkCommentUserComment2 = rootView.findViewById(R.id.reply_talk_comment_user_comment2);
      if (replyTalkCommentUserComment2 == null) {
        break missingId;
      }

      missingId = "superStarBadge";
      ImageView superStarBadge = rootView.findViewById(R.id.superStarBadge);
      if (superStarBadge == null) {
        break missingId;
      }

      missingId = "talkCommentContainer";
      ConstraintLayout talkCommentContainer = rootView.findViewById(R.id.talk_comment_container);
      if (talkCommentContainer == null) {
        break missingId;
      }

      missingId = "talkCommentContainer2";
      ConstraintLayout talkCommentContainer2 = rootView.findViewById(R.id.talk_comment_container2);
      if (talkCommentContainer2 == null) {
        break missingId;
      }

      missingId = "talkCommentProfilePhoto";
      ImageView talkCommentProfilePhoto = rootView.findViewById(R.id.talk_comment_profile_photo);
      if (talkCommentProfilePhoto == null) {
        break missingId;
      }

      missingId = "talkCommentProfilePhoto2";
      ImageView talkCommentProfilePhoto2 = rootView.findViewById(R.id.talk_comment_profile_photo2);
      if (talkCommentProfilePhoto2 == null) {
        break missingId;
      }

      missingId = "talkCommentUserComment";
      TextView talkCommentUserComment = rootView.findViewById(R.id.talk_comment_user_comment);
      if (talkCommentUserComment == null) {
        break missingId;
      }

      missingId = "talkCommentUserComment2";
      TextView talkCommentUserComment2 = rootView.findViewById(R.id.talk_comment_user_comment2);
      if (talkCommentUserComment2 == null) {
        break missingId;
      }

      missingId = "talkCommentUserHeadline";
      TextView talkCommentUserHeadline = rootView.findViewById(R.id.talk_comment_user_headline);
      if (talkCommentUserHeadline == null) {
        break missingId;
      }

      missingId = "talkCommentUserName";
      TextView talkCommentUserName = rootView.findViewById(R.id.talk_comment_user_name);
      if (talkCommentUserName == null) {
        break missingId;
      }

      missingId = "talkerWhetherSpeaker";
      ImageView talkerWhetherSpeaker = rootView.findViewById(R.id.talker_whether_speaker);
      if (talkerWhetherSpeaker == null) {
        break missingId;
      }

      // The cast requires the given root to be a FrameLayout. Any other root type throws
      // ClassCastException here, but only after all fourteen lookups have succeeded.
      return new TalkCommentListItemBinding((FrameLayout) rootView, flContainer, layoutReply2,
          replyTalkCommentUserComment, replyTalkCommentUserComment2, superStarBadge,
          talkCommentContainer, talkCommentContainer2, talkCommentProfilePhoto,
          talkCommentProfilePhoto2, talkCommentUserComment, talkCommentUserComment2,
          talkCommentUserHeadline, talkCommentUserName, talkerWhetherSpeaker);
    }
    // Reached only through a break, when missingId holds the name assigned just before the failed
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
