/*
 * Binds the talk_sponsor_list_item layout, a LinearLayout root with a description, an image and a
 * title. Inflate passes the new root to bind, which finds the three children in order and either
 * builds the binding or throws a NullPointerException naming the first absent view.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class TalkSponsorListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView talkSponsorListItemDescription;

  @NonNull
  public final ImageView talkSponsorListItemImage;

  @NonNull
  public final TextView talkSponsorListItemTitle;

  private TalkSponsorListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView talkSponsorListItemDescription, @NonNull ImageView talkSponsorListItemImage,
      @NonNull TextView talkSponsorListItemTitle) {
    this.rootView = rootView;
    this.talkSponsorListItemDescription = talkSponsorListItemDescription;
    this.talkSponsorListItemImage = talkSponsorListItemImage;
    this.talkSponsorListItemTitle = talkSponsorListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalkSponsorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used during inflation, but the view is attached only through the explicit
   * addView. Therefore attachToParent as true requires a non-null parent.
   */
  @NonNull
  public static TalkSponsorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.talk_sponsor_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkSponsorListItemBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name so a missing one can be reported below.
    String missingId;
    // These resource IDs are camel-case and match the field names, so the name in the error
    // message is also the ID name as written in the layout.
    missingId: {
      missingId = "talkSponsorListItemDescription";
      TextView talkSponsorListItemDescription = rootView.findViewById(R.id.talkSponsorListItemDescription);
      if (talkSponsorListItemDescription == null) {
        break missingId;
      }

      missingId = "talkSponsorListItemImage";
      ImageView talkSponsorListItemImage = rootView.findViewById(R.id.talkSponsorListItemImage);
      if (talkSponsorListItemImage == null) {
        break missingId;
      }

      missingId = "talkSponsorListItemTitle";
      TextView talkSponsorListItemTitle = rootView.findViewById(R.id.talkSponsorListItemTitle);
      if (talkSponsorListItemTitle == null) {
        break missingId;
      }

      // Succeeds only if the given root is a LinearLayout. Otherwise the cast throws
      // ClassCastException after all three lookups pass.
      return new TalkSponsorListItemBinding((LinearLayout) rootView, talkSponsorListItemDescription,
          talkSponsorListItemImage, talkSponsorListItemTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
