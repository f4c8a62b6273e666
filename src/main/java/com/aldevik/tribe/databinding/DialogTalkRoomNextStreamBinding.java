/*
 * Binds the dialog_talk_room_next_stream layout: an arrow image, a title with its own container, a
 * dot container and a ViewPager, all under a FrameLayout root. inflate turns the resource into
 * views and passes the root to bind. bind checks all five IDs in a fixed order before building the
 * binding, which keeps every public field non-null. The title container and the dot container are
 * separate LinearLayouts, so code filling one does not touch the other.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.aldevik.tribe.R;

public final class DialogTalkRoomNextStreamBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dtrNextStreamArrow;

  @NonNull
  public final LinearLayout dtrNextStreamDotContainer;

  @NonNull
  public final TextView dtrNextStreamTitle;

  @NonNull
  public final LinearLayout dtrNextStreamTitleContainer;

  /**
   * The ViewPager comes back as found. Any adapter or page listener must be set on it by the
   * caller after binding.
   */
  @NonNull
  public final ViewPager dtrNextStreamVp;

  private DialogTalkRoomNextStreamBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView dtrNextStreamArrow, @NonNull LinearLayout dtrNextStreamDotContainer,
      @NonNull TextView dtrNextStreamTitle, @NonNull LinearLayout dtrNextStreamTitleContainer,
      @NonNull ViewPager dtrNextStreamVp) {
    this.rootView = rootView;
    this.dtrNextStreamArrow = dtrNextStreamArrow;
    this.dtrNextStreamDotContainer = dtrNextStreamDotContainer;
    this.dtrNextStreamTitle = dtrNextStreamTitle;
    this.dtrNextStreamTitleContainer = dtrNextStreamTitleContainer;
    this.dtrNextStreamVp = dtrNextStreamVp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTalkRoomNextStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTalkRoomNextStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false so that it returns this layout's root. The parent, if present,
    // is used only for layout params unless attachToParent adds it below.
    View root = inflater.inflate(R.layout.dialog_talk_room_next_stream, parent, false);
    if (attachToParent) {
      // Adding happens only after inflation, and a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTalkRoomNextStreamBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      // The arrow is checked first and the ViewPager last. With both dtr_next_stream_arrow and
      // dtr_next_stream_vp missing, the exception names only dtrNextStreamArrow.
      id = R.id.dtr_next_stream_arrow;
      ImageView dtrNextStreamArrow = rootView.findViewById(id);
      if (dtrNextStreamArrow == null) {
        missingId = "dtrNextStreamArrow";
        break missingId;
      }

      id = R.id.dtr_next_stream_dot_container;
      LinearLayout dtrNextStreamDotContainer = rootView.findViewById(id);
      if (dtrNextStreamDotContainer == null) {
        missingId = "dtrNextStreamDotContainer";
        break missingId;
      }

      // This ID name is also looked up in DialogSharevideoInfomationBinding. Each binding searches
      // only its own view tree, so the two lookups do not interfere.
      id = R.id.dtr_next_stream_title;
      TextView dtrNextStreamTitle = rootView.findViewById(id);
      if (dtrNextStreamTitle == null) {
        missingId = "dtrNextStreamTitle";
        break missingId;
      }

      id = R.id.dtr_next_stream_title_container;
      LinearLayout dtrNextStreamTitleContainer = rootView.findViewById(id);
      if (dtrNextStreamTitleContainer == null) {
        missingId = "dtrNextStreamTitleContainer";
        break missingId;
      }

      id = R.id.dtr_next_stream_vp;
      ViewPager dtrNextStreamVp = rootView.findViewById(id);
      if (dtrNextStreamVp == null) {
        missingId = "dtrNextStreamVp";
        break missingId;
      }

      // All five views are present, and the root is cast to FrameLayout. A layout with a different
      // root type throws ClassCastException here.
      return new DialogTalkRoomNextStreamBinding((FrameLayout) rootView, dtrNextStreamArrow,
          dtrNextStreamDotContainer, dtrNextStreamTitle, dtrNextStreamTitleContainer,
          dtrNextStreamVp);
    }
    // Only the field name of the first missing view appears in the message, for example "Missing
    // required view with ID: dtrNextStreamVp".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
