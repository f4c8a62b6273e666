/*
 * Declares the data-binding class for the speaker_is_calling_you_fragment layout. It holds final
 * references to the layout's buttons, text views, scroll view, CameraView and image views, plus a
 * bindable SpeakerIsCallingYouViewModel. The class is abstract, and setViewModel has no body, so a
 * concrete subclass must supply it. Every inflate and bind overload delegates to ViewDataBinding's
 * inflateInternal or bind with this layout's ID. The binding component comes either from the
 * caller or from DataBindingUtil's default.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;
import com.aldevik.tribe.R;
import com.aldevik.tribe.ui.talk.joinasspeaker.SpeakerIsCallingYouViewModel;

public abstract class SpeakerIsCallingYouFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button accept;

  @NonNull
  public final TextView bottomTip;

  @NonNull
  public final TextView countdownTime;

  @NonNull
  public final Button pass;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CameraView selfVideo;

  @NonNull
  public final ImageView sparkChatCallMuteButton;

  @NonNull
  public final ImageView sparkChatCallSpeakerButton;

  @NonNull
  public final ImageView userPreviewImage;

  @NonNull
  public final ImageView userPreviewImageBackground;

  /**
   * Protected so that a subclass's setViewModel can store the model; getViewModel returns whatever
   * is stored here, which is null until something is assigned.
   */
  @Bindable
  protected SpeakerIsCallingYouViewModel mViewModel;

  protected SpeakerIsCallingYouFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button accept, TextView bottomTip, TextView countdownTime,
      Button pass, ScrollView scrollView, CameraView selfVideo, ImageView sparkChatCallMuteButton,
      ImageView sparkChatCallSpeakerButton, ImageView userPreviewImage,
      ImageView userPreviewImageBackground) {
    // The three leading arguments pass unchanged to ViewDataBinding; the view fields are then
    // stored once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.accept = accept;
    this.bottomTip = bottomTip;
    this.countdownTime = countdownTime;
    this.pass = pass;
    this.scrollView = scrollView;
    this.selfVideo = selfVideo;
    this.sparkChatCallMuteButton = sparkChatCallMuteButton;
    this.sparkChatCallSpeakerButton = sparkChatCallSpeakerButton;
    this.userPreviewImage = userPreviewImage;
    this.userPreviewImageBackground = userPreviewImageBackground;
  }

  public abstract void setViewModel(@Nullable SpeakerIsCallingYouViewModel viewModel);

  @Nullable
  public SpeakerIsCallingYouViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SpeakerIsCallingYouFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The non-deprecated overloads fill in DataBindingUtil.getDefaultComponent(), which is null
    // unless a default component has been set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpeakerIsCallingYouFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates this layout ID and returns its binding; the type argument assumes
    // that layout maps to this class.
    return ViewDataBinding.<SpeakerIsCallingYouFragmentBinding>inflateInternal(inflater, R.layout.speaker_is_calling_you_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static SpeakerIsCallingYouFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpeakerIsCallingYouFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with a null parent and no attaching, so the caller adds getRoot() to a
    // container.
    return ViewDataBinding.<SpeakerIsCallingYouFragmentBinding>inflateInternal(inflater, R.layout.speaker_is_calling_you_fragment, null, false, component);
  }

  public static SpeakerIsCallingYouFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpeakerIsCallingYouFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the binding for the view and layout ID; the cast narrows it to
    // this class and throws ClassCastException if another binding class comes back.
    return (SpeakerIsCallingYouFragmentBinding)bind(component, view, R.layout.speaker_is_calling_you_fragment);
  }
}
