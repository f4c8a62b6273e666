/*
 * Abstract data-binding base for the talk-room waiting layout. It exposes a countdown view, the
 * ImageView fields headerSculpture11 to headerSculpture24 in two groups of four, the
 * layoutWaitingFor container, a FlexboxLayout and the waiting speaker image as final fields.
 * Callers get instances through the static inflate and bind methods, each of which passes this
 * layout id to ViewDataBinding. ViewTalkRoomWaitingBindingImpl fills the fields through the
 * protected constructor. The overloads taking an explicit component are deprecated; the others
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.aldevik.tribe.R;
import com.aldevik.tribe.ui.talk.MyCountTimeVIew;

public abstract class ViewTalkRoomWaitingBinding extends ViewDataBinding {
  @NonNull
  public final MyCountTimeVIew countDownView;

  /**
   * The implementation fills the eight image fields from bindings slots 3 through 10, in the order
   * they are declared here.
   */
  @NonNull
  public final ImageView headerSculpture11;

  @NonNull
  public final ImageView headerSculpture12;

  @NonNull
  public final ImageView headerSculpture13;

  @NonNull
  public final ImageView headerSculpture14;

  @NonNull
  public final ImageView headerSculpture21;

  @NonNull
  public final ImageView headerSculpture22;

  @NonNull
  public final ImageView headerSculpture23;

  @NonNull
  public final ImageView headerSculpture24;

  @NonNull
  public final ConstraintLayout layoutWaitingFor;

  /**
   * Has the same name as the field in ViewTalkRoomSpeakerWaitingBinding, but is a FlexboxLayout
   * here rather than a ConstraintLayout. Code handling both bindings cannot treat this field as
   * one type.
   */
  @NonNull
  public final FlexboxLayout multiSpeakerHeadSculpture;

  @NonNull
  public final AppCompatImageView waitingSpeakerView;

  /**
   * The parameter order must match the implementation's super call. layoutWaitingFor and the
   * FlexboxLayout come after the eight images, even though the FlexboxLayout sits in slot 2 of the
   * bindings array.
   */
  protected ViewTalkRoomWaitingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyCountTimeVIew countDownView, ImageView headerSculpture11, ImageView headerSculpture12,
      ImageView headerSculpture13, ImageView headerSculpture14, ImageView headerSculpture21,
      ImageView headerSculpture22, ImageView headerSculpture23, ImageView headerSculpture24,
      ConstraintLayout layoutWaitingFor, FlexboxLayout multiSpeakerHeadSculpture,
      AppCompatImageView waitingSpeakerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countDownView = countDownView;
    this.headerSculpture11 = headerSculpture11;
    this.headerSculpture12 = headerSculpture12;
    this.headerSculpture13 = headerSculpture13;
    this.headerSculpture14 = headerSculpture14;
    this.headerSculpture21 = headerSculpture21;
    this.headerSculpture22 = headerSculpture22;
    this.headerSculpture23 = headerSculpture23;
    this.headerSculpture24 = headerSculpture24;
    this.layoutWaitingFor = layoutWaitingFor;
    this.multiSpeakerHeadSculpture = multiSpeakerHeadSculpture;
    this.waitingSpeakerView = waitingSpeakerView;
  }

  @NonNull
  public static ViewTalkRoomWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so the result matches calling the deprecated overload with
    // getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTalkRoomWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTalkRoomWaitingBinding>inflateInternal(inflater, R.layout.view_talk_room_waiting, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTalkRoomWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTalkRoomWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the root, so the caller adds it to a container.
    return ViewDataBinding.<ViewTalkRoomWaitingBinding>inflateInternal(inflater, R.layout.view_talk_room_waiting, null, false, component);
  }

  public static ViewTalkRoomWaitingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTalkRoomWaitingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on this layout id resolving to a subclass of this type.
    return (ViewTalkRoomWaitingBinding)bind(component, view, R.layout.view_talk_room_waiting);
  }
}
