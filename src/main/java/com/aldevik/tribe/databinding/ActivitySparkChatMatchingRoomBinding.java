/*
 * Holds typed references to the views of the activity_spark_chat_matching_room layout, so callers
 * reach each view through a final field instead of repeated lookups. Both inflate overloads end in
 * bind, which finds every required view under the given root by resource id, stops at the first
 * one that is absent, and otherwise hands them all to the private constructor. Because the
 * constructor is private, an instance exists only once every lookup has succeeded, so no field of
 * a built binding is null. The view with id sparkChatTimeIndicator is wrapped in its own
 * SparkChatTimeIndicatorBinding, and this whole binding is in turn nested by
 * ActivitySparkChatWaitingRoomBinding.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.aldevik.tribe.R;

/**
 * Implements ViewBinding, whose getRoot contract is met by returning the root view that was passed
 * to bind.
 */
public final class ActivitySparkChatMatchingRoomBinding implements ViewBinding {
  /**
   * The root that bind received, cast to ConstraintLayout; it is private and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgclose;

  @NonNull
  public final RelativeLayout pageLayout;

  @NonNull
  public final ViewPager2 personInfoViewpage;

  @NonNull
  public final ImageView sparkAdapterChatMatchingRoomCoverImage;

  @NonNull
  public final Button sparkChatCheckOutButton;

  /**
   * Declared as a plain View, so only View methods are available without a cast, and bind accepts
   * any widget class under this id.
   */
  @NonNull
  public final View sparkChatMatchingRoomBackground;

  @NonNull
  public final ConstraintLayout sparkChatMatchingRoomContainer;

  @NonNull
  public final TextView sparkChatMatchingRoomDate;

  @NonNull
  public final TextView sparkChatMatchingRoomDoNotLeave;

  @NonNull
  public final TextView sparkChatMatchingRoomGroupRoleName;

  @NonNull
  public final LinearLayout sparkChatMatchingRoomLinearLayout;

  @NonNull
  public final ImageView sparkChatMatchingRoomLoadingImageFast;

  @NonNull
  public final ImageView sparkChatMatchingRoomLoadingImageSlow;

  @NonNull
  public final RelativeLayout sparkChatMatchingRoomScrollingNames;

  @NonNull
  public final RelativeLayout sparkChatMatchingRoomScrollingPhotos;

  /**
   * Holds a nested binding rather than a view; bind builds it by passing the view found under id
   * sparkChatTimeIndicator to SparkChatTimeIndicatorBinding.bind.
   */
  @NonNull
  public final SparkChatTimeIndicatorBinding sparkChatTimeIndicator;

  @NonNull
  public final TextView subcontent;

  @NonNull
  public final AppCompatImageView userAdapterImage;

  @NonNull
  public final ImageView vparrorleft;

  @NonNull
  public final ImageView vparrorright;

  @NonNull
  public final TextView waitingSuggestion;

  @NonNull
  public final LottieAnimationView waitingjson;

