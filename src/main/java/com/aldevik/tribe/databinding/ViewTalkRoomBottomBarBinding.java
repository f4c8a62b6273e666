/*
 * Keeps direct references to the views of the talk-room bottom bar layout, so callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods or passes an already inflated root to bind. Both paths end in bind, which looks
 * up each required child by id, wraps the included reply layout with ReplayitemBinding, and throws
 * if any lookup returns null. Every field is final and set once in the private constructor, so a
 * binding reflects the view tree as it was when bind ran.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.aldevik.tribe.R;
import com.aldevik.tribe.ui.talk.bubble.CustomClickLottieAnimationView;

/**
 * Implements ViewBinding, whose getRoot returns the outermost view. Here that view is the
 * ConstraintLayout that bind casts from the root it receives.
 */
public final class ViewTalkRoomBottomBarBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to ConstraintLayout, so a root of any
   * other type fails with ClassCastException at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonSessionSwitch;

  @NonNull
  public final TextView chatBar;

  @NonNull
  public final TextView chatBarView;

  @NonNull
  public final ImageView commentImageView;

  @NonNull
  public final LinearLayout emojiBar;

  @NonNull
  public final CustomClickLottieAnimationView emojiClappingButton;

  @NonNull
  public final CustomClickLottieAnimationView emojiInspiredButton;

  @NonNull
  public final CustomClickLottieAnimationView emojiLoLButton;

  @NonNull
  public final ImageView handsUp;

  @NonNull
  public final ImageView handsUpLandscape;

  @NonNull
  public final View handsUpPlaceHolder;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final ImageView landscapeChat;

  @NonNull
  public final ImageView landscapeExit;

  /**
   * A nested binding, not a view: bind finds the included reply layout under its id and wraps it
   * with ReplayitemBinding.bind, so its children are reached through this object.
   */
  @NonNull
  public final ReplayitemBinding layoutReply;

  @NonNull
  public final TextView messageCharacterCounter;

  @NonNull
  public final ImageView questionImageView;

  @NonNull
  public final ImageButton sendMessageButton;

  @NonNull
  public final ImageView speakerChatButton;

  @NonNull
  public final SwitchButton talkCommentTypeToggle;

  @NonNull
  public final RelativeLayout talkCommentTypeToggleContainer;

  @NonNull
  public final EditText talkMessageInput;

  @NonNull
  public final FlexboxLayout talkMessageInputContainer;

  @NonNull
  public final ConstraintLayout talkRoomBottomBarLandscape;

  @NonNull
  public final View topLine;

  @NonNull
  public final ImageView videoMuteButton;

  @NonNull
  public final ImageView voiceMuteButton;

  private ViewTalkRoomBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonSessionSwitch, @NonNull TextView chatBar,
      @NonNull TextView chatBarView, @NonNull ImageView commentImageView,
      @NonNull LinearLayout emojiBar, @NonNull CustomClickLottieAnimationView emojiClappingButton,
      @NonNull CustomClickLottieAnimationView emojiInspiredButton,
      @NonNull CustomClickLottieAnimationView emojiLoLButton, @NonNull ImageView handsUp,
      @NonNull ImageView handsUpLandscape, @NonNull View handsUpPlaceHolder,
      @NonNull ImageView ivLogout, @NonNull ImageView landscapeChat,
      @NonNull ImageView landscapeExit, @NonNull ReplayitemBinding layoutReply,
      @NonNull TextView messageCharacterCounter, @NonNull ImageView questionImageView,
      @NonNull ImageButton sendMessageButton, @NonNull ImageView speakerChatButton,
      @NonNull SwitchButton talkCommentTypeToggle,
      @NonNull RelativeLayout talkCommentTypeToggleContainer, @NonNull EditText talkMessageInput,
      @NonNull FlexboxLayout talkMessageInputContainer,
      @NonNull ConstraintLayout talkRoomBottomBarLandscape, @NonNull View topLine,
      @NonNull ImageView videoMuteButton, @NonNull ImageView voiceMuteButton) {
    this.rootView = rootView;
    this.buttonSessionSwitch = buttonSessionSwitch;
    this.chatBar = chatBar;
    this.chatBarView = chatBarView;
    this.commentImageView = commentImageView;
    this.emojiBar = emojiBar;
    this.emojiClappingButton = emojiClappingButton;
    this.emojiInspiredButton = emojiInspiredButton;
    this.emojiLoLButton = emojiLoLButton;
    this.handsUp = handsUp;
    this.handsUpLandscape = handsUpLandscape;
    this.handsUpPlaceHolder = handsUpPlaceHolder;
    this.ivLogout = ivLogout;
    this.landscapeChat = landscapeChat;
    this.landscapeExit = landscapeExit;
    this.layoutReply = layoutReply;
    this.messageCharacterCounter = messageCharacterCounter;
    this.questionImageView = questionImageView;
    this.sendMessageButton = sendMessageButton;
    this.speakerChatButton = speakerChatButton;
    this.talkCommentTypeToggle = talkCommentTypeToggle;
    this.talkCommentTypeToggleContainer = talkCommentTypeToggleContainer;
    this.talkMessageInput = talkMessageInput;
    this.talkMessageInputContainer = talkMessageInputContainer;
    this.talkRoomBottomBarLandscape = talkRoomBottomBarLandscape;
    this.topLine = topLine;
    this.videoMuteButton = videoMuteButton;
    this.voiceMuteButton = voiceMuteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ViewTalkRoomBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then attaches by hand, so bind receives the
   * layout's own root rather than the parent. With true, LayoutInflater would return the parent,
   * and the cast in bind would be applied to it instead. When attachToParent is true, parent must
   * be non-null, since addView is called on it.
   */
  @NonNull
  public static ViewTalkRoomBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_talk_room_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTalkRoomBottomBarBinding bind(@NonNull View rootView) {
    // Every failed lookup leaves the block with the name of the missing view.
    String missingId;
    // The labelled block lets each failed check jump straight to the throw below it. Control
    // reaches the return inside the block only when all twenty-seven lookups succeed.
    missingId: {
      // missingId is assigned before each lookup, so after a break it still names the view that
      // was being looked up. For example, if buttonSessionSwitch is found but chatBar is not,
      // missingId was last set to chatBar, and the exception message ends with chatBar.
      missingId = "buttonSessionSwitch";
      // findViewById is generic, and its result is cast to the declared type. A view of another
      // class under this id fails with ClassCastException instead of reaching the null check.
      AppCompatButton buttonSessionSwitch = rootView.findViewById(2131427576);
      if (buttonSessionSwitch == null) {
        break missingId;
      }

      missingId = "chatBar";
      TextView chatBar = rootView.findViewById(2131427597);
      if (chatBar == null) {
        break missingId;
      }

      missingId = "chatBarView";
      TextView chatBarView = rootView.findViewById(2131427598);
      if (chatBarView == null) {
        break missingId;
      }

      missingId = "commentImageView";
      ImageView commentImageView = rootView.findViewById(2131427812);
      if (commentImageView == null) {
        break missingId;
      }

      missingId = "emojiBar";
      LinearLayout emojiBar = rootView.findViewById(2131427911);
      if (emojiBar == null) {
        break missingId;
      }

      missingId = "emojiClappingButton";
      CustomClickLottieAnimationView emojiClappingButton = rootView.findViewById(2131427912);
      if (emojiClappingButton == null) {
        break missingId;
      }

      missingId = "emojiInspiredButton";
      CustomClickLottieAnimationView emojiInspiredButton = rootView.findViewById(2131427913);
      if (emojiInspiredButton == null) {
        break missingId;
      }

      missingId = "emojiLoLButton";
      CustomClickLottieAnimationView emojiLoLButton = rootView.findViewById(2131427914);
      if (emojiLoLButton == null) {
        break missingId;
      }

      missingId = "handsUp";
      ImageView handsUp = rootView.findViewById(2131428046);
      if (handsUp == null) {
        break missingId;
      }

      missingId = "handsUpLandscape";
      ImageView handsUpLandscape = rootView.findViewById(2131428047);
      if (handsUpLandscape == null) {
        break missingId;
      }

      missingId = "handsUpPlaceHolder";
      View handsUpPlaceHolder = rootView.findViewById(2131428048);
      if (handsUpPlaceHolder == null) {
        break missingId;
      }

      missingId = "ivLogout";
      ImageView ivLogout = rootView.findViewById(R.id.iv_logout);
      if (ivLogout == null) {
        break missingId;
      }

      missingId = "landscapeChat";
      ImageView landscapeChat = rootView.findViewById(2131428159);
      if (landscapeChat == null) {
        break missingId;
      }

      missingId = "landscapeExit";
      ImageView landscapeExit = rootView.findViewById(2131428160);
      if (landscapeExit == null) {
        break missingId;
      }

      missingId = "layoutReply";
      // Looked up as a plain View and only null-checked here. Resolving its inner views is left to
      // ReplayitemBinding.bind on the next step.
      View layoutReply = rootView.findViewById(2131428170);
      if (layoutReply == null) {
        break missingId;
      }
      // Runs in the middle of the lookup sequence, so any exception it throws propagates before
      // the remaining lookups in this method are tried.
      ReplayitemBinding binding_layoutReply = ReplayitemBinding.bind(layoutReply);

      missingId = "messageCharacterCounter";
      TextView messageCharacterCounter = rootView.findViewById(2131428233);
      if (messageCharacterCounter == null) {
        break missingId;
      }

      missingId = "questionImageView";
      ImageView questionImageView = rootView.findViewById(2131428407);
      if (questionImageView == null) {
        break missingId;
      }

      missingId = "sendMessageButton";
      ImageButton sendMessageButton = rootView.findViewById(2131428494);
      if (sendMessageButton == null) {
        break missingId;
      }

      missingId = "speakerChatButton";
      ImageView speakerChatButton = rootView.findViewById(2131428618);
      if (speakerChatButton == null) {
        break missingId;
      }

      missingId = "talkCommentTypeToggle";
      SwitchButton talkCommentTypeToggle = rootView.findViewById(2131428724);
      if (talkCommentTypeToggle == null) {
        break missingId;
      }

      missingId = "talkCommentTypeToggleContainer";
      RelativeLayout talkCommentTypeToggleContainer = rootView.findViewById(2131428725);
      if (talkCommentTypeToggleContainer == null) {
        break missingId;
      }

      missingId = "talkMessageInput";
      EditText talkMessageInput = rootView.findViewById(2131428736);
      if (talkMessageInput == null) {
        break missingId;
      }

      missingId = "talkMessageInputContainer";
      FlexboxLayout talkMessageInputContainer = rootView.findViewById(2131428692);
      if (talkMessageInputContainer == null) {
        break missingId;
      }

      missingId = "talkRoomBottomBarLandscape";
      ConstraintLayout talkRoomBottomBarLandscape = rootView.findViewById(2131428695);
      if (talkRoomBottomBarLandscape == null) {
        break missingId;
      }

      missingId = "topLine";
      View topLine = rootView.findViewById(2131428824);
      if (topLine == null) {
        break missingId;
      }

      missingId = "videoMuteButton";
      ImageView videoMuteButton = rootView.findViewById(2131428912);
      if (videoMuteButton == null) {
        break missingId;
      }

      missingId = "voiceMuteButton";
      ImageView voiceMuteButton = rootView.findViewById(2131428979);
      if (voiceMuteButton == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast to ConstraintLayout
      // here, so a root of the wrong type fails only after all of its children were found.
      return new ViewTalkRoomBottomBarBinding((ConstraintLayout) rootView, buttonSessionSwitch,
          chatBar, chatBarView, commentImageView, emojiBar, emojiClappingButton, emojiInspiredButton,
          emojiLoLButton, handsUp, handsUpLandscape, handsUpPlaceHolder, ivLogout, landscapeChat,
          landscapeExit, binding_layoutReply, messageCharacterCounter, questionImageView,
          sendMessageButton, speakerChatButton, talkCommentTypeToggle,
          talkCommentTypeToggleContainer, talkMessageInput, talkMessageInputContainer,
          talkRoomBottomBarLandscape, topLine, videoMuteButton, voiceMuteButton);
    }
    // Reports only the first missing view in the order above, not every missing one. The message
    // gives the field name, not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
