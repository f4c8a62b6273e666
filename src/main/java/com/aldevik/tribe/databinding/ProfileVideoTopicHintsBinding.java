/*
 * Declares the data-binding type for the profile video topic hints layout and exposes its single
 * LinearLayout container. Unlike the ViewBinding classes beside it, it extends ViewDataBinding,
 * and the data binding runtime creates instances through inflateInternal or bind with
 * R.layout.profile_video_topic_hints. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldevik.tribe.R;

public abstract class ProfileVideoTopicHintsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout profileVideoTopicHintContainer;

  /**
   * _localFieldCount is handed straight to ViewDataBinding. The implementation passes 0 because
   * this layout observes no fields.
   */
  protected ProfileVideoTopicHintsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout profileVideoTopicHintContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileVideoTopicHintContainer = profileVideoTopicHintContainer;
  }

  @NonNull
  public static ProfileVideoTopicHintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileVideoTopicHintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is handed to the runtime rather than handled with a separate addView, so the
    // runtime decides the attaching.
    return ViewDataBinding.<ProfileVideoTopicHintsBinding>inflateInternal(inflater, R.layout.profile_video_topic_hints, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileVideoTopicHintsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileVideoTopicHintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached and without a parent, so the root's layout_ attributes are not
    // resolved against any container.
    return ViewDataBinding.<ProfileVideoTopicHintsBinding>inflateInternal(inflater, R.layout.profile_video_topic_hints, null, false, component);
  }

  public static ProfileVideoTopicHintsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileVideoTopicHintsBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind creates or finds the binding for this layout id. The cast
    // assumes the view came from profile_video_topic_hints.
    return (ProfileVideoTopicHintsBinding)bind(component, view, R.layout.profile_video_topic_hints);
  }
}
