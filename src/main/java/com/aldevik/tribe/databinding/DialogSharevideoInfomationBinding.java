/*
 * Wraps the dialog_sharevideo_infomation layout so callers get its five child views as typed
 * fields instead of searching for them. Both inflate overloads build the view tree and then hand
 * it to bind. bind finds each child by ID, builds the binding only when all five exist, and throws
 * otherwise. A returned binding therefore never holds a null view, and getRoot gives back the same
 * FrameLayout that bind was given.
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

import com.aldevik.tribe.R;

public final class DialogSharevideoInfomationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dtrNextStreamTitle;

  @NonNull
  public final ImageView infomationArrow;

  @NonNull
  public final LinearLayout infomationContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogSharevideoInfomationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dtrNextStreamTitle, @NonNull ImageView infomationArrow,
      @NonNull LinearLayout infomationContainer, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dtrNextStreamTitle = dtrNextStreamTitle;
    this.infomationArrow = infomationArrow;
    this.infomationContainer = infomationContainer;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSharevideoInfomationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached to anything. The caller must add it somewhere, for example as a dialog's content
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSharevideoInfomationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. The parent, when not null, still supplies the layout params that the root's
    // layout attributes are read against.
    View root = inflater.inflate(R.layout.dialog_sharevideo_infomation, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent calls addView on null and throws
      // NullPointerException, so a parent is required whenever attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSharevideoInfomationBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      // Lookups run in field order and the first miss wins. If both tv_content and tv_title are
      // absent, the message names tvContent and tv_title is never searched for.
      id = R.id.dtr_next_stream_title;
      TextView dtrNextStreamTitle = rootView.findViewById(id);
      if (dtrNextStreamTitle == null) {
        missingId = "dtrNextStreamTitle";
        break missingId;
      }

      id = R.id.infomation_arrow;
      ImageView infomationArrow = rootView.findViewById(id);
      if (infomationArrow == null) {
        missingId = "infomationArrow";
        break missingId;
      }

      id = R.id.infomation_container;
      LinearLayout infomationContainer = rootView.findViewById(id);
      if (infomationContainer == null) {
        missingId = "infomationContainer";
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        missingId = "tvContent";
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      return new DialogSharevideoInfomationBinding((FrameLayout) rootView, dtrNextStreamTitle,
          infomationArrow, infomationContainer, tvContent, tvTitle);
    }
    // For example, a missing infomation_arrow gives "Missing required view with ID:
    // infomationArrow", which holds the field name and not the numeric resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
