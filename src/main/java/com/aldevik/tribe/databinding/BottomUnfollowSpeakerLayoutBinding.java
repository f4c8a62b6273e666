/*
 * Holds direct, typed references to the views of the bottom_unfollow_speaker_layout resource, so
 * callers use fields instead of searching by id. Either inflate overload builds the view tree from
 * that layout and hands its root to bind. bind looks up eleven child ids in a fixed order and
 * passes them to the private constructor. bind can also be called alone on a tree inflated
 * elsewhere. Every field is final and points into the tree returned by getRoot.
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
import com.aldevik.tribe.widget.CheckableTextView;
import com.aldevik.tribe.widget.SuperTextView;

public final class BottomUnfollowSpeakerLayoutBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind stores the very view it was given, cast to ConstraintLayout, so a
   * tree with another root type fails in bind rather than later.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  /**
   * A ConstraintLayout found by id. It is a different object from rootView unless the root itself
   * carries bottom_sheet, since findViewById also checks the view it is called on.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatButton btnSpeakerDisconnect;

  @NonNull
  public final View followDivider;

  @NonNull
  public final TextView speakerBio;

  @NonNull
  public final TextView speakerHeadline;

  @NonNull
  public final TextView speakerName;

  @NonNull
  public final ImageView speakerPhoto;

  @NonNull
  public final ImageView superStarBadge;

  @NonNull
  public final CheckableTextView textFollow;

  @NonNull
  public final SuperTextView textUsername;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor itself only stores the references.
   */
  private BottomUnfollowSpeakerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImage, @NonNull ConstraintLayout bottomSheet,
      @NonNull AppCompatButton btnSpeakerDisconnect, @NonNull View followDivider,
      @NonNull TextView speakerBio, @NonNull TextView speakerHeadline, @NonNull TextView speakerName,
      @NonNull ImageView speakerPhoto, @NonNull ImageView superStarBadge,
      @NonNull CheckableTextView textFollow, @NonNull SuperTextView textUsername) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.bottomSheet = bottomSheet;
    this.btnSpeakerDisconnect = btnSpeakerDisconnect;
    this.followDivider = followDivider;
    this.speakerBio = speakerBio;
    this.speakerHeadline = speakerHeadline;
    this.speakerName = speakerName;
    this.speakerPhoto = speakerPhoto;
    this.superStarBadge = superStarBadge;
    this.textFollow = textFollow;
    this.textUsername = textUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomUnfollowSpeakerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's XML layout params are not applied.
    // The caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomUnfollowSpeakerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout attributes resolve against it, but attaching is left to
    // the inflater as false. Attaching happens on the next line through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_unfollow_speaker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomUnfollowSpeakerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, naming it in the exception.
    int id;
    String missingId;
    missingId: {
      // Lookups run in this order, so only the first absent id is reported. For example, a layout
      // lacking both speaker_bio and text_follow passes the first four lookups and fails with
      // "Missing required view with ID: speakerBio".
      id = R.id.arrow_image;
      missingId = "arrowImage";
      ImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      missingId = "bottomSheet";
      ConstraintLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.btnSpeakerDisconnect;
      missingId = "btnSpeakerDisconnect";
      AppCompatButton btnSpeakerDisconnect = rootView.findViewById(id);
      if (btnSpeakerDisconnect == null) {
        break missingId;
      }

      id = R.id.followDivider;
      missingId = "followDivider";
      View followDivider = rootView.findViewById(id);
      if (followDivider == null) {
        break missingId;
      }

      id = R.id.speaker_bio;
      missingId = "speakerBio";
      TextView speakerBio = rootView.findViewById(id);
      if (speakerBio == null) {
        break missingId;
      }

      id = R.id.speaker_headline;
      missingId = "speakerHeadline";
      TextView speakerHeadline = rootView.findViewById(id);
      if (speakerHeadline == null) {
        break missingId;
      }

      id = R.id.speaker_name;
      missingId = "speakerName";
      TextView speakerName = rootView.findViewById(id);
      if (speakerName == null) {
        break missingId;
      }

      id = R.id.speaker_photo;
      missingId = "speakerPhoto";
      ImageView speakerPhoto = rootView.findViewById(id);
      if (speakerPhoto == null) {
        break missingId;
      }

      id = R.id.superStarBadge;
      missingId = "superStarBadge";
      ImageView superStarBadge = rootView.findViewById(id);
      if (superStarBadge == null) {
        break missingId;
      }

      id = R.id.text_follow;
      missingId = "textFollow";
      CheckableTextView textFollow = rootView.findViewById(id);
      if (textFollow == null) {
        break missingId;
      }

      id = R.id.text_username;
      missingId = "textUsername";
      SuperTextView textUsername = rootView.findViewById(id);
      if (textUsername == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast to ConstraintLayout comes
      // after them, so a missing child is reported before a wrong root type, which throws
      // ClassCastException.
      return new BottomUnfollowSpeakerLayoutBinding((ConstraintLayout) rootView, arrowImage,
          bottomSheet, btnSpeakerDisconnect, followDivider, speakerBio, speakerHeadline,
          speakerName, speakerPhoto, superStarBadge, textFollow, textUsername);
    }
    // Reached only through a break, with missingId holding the field-style name of the failed
    // lookup, not the resource id name (speakerBio rather than speaker_bio).
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
