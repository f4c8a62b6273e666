/*
 * Holds typed references to the views of the user survey layout, so callers can reach them without
 * repeated id lookups. Either inflate method builds the view tree from the layout resource and
 * hands its root to bind. bind finds each required view under that root, wraps the six radio items
 * with ItemRadioAnimationBinding.bind, and builds one instance through the private constructor.
 * Every reference is final and set once, so an instance stays tied to the single tree it was bound
 * from.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.aldevik.tribe.R;

/**
 * getRoot returns the MotionLayout type itself rather than View, so callers need no cast.
 */
public final class ActivityUserSurveyBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to MotionLayout; it is what getRoot returns.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * This item, like noItem, recommendItem, searchEngineItem, socialMediaItem and yesItem, is held
   * as an ItemRadioAnimationBinding rather than a bare view.
   */
  @NonNull
  public final ItemRadioAnimationBinding attendingItem;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final ImageView image;

  /**
   * Found by id under the root, so it is a separate reference from rootView unless the root itself
   * carries this id, since findViewById also tests the view it is called on.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ItemRadioAnimationBinding noItem;

  @NonNull
  public final TextInputEditText other;

  @NonNull
  public final TextInputLayout profileBioLayout;

  @NonNull
  public final ItemRadioAnimationBinding recommendItem;

  @NonNull
  public final ItemRadioAnimationBinding searchEngineItem;

  @NonNull
  public final ScrollView secondContainer;

  @NonNull
  public final MaterialTextView skipButton;

  @NonNull
  public final ItemRadioAnimationBinding socialMediaItem;

  @NonNull
  public final TextView submit;

  @NonNull
  public final ItemRadioAnimationBinding yesItem;

  /**
   * Private, so instances come only from bind, after every argument has passed a null check.
   */
  private ActivityUserSurveyBinding(@NonNull MotionLayout rootView,
      @NonNull ItemRadioAnimationBinding attendingItem, @NonNull LinearLayout firstContainer,
      @NonNull TextView firstTitle, @NonNull ImageView image, @NonNull MotionLayout motionLayout,
      @NonNull ItemRadioAnimationBinding noItem, @NonNull TextInputEditText other,
      @NonNull TextInputLayout profileBioLayout, @NonNull ItemRadioAnimationBinding recommendItem,
      @NonNull ItemRadioAnimationBinding searchEngineItem, @NonNull ScrollView secondContainer,
      @NonNull MaterialTextView skipButton, @NonNull ItemRadioAnimationBinding socialMediaItem,
      @NonNull TextView submit, @NonNull ItemRadioAnimationBinding yesItem) {
    this.rootView = rootView;
    this.attendingItem = attendingItem;
    this.firstContainer = firstContainer;
    this.firstTitle = firstTitle;
    this.image = image;
    this.motionLayout = motionLayout;
    this.noItem = noItem;
    this.other = other;
    this.profileBioLayout = profileBioLayout;
    this.recommendItem = recommendItem;
    this.searchEngineItem = searchEngineItem;
    this.secondContainer = secondContainer;
    this.skipButton = skipButton;
    this.socialMediaItem = socialMediaItem;
    this.submit = submit;
    this.yesItem = yesItem;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is always false here and done
    // by hand below, so the method returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_user_survey, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUserSurveyBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    String missingId;
    // Each failed lookup breaks straight to the throw after this labeled block, and full success
    // returns from inside it, so the throw is reached only on a miss.
    missingId: {
      id = R.id.attendingItem;
      View attendingItem = rootView.findViewById(id);
      if (attendingItem == null) {
        missingId = "attendingItem";
        break missingId;
      }
      // Wrapping happens only once the item view is known to be non-null.
      ItemRadioAnimationBinding binding_attendingItem = ItemRadioAnimationBinding.bind(attendingItem);

      id = R.id.firstContainer;
      LinearLayout firstContainer = rootView.findViewById(id);
      if (firstContainer == null) {
        missingId = "firstContainer";
        break missingId;
      }

      // Lookups follow field-name order and stop at the first miss. With both image and submit
      // absent, the message names only image, since image is checked first.
      id = R.id.firstTitle;
      TextView firstTitle = rootView.findViewById(id);
      if (firstTitle == null) {
        missingId = "firstTitle";
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        missingId = "image";
        break missingId;
      }

      id = R.id.motionLayout;
      MotionLayout motionLayout = rootView.findViewById(id);
      if (motionLayout == null) {
        // The reported name is the field name, not the resource name, for example "motionLayout"
        // for R.id.motionLayout.
        missingId = "motionLayout";
        break missingId;
      }

      id = R.id.noItem;
      View noItem = rootView.findViewById(id);
      if (noItem == null) {
        missingId = "noItem";
        break missingId;
      }
      ItemRadioAnimationBinding binding_noItem = ItemRadioAnimationBinding.bind(noItem);

      id = R.id.other;
      TextInputEditText other = rootView.findViewById(id);
      if (other == null) {
        missingId = "other";
        break missingId;
      }

      id = R.id.profileBioLayout;
      TextInputLayout profileBioLayout = rootView.findViewById(id);
      if (profileBioLayout == null) {
        missingId = "profileBioLayout";
        break missingId;
      }

      id = R.id.recommendItem;
      View recommendItem = rootView.findViewById(id);
      if (recommendItem == null) {
        missingId = "recommendItem";
        break missingId;
      }
      ItemRadioAnimationBinding binding_recommendItem = ItemRadioAnimationBinding.bind(recommendItem);

      id = R.id.searchEngineItem;
      View searchEngineItem = rootView.findViewById(id);
      if (searchEngineItem == null) {
        missingId = "searchEngineItem";
        break missingId;
      }
      ItemRadioAnimationBinding binding_searchEngineItem = ItemRadioAnimationBinding.bind(searchEngineItem);

      id = R.id.secondContainer;
      ScrollView secondContainer = rootView.findViewById(id);
      if (secondContainer == null) {
        missingId = "secondContainer";
        break missingId;
      }

      id = R.id.skipButton;
      MaterialTextView skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        missingId = "skipButton";
        break missingId;
      }

      id = R.id.socialMediaItem;
      View socialMediaItem = rootView.findViewById(id);
      if (socialMediaItem == null) {
        missingId = "socialMediaItem";
        break missingId;
      }
      ItemRadioAnimationBinding binding_socialMediaItem = ItemRadioAnimationBinding.bind(socialMediaItem);

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        missingId = "submit";
        break missingId;
      }

      id = R.id.yesItem;
      View yesItem = rootView.findViewById(id);
      if (yesItem == null) {
        missingId = "yesItem";
        break missingId;
      }
      ItemRadioAnimationBinding binding_yesItem = ItemRadioAnimationBinding.bind(yesItem);

      // The cast requires that the view handed to bind be a MotionLayout; any other root type
      // throws ClassCastException here, after every lookup has already succeeded.
      return new ActivityUserSurveyBinding((MotionLayout) rootView, binding_attendingItem,
          firstContainer, firstTitle, image, motionLayout, binding_noItem, other, profileBioLayout,
          binding_recommendItem, binding_searchEngineItem, secondContainer, skipButton,
          binding_socialMediaItem, submit, binding_yesItem);
    }
    // Reached only through a break. For example, a missing skip view gives "Missing required view
    // with ID: skipButton", so a missing view surfaces as an exception and never as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
