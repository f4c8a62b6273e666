/*
 * Exposes the twelve views of the video_chat_item_view_others layout plus one view-model variable,
 * and offers inflate and bind factories for that layout. The class is abstract:
 * setVideoChatViewModel is left to a subclass, and the factories hand the layout id to
 * ViewDataBinding and DataBindingUtil, which build the concrete binding. Every view field is final
 * and set once by the constructor, so a binding always points at the same view tree.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.ui.sparkchat.videochat.VideoChatOthersViewModel;
import com.aldevik.tribe.widget.SpreadView;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class VideoChatItemViewOthersBinding extends ViewDataBinding {
  @NonNull
  public final TextView groupmatchfollow;

  @NonNull
  public final TextView groupmatchfollowing;

  @NonNull
  public final FrameLayout othersVideoContainer;

  @NonNull
  public final TextView profileGroupRoleName;

  @NonNull
  public final ImageView sparkChatCallCoverImage;

  @NonNull
  public final TextView sparkChatCallUserHeadline;

  @NonNull
  public final TextView sparkChatCallUserName;

  @NonNull
  public final ImageView sparkChatCallUserPhoto;

  @NonNull
  public final SpreadView spreadView;

  @NonNull
  public final ImageView supperStarBadge;

  @NonNull
  public final AVLoadingIndicatorView waitingJoinView;

  @NonNull
  public final TextView waitingTip;

  /**
   * Holds the current view model. It is null until setVideoChatViewModel runs and may be set back
   * to null; subclasses write it and read it when rebinding.
   */
  @Bindable
  protected VideoChatOthersViewModel mVideoChatViewModel;

  /**
   * Receives views the caller has already located in the inflated tree. _localFieldCount tells the
   * base class how many observable slots to keep for change tracking.
   */
  protected VideoChatItemViewOthersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView groupmatchfollow, TextView groupmatchfollowing, FrameLayout othersVideoContainer,
      TextView profileGroupRoleName, ImageView sparkChatCallCoverImage,
      TextView sparkChatCallUserHeadline, TextView sparkChatCallUserName,
      ImageView sparkChatCallUserPhoto, SpreadView spreadView, ImageView supperStarBadge,
      AVLoadingIndicatorView waitingJoinView, TextView waitingTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupmatchfollow = groupmatchfollow;
    this.groupmatchfollowing = groupmatchfollowing;
    this.othersVideoContainer = othersVideoContainer;
    this.profileGroupRoleName = profileGroupRoleName;
    this.sparkChatCallCoverImage = sparkChatCallCoverImage;
    this.sparkChatCallUserHeadline = sparkChatCallUserHeadline;
    this.sparkChatCallUserName = sparkChatCallUserName;
    this.sparkChatCallUserPhoto = sparkChatCallUserPhoto;
    this.spreadView = spreadView;
    this.supperStarBadge = supperStarBadge;
    this.waitingJoinView = waitingJoinView;
    this.waitingTip = waitingTip;
  }

  /**
   * Implementations store the model, mark the bindings dirty and schedule a rebind. Null is
   * allowed.
   */
  public abstract void setVideoChatViewModel(@Nullable VideoChatOthersViewModel videoChatViewModel);

  @Nullable
  public VideoChatOthersViewModel getVideoChatViewModel() {
    return mVideoChatViewModel;
  }

  @NonNull
  public static VideoChatItemViewOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoChatItemViewOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.video_chat_item_view_others and lets the data binding runtime create the
    // generated class for that layout. attachToRoot has its usual LayoutInflater meaning.
    return ViewDataBinding.<VideoChatItemViewOthersBinding>inflateInternal(inflater, R.layout.video_chat_item_view_others, root, attachToRoot, component);
  }

  @NonNull
  public static VideoChatItemViewOthersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoChatItemViewOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the root is neither attached nor given parent layout params.
    return ViewDataBinding.<VideoChatItemViewOthersBinding>inflateInternal(inflater, R.layout.video_chat_item_view_others, null, false, component);
  }

  public static VideoChatItemViewOthersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoChatItemViewOthersBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated video_chat_item_view_others layout, because the
    // layout id passed here decides which binding class is built.
    return (VideoChatItemViewOthersBinding)bind(component, view, R.layout.video_chat_item_view_others);
  }
}
