/*
 * Declares the typed data-binding surface of the activity_profile_video_recorder layout: the
 * camera view, recording controls, progress views and a nested binding for the topic-hints
 * include, plus a bindable view model. A concrete subclass supplies setViewModel and the binding
 * logic. The static inflate and bind methods delegate to ViewDataBinding, which creates that
 * subclass for this layout. The overloads without a component argument fill in DataBindingUtil's
 * default component and otherwise behave like the deprecated overloads that take one.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;
import com.aldevik.tribe.R;
import com.aldevik.tribe.ui.profile.handshakevideo.ProfileVideoRecorderViewModel;
import com.aldevik.tribe.widget.CountdownProgressView;

public abstract class ActivityProfileVideoRecorderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cameraSwitch;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final TextView lastTime;

  @NonNull
  public final CountdownProgressView recordProgress;

  @NonNull
  public final View recordingIndicator;

  @NonNull
  public final ProgressBar scaleProgress;

  @NonNull
  public final ImageView startRecord;

  /**
   * Binding of the included profile_video_topic_hints layout, exposed as its own object rather
   * than as a plain view.
   */
  @NonNull
  public final ProfileVideoTopicHintsBinding videoRecordHintText;

  /**
   * Written by the subclass's setViewModel and read by getViewModel; it stays null until a model
   * is set.
   */
  @Bindable
  protected ProfileVideoRecorderViewModel mViewModel;

  protected ActivityProfileVideoRecorderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView cameraSwitch, CameraView cameraView, TextView lastTime,
      CountdownProgressView recordProgress, View recordingIndicator, ProgressBar scaleProgress,
      ImageView startRecord, ProfileVideoTopicHintsBinding videoRecordHintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraSwitch = cameraSwitch;
    this.cameraView = cameraView;
    this.lastTime = lastTime;
    this.recordProgress = recordProgress;
    this.recordingIndicator = recordingIndicator;
    this.scaleProgress = scaleProgress;
    this.startRecord = startRecord;
    this.videoRecordHintText = videoRecordHintText;
    // Registers the included binding as a child, so its pending work is handled together with this
    // one.
    setContainedBinding(this.videoRecordHintText);
  }

  public abstract void setViewModel(@Nullable ProfileVideoRecorderViewModel viewModel);

  @Nullable
  public ProfileVideoRecorderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityProfileVideoRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component and delegates to the four-argument overload, so both paths
    // share the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileVideoRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on inflateInternal returning the binding class registered for this layout
    // id.
    return (ActivityProfileVideoRecorderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_profile_video_recorder, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProfileVideoRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileVideoRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates unattached, with no parent.
    return (ActivityProfileVideoRecorderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_profile_video_recorder, null, false, component);
  }

  @NonNull
  public static ActivityProfileVideoRecorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileVideoRecorderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls ViewDataBinding's own bind, passing the layout id so the right binding class is chosen
    // for the view.
    return (ActivityProfileVideoRecorderBinding)bind(component, view, R.layout.activity_profile_video_recorder);
  }
}