  /**
   * Private, so the only path to an instance is bind, which calls it only after every lookup
   * returned non-null; it just stores the references.
   */
  private ActivitySparkChatMatchingRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgclose, @NonNull RelativeLayout pageLayout,
      @NonNull ViewPager2 personInfoViewpage,
      @NonNull ImageView sparkAdapterChatMatchingRoomCoverImage,
      @NonNull Button sparkChatCheckOutButton, @NonNull View sparkChatMatchingRoomBackground,
      @NonNull ConstraintLayout sparkChatMatchingRoomContainer,
      @NonNull TextView sparkChatMatchingRoomDate, @NonNull TextView sparkChatMatchingRoomDoNotLeave,
      @NonNull TextView sparkChatMatchingRoomGroupRoleName,
      @NonNull LinearLayout sparkChatMatchingRoomLinearLayout,
      @NonNull ImageView sparkChatMatchingRoomLoadingImageFast,
      @NonNull ImageView sparkChatMatchingRoomLoadingImageSlow,
      @NonNull RelativeLayout sparkChatMatchingRoomScrollingNames,
      @NonNull RelativeLayout sparkChatMatchingRoomScrollingPhotos,
      @NonNull SparkChatTimeIndicatorBinding sparkChatTimeIndicator, @NonNull TextView subcontent,
      @NonNull AppCompatImageView userAdapterImage, @NonNull ImageView vparrorleft,
      @NonNull ImageView vparrorright, @NonNull TextView waitingSuggestion,
      @NonNull LottieAnimationView waitingjson) {
    this.rootView = rootView;
    this.imgclose = imgclose;
    this.pageLayout = pageLayout;
    this.personInfoViewpage = personInfoViewpage;
    this.sparkAdapterChatMatchingRoomCoverImage = sparkAdapterChatMatchingRoomCoverImage;
    this.sparkChatCheckOutButton = sparkChatCheckOutButton;
    this.sparkChatMatchingRoomBackground = sparkChatMatchingRoomBackground;
    this.sparkChatMatchingRoomContainer = sparkChatMatchingRoomContainer;
    this.sparkChatMatchingRoomDate = sparkChatMatchingRoomDate;
    this.sparkChatMatchingRoomDoNotLeave = sparkChatMatchingRoomDoNotLeave;
    this.sparkChatMatchingRoomGroupRoleName = sparkChatMatchingRoomGroupRoleName;
    this.sparkChatMatchingRoomLinearLayout = sparkChatMatchingRoomLinearLayout;
    this.sparkChatMatchingRoomLoadingImageFast = sparkChatMatchingRoomLoadingImageFast;
    this.sparkChatMatchingRoomLoadingImageSlow = sparkChatMatchingRoomLoadingImageSlow;
    this.sparkChatMatchingRoomScrollingNames = sparkChatMatchingRoomScrollingNames;
    this.sparkChatMatchingRoomScrollingPhotos = sparkChatMatchingRoomScrollingPhotos;
    this.sparkChatTimeIndicator = sparkChatTimeIndicator;
    this.subcontent = subcontent;
    this.userAdapterImage = userAdapterImage;
    this.vparrorleft = vparrorleft;
    this.vparrorright = vparrorright;
    this.waitingSuggestion = waitingSuggestion;
    this.waitingjson = waitingjson;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySparkChatMatchingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySparkChatMatchingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false even when the caller asked to attach, so parent is used only to
    // build layout parameters and the addView below does the attaching. This also means inflate
    // returns the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_spark_chat_matching_room, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySparkChatMatchingRoomBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The labeled block lets any failed lookup jump straight to the throw after it with break; the
    // block ends in a return, so reaching the throw means a lookup failed.
    missingId: {
      // Lookups run in field order and missingId is overwritten before each one, so the message
      // names only the first absent view: if both imgclose and waitingjson are missing, the error
      // reports imgclose.
      id = R.id.imgclose;
      missingId = "imgclose";
      ImageView imgclose = rootView.findViewById(id);
      if (imgclose == null) {
        break missingId;
      }

      id = R.id.pageLayout;
      missingId = "pageLayout";
      RelativeLayout pageLayout = rootView.findViewById(id);
      if (pageLayout == null) {
        break missingId;
      }

      id = R.id.person_info_viewpage;
      // To find a reported name in the layout, map it back to the resource name:
      // personInfoViewpage here corresponds to person_info_viewpage, and userAdapterImage below to
      // user_adapter_image.
      missingId = "personInfoViewpage";
      ViewPager2 personInfoViewpage = rootView.findViewById(id);
      if (personInfoViewpage == null) {
        break missingId;
      }

      id = R.id.sparkAdapterChatMatchingRoomCoverImage;
      missingId = "sparkAdapterChatMatchingRoomCoverImage";
      ImageView sparkAdapterChatMatchingRoomCoverImage = rootView.findViewById(id);
      if (sparkAdapterChatMatchingRoomCoverImage == null) {
        break missingId;
      }

      id = R.id.sparkChatCheckOutButton;
      missingId = "sparkChatCheckOutButton";
      Button sparkChatCheckOutButton = rootView.findViewById(id);
      if (sparkChatCheckOutButton == null) {
        break missingId;
      }

      id = R.id.sparkChatMatchingRoomBackground;
      missingId = "sparkChatMatchingRoomBackground";
      View sparkChatMatchingRoomBackground = rootView.findViewById(id);
      if (sparkChatMatchingRoomBackground == null) {
        break missingId;
      }

      id = R.id.sparkChatMatchingRoomContainer;
      missingId = "sparkChatMatchingRoomContainer";
      ConstraintLayout sparkChatMatchingRoomContainer = rootView.findViewById(id);
      if (sparkChatMatchingRoomContainer == null) {
        break missingId;
      }

      id = R.id.sparkChatMatchingRoomDate;
      missingId = "sparkChatMatchingRoomDate";
      TextView sparkChatMatchingRoomDate = rootView.findViewById(id);
      if (sparkChatMatchingRoomDate == null) {
        break missingId;
      }

      id = R.id.sparkChatMatchingRoomDoNotLeave;
      missingId = "sparkChatMatchingRoomDoNotLeave";
      TextView sparkChatMatchingRoomDoNotLeave = rootView.findViewById(id);
      if (sparkChatMatchingRoomDoNotLeave == null) {
        break missingId;
      }

      id = R.id.sparkChatMatchingRoomGroupRoleName;
      missingId = "sparkChatMatchingRoomGroupRoleName";
      TextView sparkChatMatchingRoomGroupRoleName = rootView.findViewById(id);
      if (sparkChatMatchingRoomGroupRoleName == null) {
        break missingId;
      }

      id = R.id.sparkChatMatchingRoomLinearLayout;
      missingId = "sparkChatMatchingRoomLinearLayout";
      LinearLayout sparkChatMatchingRoomLinearLayout = rootView.findViewById(id);
      if (sparkChatMatchingRoomLinearLayout == null) {
        break missingId;
      }

      id = R.id.sparkChatMatchingRoomLoadingImageFast;
      missingId = "sparkChatMatchingRoomLoadingImageFast";
      ImageView sparkChatMatchingRoomLoadingImageFast = rootView.findViewById(id);
      if (sparkChatMatchingRoomLoadingImageFast == null) {
        break missingId;
      }

      id = R.id.sparkChatMatchingRoomLoadingImageSlow;
      missingId = "sparkChatMatchingRoomLoadingImageSlow";
      ImageView sparkChatMatchingRoomLoadingImageSlow = rootView.findViewById(id);
      if (sparkChatMatchingRoomLoadingImageSlow == null) {
        break missingId;
      }

      id = R.id.sparkChatMatchingRoomScrollingNames;
      missingId = "sparkChatMatchingRoomScrollingNames";
      RelativeLayout sparkChatMatchingRoomScrollingNames = rootView.findViewById(id);
      if (sparkChatMatchingRoomScrollingNames == null) {
        break missingId;
      }

      id = R.id.sparkChatMatchingRoomScrollingPhotos;
      missingId = "sparkChatMatchingRoomScrollingPhotos";
      RelativeLayout sparkChatMatchingRoomScrollingPhotos = rootView.findViewById(id);
      if (sparkChatMatchingRoomScrollingPhotos == null) {
        break missingId;
      }

      id = R.id.sparkChatTimeIndicator;
      missingId = "sparkChatTimeIndicator";
      // Fetched as a plain View because it serves as the root passed to
      // SparkChatTimeIndicatorBinding.bind; only its presence is checked here.
      View sparkChatTimeIndicatorView = rootView.findViewById(id);
      if (sparkChatTimeIndicatorView == null) {
        break missingId;
      }
      // Any exception the nested bind throws propagates out of this method, since nothing here
      // catches it; missingId names sparkChatTimeIndicator only for the null case above.
      SparkChatTimeIndicatorBinding sparkChatTimeIndicator = SparkChatTimeIndicatorBinding.bind(sparkChatTimeIndicatorView);

      id = R.id.subcontent;
      missingId = "subcontent";
      TextView subcontent = rootView.findViewById(id);
      if (subcontent == null) {
        break missingId;
      }

      id = R.id.user_adapter_image;
      missingId = "userAdapterImage";
      AppCompatImageView userAdapterImage = rootView.findViewById(id);
      if (userAdapterImage == null) {
        break missingId;
      }

      id = R.id.vparrorleft;
      missingId = "vparrorleft";
      ImageView vparrorleft = rootView.findViewById(id);
      if (vparrorleft == null) {
        break missingId;
      }

      id = R.id.vparrorright;
      missingId = "vparrorright";
      ImageView vparrorright = rootView.findViewById(id);
      if (vparrorright == null) {
        break missingId;
      }

      id = R.id.waitingSuggestion;
      missingId = "waitingSuggestion";
      TextView waitingSuggestion = rootView.findViewById(id);
      if (waitingSuggestion == null) {
        break missingId;
      }

      id = R.id.waitingjson;
      missingId = "waitingjson";
      LottieAnimationView waitingjson = rootView.findViewById(id);
      if (waitingjson == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root fails
      // here with ClassCastException, even after all lookups succeeded.
      return new ActivitySparkChatMatchingRoomBinding((ConstraintLayout) rootView, imgclose,
          pageLayout, personInfoViewpage, sparkAdapterChatMatchingRoomCoverImage,
          sparkChatCheckOutButton, sparkChatMatchingRoomBackground, sparkChatMatchingRoomContainer,
          sparkChatMatchingRoomDate, sparkChatMatchingRoomDoNotLeave,
          sparkChatMatchingRoomGroupRoleName, sparkChatMatchingRoomLinearLayout,
          sparkChatMatchingRoomLoadingImageFast, sparkChatMatchingRoomLoadingImageSlow,
          sparkChatMatchingRoomScrollingNames, sparkChatMatchingRoomScrollingPhotos,
          sparkChatTimeIndicator, subcontent, userAdapterImage, vparrorleft, vparrorright,
          waitingSuggestion, waitingjson);
    }
    // Reached only via break, with missingId naming the first view not found; NullPointerException
    // is unchecked, so callers need no try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
