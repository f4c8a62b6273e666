/*
 * Declares the binding for the speaker_jonin_bottom_fragment layout: a bindable
 * SpeakerJoinViewModel slot plus final references to the fifteen views the layout exposes, all
 * filled once by the protected constructor. Every static inflate and bind helper ends in
 * ViewDataBinding, which picks the binding class registered for that layout id. The overloads
 * without a component pass DataBindingUtil's default component. Callers set the model through the
 * abstract setViewModel, whose implementation records the change and schedules a rebind.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldevik.tribe.ui.talk.joinasspeaker.SpeakerJoinViewModel;

public abstract class SpeakerJoninBottomFragmentBinding extends ViewDataBinding {
    @Bindable
    protected SpeakerJoinViewModel mViewModel;

    /**
     * Returns what was last set, which is null until setViewModel is called.
     */
    public SpeakerJoinViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Null is allowed; implementations store the model and request a rebind.
     */
    public abstract void setViewModel(@Nullable SpeakerJoinViewModel ViewModel);
    @NonNull
    public final android.widget.TextView bottomTip;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnAsAttedee;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnAsSpeaker;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat btnLayout;
    @NonNull
    public final android.widget.LinearLayout cameraStateLayout;
    @NonNull
    public final android.widget.RelativeLayout coordinator;
    @NonNull
    public final com.aldevik.tribe.widget.MyCameraView fragmentCamera;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final android.widget.ImageView sparkChatCallMuteButton;
    @NonNull
    public final android.widget.ImageView sparkChatCallSpeakerButton;
    @NonNull
    public final android.widget.ImageView switchCamera;
    @NonNull
    public final android.widget.ImageView userPreviewImage;
    @NonNull
    public final android.widget.ImageView userPreviewImageBackground;
    @NonNull
    public final android.widget.ImageView videoMuteButton;
    @NonNull
    public final android.widget.ImageView voiceMuteButton;

    /**
     * _localFieldCount sizes the table of observable registrations the subclass may use. Each view
     * is stored as passed, so the caller's argument order alone decides which view lands in which
     * field.
     */
    protected SpeakerJoninBottomFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView bottomTip
        , androidx.appcompat.widget.AppCompatButton btnAsAttedee
        , androidx.appcompat.widget.AppCompatButton btnAsSpeaker
        , androidx.appcompat.widget.LinearLayoutCompat btnLayout
        , android.widget.LinearLayout cameraStateLayout
        , android.widget.RelativeLayout coordinator
        , com.aldevik.tribe.widget.MyCameraView fragmentCamera
        , androidx.core.widget.NestedScrollView scrollView
        , android.widget.ImageView sparkChatCallMuteButton
        , android.widget.ImageView sparkChatCallSpeakerButton
        , android.widget.ImageView switchCamera
        , android.widget.ImageView userPreviewImage
        , android.widget.ImageView userPreviewImageBackground
        , android.widget.ImageView videoMuteButton
        , android.widget.ImageView voiceMuteButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomTip = bottomTip;
        this.btnAsAttedee = btnAsAttedee;
        this.btnAsSpeaker = btnAsSpeaker;
        this.btnLayout = btnLayout;
        this.cameraStateLayout = cameraStateLayout;
        this.coordinator = coordinator;
        this.fragmentCamera = fragmentCamera;
        this.scrollView = scrollView;
        this.sparkChatCallMuteButton = sparkChatCallMuteButton;
        this.sparkChatCallSpeakerButton = sparkChatCallSpeakerButton;
        this.switchCamera = switchCamera;
        this.userPreviewImage = userPreviewImage;
        this.userPreviewImageBackground = userPreviewImageBackground;
        this.videoMuteButton = videoMuteButton;
        this.voiceMuteButton = voiceMuteButton;
    }

    /**
     * Inflates with the default component. With attachToRoot false, root still supplies layout
     * parameters but the new view stays detached.
     */
    @NonNull
    public static SpeakerJoninBottomFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The component argument only matters when binding adapters come from a DataBindingComponent;
     * the other overloads pass the default.
     */
    @NonNull
    @Deprecated
    public static SpeakerJoninBottomFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SpeakerJoninBottomFragmentBinding>inflateInternal(inflater, com.aldevik.tribe.R.layout.speaker_jonin_bottom_fragment, root, attachToRoot, component);
    }
    /**
     * With no parent, the root view gets no layout parameters from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static SpeakerJoninBottomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SpeakerJoninBottomFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SpeakerJoninBottomFragmentBinding>inflateInternal(inflater, com.aldevik.tribe.R.layout.speaker_jonin_bottom_fragment, null, false, component);
    }
    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    public static SpeakerJoninBottomFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SpeakerJoninBottomFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (SpeakerJoninBottomFragmentBinding)bind(component, view, com.aldevik.tribe.R.layout.speaker_jonin_bottom_fragment);
    }
}
