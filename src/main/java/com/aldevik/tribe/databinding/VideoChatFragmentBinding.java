/*
 * Declares the typed view references and the VideoChatViewModel variable for the
 * video_chat_fragment layout. Tracking changes and evaluating expressions are left to a subclass
 * that implements setViewModel. Callers get an instance from the static inflate or bind factories,
 * which all pass this layout's ID to ViewDataBinding and cast the result. The overloads without a
 * component argument fill in DataBindingUtil's default component. The view fields are assigned
 * once in the constructor, while mViewModel changes only through setViewModel.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.tribe.R;
import com.aldevik.tribe.ui.sparkchat.videochat.VideoChatViewModel;
import com.aldevik.tribe.widget.AnimationTextView;

public abstract class VideoChatFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowTopicImage;

  @NonNull
  public final TextView bgVIew;

  @NonNull
  public final View btview;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final LinearLayout sparkChatCallControls;

  @NonNull
  public final ImageView sparkChatCallMuteButton;

  @NonNull
  public final ImageView sparkChatCallSpeakerButton;

  @NonNull
  public final ImageView sparkChatEndCallButton;

  @NonNull
  public final TextView textTopic;

  @NonNull
  public final AnimationTextView textView;

  @NonNull
  public final TextView timeRemain;

  @NonNull
  public final AppCompatImageView topicImage;

  @NonNull
  public final View touchBoard;

  @NonNull
  public final ConstraintLayout videoChatContainer;

  @NonNull
  public final RecyclerView videoGridWindow;

  @Bindable
  protected VideoChatViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable values the subclass tracks and is passed straight
   * to the base class. The views arrive already located and are stored as they are.
   */
  protected VideoChatFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowTopicImage, TextView bgVIew, View btview, MotionLayout motionLayout,
      LinearLayout sparkChatCallControls, ImageView sparkChatCallMuteButton,
      ImageView sparkChatCallSpeakerButton, ImageView sparkChatEndCallButton, TextView textTopic,
      AnimationTextView textView, TextView timeRemain, AppCompatImageView topicImage,
      View touchBoard, ConstraintLayout videoChatContainer, RecyclerView videoGridWindow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowTopicImage = arrowTopicImage;
    this.bgVIew = bgVIew;
    this.btview = btview;
    this.motionLayout = motionLayout;
    this.sparkChatCallControls = sparkChatCallControls;
    this.sparkChatCallMuteButton = sparkChatCallMuteButton;
    this.sparkChatCallSpeakerButton = sparkChatCallSpeakerButton;
    this.sparkChatEndCallButton = sparkChatEndCallButton;
    this.textTopic = textTopic;
    this.textView = textView;
    this.timeRemain = timeRemain;
    this.topicImage = topicImage;
    this.touchBoard = touchBoard;
    this.videoChatContainer = videoChatContainer;
    this.videoGridWindow = videoGridWindow;
  }

  /**
   * Left abstract so storing the model and updating the subclass's dirty flags happen together.
   * The parameter is nullable, so clearing the model is allowed.
   */
  public abstract void setViewModel(@Nullable VideoChatViewModel viewModel);

  @Nullable
  public VideoChatViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static VideoChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both paths inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters and the tree stays detached.
    return ViewDataBinding.<VideoChatFragmentBinding>inflateInternal(inflater, R.layout.video_chat_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static VideoChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, since the delegate passes a null root and attachToRoot false, so
    // the caller must add the returned root to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VideoChatFragmentBinding>inflateInternal(inflater, R.layout.video_chat_fragment, null, false, component);
  }

  @NonNull
  public static VideoChatFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoChatFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells ViewDataBinding which binding class to build, so the cast holds only
    // when view was inflated from video_chat_fragment.
    return (VideoChatFragmentBinding)bind(component, view, R.layout.video_chat_fragment);
  }
}
