/*
 * Wraps an inflated event list row and holds typed references to its eleven child views and the
 * root ConstraintLayout. Callers either inflate the row layout through an inflate overload, which
 * always ends in bind, or pass an existing row view straight to bind. bind looks up each child by
 * ID in a fixed order and stops at the first one that is absent, so any binding that gets built
 * has every field set.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.widget.flowlayout.StateTextView;

public final class YourEventListItemBinding implements ViewBinding {
  /**
   * Kept private so that getRoot can return it with its concrete ConstraintLayout type; bind casts
   * the passed view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StateTextView eventItemPrice;

  @NonNull
  public final TextView eventItemSpeakersHint;

  @NonNull
  public final LinearLayout eventItemSpeakersLayout;

  @NonNull
  public final ConstraintLayout eventListItemContainer;

  @NonNull
  public final LinearLayout eventListItemDetails;

  @NonNull
  public final ImageView eventListItemImage;

  @NonNull
  public final HorizontalScrollView eventListItemSpeakersScrollview;

  @NonNull
  public final TextView eventListItemTime;

  @NonNull
  public final TextView eventListItemTitle;

  @NonNull
  public final TextView hostInfo;

  @NonNull
  public final AppCompatTextView pastEventTag;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private YourEventListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull StateTextView eventItemPrice, @NonNull TextView eventItemSpeakersHint,
      @NonNull LinearLayout eventItemSpeakersLayout,
      @NonNull ConstraintLayout eventListItemContainer,
      @NonNull LinearLayout eventListItemDetails, @NonNull ImageView eventListItemImage,
      @NonNull HorizontalScrollView eventListItemSpeakersScrollview,
      @NonNull TextView eventListItemTime, @NonNull TextView eventListItemTitle,
      @NonNull TextView hostInfo, @NonNull AppCompatTextView pastEventTag) {
    this.rootView = rootView;
    this.eventItemPrice = eventItemPrice;
    this.eventItemSpeakersHint = eventItemSpeakersHint;
    this.eventItemSpeakersLayout = eventItemSpeakersLayout;
    this.eventListItemContainer = eventListItemContainer;
    this.eventListItemDetails = eventListItemDetails;
    this.eventListItemImage = eventListItemImage;
    this.eventListItemSpeakersScrollview = eventListItemSpeakersScrollview;
    this.eventListItemTime = eventListItemTime;
    this.eventListItemTitle = eventListItemTitle;
    this.hostInfo = hostInfo;
    this.pastEventTag = pastEventTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row's layout_* attributes get no container to resolve against
   * and the row stays detached until the caller adds it.
   */
  @NonNull
  public static YourEventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YourEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the row itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.your_event_list_item, parent, false);
    // The row is added here rather than by the inflater, so parent must be non-null whenever this
    // flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout or the final cast throws ClassCastException, and a found
   * child of a different type fails its own cast in the same way.
   */
  @NonNull
  public static YourEventListItemBinding bind(@NonNull View rootView) {
    int id;
    // Name of the binding field whose view was not found
    String missingId;
    // Each step sets missingId before its lookup, so breaking out of this labeled block leaves the
    // name of the first view that was not found, and later lookups never run. Example: if every
    // view up to hostInfo exists but hostInfo does not, the break skips the pastEventTag lookup
    // and the message ends in hostInfo.
    missingId: {
      id = R.id.eventItemPrice;
      missingId = "eventItemPrice";
      StateTextView eventItemPrice = (StateTextView) rootView.findViewById(id);
      if (eventItemPrice == null) {
        break missingId;
      }

      id = R.id.eventItemSpeakersHint;
      missingId = "eventItemSpeakersHint";
      TextView eventItemSpeakersHint = (TextView) rootView.findViewById(id);
      if (eventItemSpeakersHint == null) {
        break missingId;
      }

      id = R.id.eventItemSpeakersLayout;
      missingId = "eventItemSpeakersLayout";
      LinearLayout eventItemSpeakersLayout = (LinearLayout) rootView.findViewById(id);
      if (eventItemSpeakersLayout == null) {
        break missingId;
      }

      id = R.id.event_list_item_container;
      missingId = "eventListItemContainer";
      ConstraintLayout eventListItemContainer = (ConstraintLayout) rootView.findViewById(id);
      if (eventListItemContainer == null) {
        break missingId;
      }

      id = R.id.event_list_item_details;
      missingId = "eventListItemDetails";
      LinearLayout eventListItemDetails = (LinearLayout) rootView.findViewById(id);
      if (eventListItemDetails == null) {
        break missingId;
      }

      id = R.id.event_list_item_image;
      missingId = "eventListItemImage";
      ImageView eventListItemImage = (ImageView) rootView.findViewById(id);
      if (eventListItemImage == null) {
        break missingId;
      }

      id = R.id.event_list_item_speakers_scrollview;
      missingId = "eventListItemSpeakersScrollview";
      HorizontalScrollView eventListItemSpeakersScrollview = (HorizontalScrollView) rootView.findViewById(id);
      if (eventListItemSpeakersScrollview == null) {
        break missingId;
      }

      id = R.id.event_list_item_time;
      missingId = "eventListItemTime";
      TextView eventListItemTime = (TextView) rootView.findViewById(id);
      if (eventListItemTime == null) {
        break missingId;
      }

      id = R.id.event_list_item_title;
      missingId = "eventListItemTitle";
      TextView eventListItemTitle = (TextView) rootView.findViewById(id);
      if (eventListItemTitle == null) {
        break missingId;
      }

      id = R.id.hostInfo;
      missingId = "hostInfo";
      TextView hostInfo = (TextView) rootView.findViewById(id);
      if (hostInfo == null) {
        break missingId;
      }

      id = R.id.pastEventTag;
      missingId = "pastEventTag";
      AppCompatTextView pastEventTag = (AppCompatTextView) rootView.findViewById(id);
      if (pastEventTag == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, so no field of the binding is null.
      return new YourEventListItemBinding((ConstraintLayout) rootView, eventItemPrice,
          eventItemSpeakersHint, eventItemSpeakersLayout, eventListItemContainer,
          eventListItemDetails, eventListItemImage, eventListItemSpeakersScrollview,
          eventListItemTime, eventListItemTitle, hostInfo, pastEventTag);
    }
    // Reached only through a break; this turns a null from findViewById into an immediate error
    // that names the binding field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
