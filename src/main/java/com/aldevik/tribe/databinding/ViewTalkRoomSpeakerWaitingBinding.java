/*
 * Abstract data-binding base for the speaker-waiting layout, exposing two child views as final
 * fields. Every inflate and bind entry point hands this layout id to ViewDataBinding's
 * inflateInternal or bind. The concrete subclass ViewTalkRoomSpeakerWaitingBindingImpl fills the
 * fields through the protected constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldevik.tribe.R;

public abstract class ViewTalkRoomSpeakerWaitingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout multiSpeakerHeadSculpture;

  @NonNull
  public final AppCompatImageView waitingSpeakerView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 0.
   */
  protected ViewTalkRoomSpeakerWaitingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout multiSpeakerHeadSculpture,
      AppCompatImageView waitingSpeakerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multiSpeakerHeadSculpture = multiSpeakerHeadSculpture;
    this.waitingSpeakerView = waitingSpeakerView;
  }

  @NonNull
  public static ViewTalkRoomSpeakerWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTalkRoomSpeakerWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root, but the returned object is still this
    // binding, not the parent.
    return ViewDataBinding.<ViewTalkRoomSpeakerWaitingBinding>inflateInternal(inflater, R.layout.view_talk_room_speaker_waiting, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTalkRoomSpeakerWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTalkRoomSpeakerWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the root to a container itself.
    return ViewDataBinding.<ViewTalkRoomSpeakerWaitingBinding>inflateInternal(inflater, R.layout.view_talk_room_speaker_waiting, null, false, component);
  }

  public static ViewTalkRoomSpeakerWaitingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTalkRoomSpeakerWaitingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on this layout id resolving to a subclass of this type.
    return (ViewTalkRoomSpeakerWaitingBinding)bind(component, view, R.layout.view_talk_room_speaker_waiting);
  }
}
