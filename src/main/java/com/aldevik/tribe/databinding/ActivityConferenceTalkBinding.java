/*
 * Declares the data-binding class for the conference talk layout. It holds fields for the layout's
 * views, including the nested waiting-screen binding talkWaitingView, plus a bindable
 * JoinAsSpeakerViewModel. View lookups are not done in this class. inflate and bind delegate to
 * ViewDataBinding with R.layout.activity_conference_talk and return an instance of a concrete
 * subclass, since this class is abstract. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it as Object.
 * setViewModel is abstract, so storing a model and updating views happen in the subclass;
 * getViewModel only reads the field.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.tribe.R;
import com.aldevik.tribe.ui.talk.PanelTitleBar;
import com.aldevik.tribe.ui.talk.TalkRoomBottomBar;
import com.aldevik.tribe.ui.talk.bubble.BubbleContainer;
import com.aldevik.tribe.ui.talk.joinasspeaker.JoinAsSpeakerViewModel;
import com.aldevik.tribe.widget.KeyboardDetector;
import com.aldevik.tribe.widget.SuperTextView;

/**
 * Abstract, so instances come only through the static factories below; every view field is final
 * and set once in the constructor.
 */
public abstract class ActivityConferenceTalkBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView activityConferenceTalkAvatarLandscape;

  @NonNull
  public final RelativeLayout activityConferenceTalkAvatarLandscapeContainer;

  @NonNull
  public final View activityConferenceTalkAvatarLandscapeLeft;

  @NonNull
  public final ConstraintLayout activityConferenceTalkContainer;

  @NonNull
  public final ConstraintLayout allContainer;

  @NonNull
  public final AppCompatTextView btnChallengeAccepted;

  @NonNull
  public final BubbleContainer bubbleContainer;

  @NonNull
  public final View fakeTalkRoomBottomBar;

  @NonNull
  public final View fakeTalkRoomBottomBar2;

  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final ImageView ivcommentarror;

  @NonNull
  public final FrameLayout jointCocktailContainer;

  @NonNull
  public final KeyboardDetector keyboardDetector;

  @NonNull
  public final View keyboardMask;

  @NonNull
  public final TextView messageInputLimitTipsText;

  @NonNull
  public final LinearLayoutCompat pollbtn;

  @NonNull
  public final SuperTextView polltext;

  @NonNull
  public final SuperTextView shareLinkText;

  @NonNull
  public final ListView talkCommentListView;

  @NonNull
  public final View talkCommentListViewGradientBottom;

  @NonNull
  public final View talkCommentListViewGradientTop;

  @NonNull
  public final TextView talkFullscreenLiveCountIndicator;

  @NonNull
  public final TextView talkFullscreenLiveIndicator;

  @NonNull
  public final LinearLayout talkFullscreenLiveIndicatorContainer;

  @NonNull
  public final PanelTitleBar talkFullscreenPanelTitleBar;

  @NonNull
  public final TextView talkFullscreenSubtitle;

  @NonNull
  public final TextView talkFullscreenTitle;

  @NonNull
  public final LinearLayout talkFullscreenTitleContainer;

  @NonNull
  public final View talkFullscreenTopGradientView;

  @NonNull
  public final TalkRoomBottomBar talkRoomBottomBar;

  @NonNull
  public final SuperTextView talkRoomVirtualGroupPhotoButtonText;

  /**
   * A binding rather than a view: the included layout has its own binding object, and its top view
   * is talkWaitingView.getRoot().
   */
  @NonNull
  public final ViewTalkRoomWaitingBinding talkWaitingView;

  @NonNull
  public final View verticalDivider;

  @NonNull
  public final ImageView videomore;

  @NonNull
  public final ImageView videomute;

  @NonNull
  public final ImageView videoretation;

  @NonNull
  public final TextView viewPanelTitleBarLiveIndicator;

  @NonNull
  public final ConstraintLayout zoomMainVideoContainer;

  @NonNull
  public final CardView zoomPanelVideoContainer;

  @NonNull
  public final LinearLayout zoomPanelVideoViewContainer;

  @NonNull
  public final LinearLayout zoomSubVideoViewContainer;

  @Bindable
  protected JoinAsSpeakerViewModel mViewModel;

  /**
   * Protected, so only subclass code calls it with the views it found. The first three parameters
   * go straight to ViewDataBinding, and the view arguments are stored as given, with no null
   * checks here.
   */
  protected ActivityConferenceTalkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView activityConferenceTalkAvatarLandscape,
      RelativeLayout activityConferenceTalkAvatarLandscapeContainer,
      View activityConferenceTalkAvatarLandscapeLeft,
      ConstraintLayout activityConferenceTalkContainer, ConstraintLayout allContainer,
      AppCompatTextView btnChallengeAccepted, BubbleContainer bubbleContainer,
      View fakeTalkRoomBottomBar, View fakeTalkRoomBottomBar2, View horizontalDivider,
      ConstraintLayout inputContainer, ImageView ivcommentarror,
      FrameLayout jointCocktailContainer, KeyboardDetector keyboardDetector, View keyboardMask,
      TextView messageInputLimitTipsText, LinearLayoutCompat pollbtn, SuperTextView polltext,
      SuperTextView shareLinkText, ListView talkCommentListView,
      View talkCommentListViewGradientBottom, View talkCommentListViewGradientTop,
      TextView talkFullscreenLiveCountIndicator, TextView talkFullscreenLiveIndicator,
      LinearLayout talkFullscreenLiveIndicatorContainer,
      PanelTitleBar talkFullscreenPanelTitleBar, TextView talkFullscreenSubtitle,
      TextView talkFullscreenTitle, LinearLayout talkFullscreenTitleContainer,
      View talkFullscreenTopGradientView, TalkRoomBottomBar talkRoomBottomBar,
      SuperTextView talkRoomVirtualGroupPhotoButtonText, ViewTalkRoomWaitingBinding talkWaitingView,
      View verticalDivider, ImageView videomore, ImageView videomute, ImageView videoretation,
      TextView viewPanelTitleBarLiveIndicator, ConstraintLayout zoomMainVideoContainer,
      CardView zoomPanelVideoContainer, LinearLayout zoomPanelVideoViewContainer,
      LinearLayout zoomSubVideoViewContainer) {
    // Java requires super to run first, so the base binding holds its root before any field is set
    // or setContainedBinding runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityConferenceTalkAvatarLandscape = activityConferenceTalkAvatarLandscape;
    this.activityConferenceTalkAvatarLandscapeContainer = activityConferenceTalkAvatarLandscapeContainer;
    this.activityConferenceTalkAvatarLandscapeLeft = activityConferenceTalkAvatarLandscapeLeft;
    this.activityConferenceTalkContainer = activityConferenceTalkContainer;
    this.allContainer = allContainer;
    this.btnChallengeAccepted = btnChallengeAccepted;
    this.bubbleContainer = bubbleContainer;
    this.fakeTalkRoomBottomBar = fakeTalkRoomBottomBar;
    this.fakeTalkRoomBottomBar2 = fakeTalkRoomBottomBar2;
    this.horizontalDivider = horizontalDivider;
    this.inputContainer = inputContainer;
    this.ivcommentarror = ivcommentarror;
    this.jointCocktailContainer = jointCocktailContainer;
    this.keyboardDetector = keyboardDetector;
    this.keyboardMask = keyboardMask;
    this.messageInputLimitTipsText = messageInputLimitTipsText;
    this.pollbtn = pollbtn;
    this.polltext = polltext;
    this.shareLinkText = shareLinkText;
    this.talkCommentListView = talkCommentListView;
    this.talkCommentListViewGradientBottom = talkCommentListViewGradientBottom;
    this.talkCommentListViewGradientTop = talkCommentListViewGradientTop;
    this.talkFullscreenLiveCountIndicator = talkFullscreenLiveCountIndicator;
    this.talkFullscreenLiveIndicator = talkFullscreenLiveIndicator;
    this.talkFullscreenLiveIndicatorContainer = talkFullscreenLiveIndicatorContainer;
    this.talkFullscreenPanelTitleBar = talkFullscreenPanelTitleBar;
    this.talkFullscreenSubtitle = talkFullscreenSubtitle;
    this.talkFullscreenTitle = talkFullscreenTitle;
    this.talkFullscreenTitleContainer = talkFullscreenTitleContainer;
    this.talkFullscreenTopGradientView = talkFullscreenTopGradientView;
    this.talkRoomBottomBar = talkRoomBottomBar;
    this.talkRoomVirtualGroupPhotoButtonText = talkRoomVirtualGroupPhotoButtonText;
    this.talkWaitingView = talkWaitingView;
    // Links the included binding to this one so that this binding manages its updates. It must
    // follow the assignment above because it reads talkWaitingView.
    setContainedBinding(this.talkWaitingView);
    this.verticalDivider = verticalDivider;
    this.videomore = videomore;
    this.videomute = videomute;
    this.videoretation = videoretation;
    this.viewPanelTitleBarLiveIndicator = viewPanelTitleBarLiveIndicator;
    this.zoomMainVideoContainer = zoomMainVideoContainer;
    this.zoomPanelVideoContainer = zoomPanelVideoContainer;
    this.zoomPanelVideoViewContainer = zoomPanelVideoViewContainer;
    this.zoomSubVideoViewContainer = zoomSubVideoViewContainer;
  }

  /**
   * The subclass stores the model in mViewModel and schedules view updates; null is accepted, per
   * the annotation.
   */
  public abstract void setViewModel(@Nullable JoinAsSpeakerViewModel viewModel);

  /**
   * A plain field read, with no lookup; it returns null until a model has been set.
   */
  @Nullable
  public JoinAsSpeakerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the app-wide default component, which stays null unless one was registered with
   * DataBindingUtil.
   */
  @NonNull
  public static ActivityConferenceTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityConferenceTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root according to attachToRoot and binds it; the
    // explicit type argument gives the result this class's type without a cast.
    return ViewDataBinding.<ActivityConferenceTalkBinding>inflateInternal(inflater, R.layout.activity_conference_talk, root, attachToRoot, component);
  }

  /**
   * With no parent, the tree is inflated unattached, through the component overload below.
   */
  @NonNull
  public static ActivityConferenceTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityConferenceTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument overload, with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityConferenceTalkBinding>inflateInternal(inflater, R.layout.activity_conference_talk, null, false, component);
  }

  /**
   * Binds a tree inflated elsewhere instead of inflating one, using the default component.
   */
  public static ActivityConferenceTalkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityConferenceTalkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind takes the component first and uses the layout ID to choose
    // the binding for this view. Its result is cast, so that layout must map to this binding type.
    return (ActivityConferenceTalkBinding)bind(component, view, R.layout.activity_conference_talk);
  }
}
