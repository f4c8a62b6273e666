/*
 * Declares the views and the VideoChatSelfViewModel variable for the video_chat_item_view_me
 * layout, leaving evaluation to a subclass that implements setVideoChatViewModel. The static
 * factories all pass this layout's ID to ViewDataBinding and cast the result. The overloads
 * without a component use DataBindingUtil's default component.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.ui.sparkchat.videochat.VideoChatSelfViewModel;

public abstract class VideoChatItemViewMeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout selfVideoContainer;

  @NonNull
  public final ConstraintLayout selfVoiceContainer;

  @NonNull
  public final ImageView userBlurIcon;

  @NonNull
  public final ImageView userIcon;

  @Bindable
  protected VideoChatSelfViewModel mVideoChatViewModel;

  /**
   * _localFieldCount is passed through for the observables the subclass tracks. Each view is
   * stored once here and never reassigned.
   */
  protected VideoChatItemViewMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout selfVideoContainer, ConstraintLayout selfVoiceContainer, ImageView userBlurIcon,
      ImageView userIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selfVideoContainer = selfVideoContainer;
    this.selfVoiceContainer = selfVoiceContainer;
    this.userBlurIcon = userBlurIcon;
    this.userIcon = userIcon;
  }

  public abstract void setVideoChatViewModel(@Nullable VideoChatSelfViewModel videoChatViewModel);

  @Nullable
  public VideoChatSelfViewModel getVideoChatViewModel() {
    return mVideoChatViewModel;
  }

  @NonNull
  public static VideoChatItemViewMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoChatItemViewMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<VideoChatItemViewMeBinding>inflateInternal(inflater, R.layout.video_chat_item_view_me, root, attachToRoot, component);
  }

  @NonNull
  public static VideoChatItemViewMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoChatItemViewMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null root and attachToRoot false.
    return ViewDataBinding.<VideoChatItemViewMeBinding>inflateInternal(inflater, R.layout.video_chat_item_view_me, null, false, component);
  }

  @NonNull
  public static VideoChatItemViewMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoChatItemViewMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID passed here selects the binding class, so the cast holds only for a view
    // inflated from video_chat_item_view_me.
    return (VideoChatItemViewMeBinding)bind(component, view, R.layout.video_chat_item_view_me);
  }
}
