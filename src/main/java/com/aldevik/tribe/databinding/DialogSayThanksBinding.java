/*
 * Gives typed access to the dialog_say_thanks layout: a RelativeLayout root holding a nested
 * RelativeLayout, a LinearLayout, a head image and four text views. The inflate overloads create
 * the tree and call bind, which finds the seven children by id in a fixed order. bind throws a
 * NullPointerException naming the first absent child, or returns a holder with all fields set.
 * container's id is taken from com.appboy.ui.R, while every other id comes from the app's R.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

/** @noinspection unused*/
public final class DialogSayThanksBinding implements ViewBinding {
  /**
   * Outer RelativeLayout, returned by getRoot; outcaontainer is a separate RelativeLayout found
   * beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView head;

  @NonNull
  public final ImageView headimg;

  @NonNull
  public final TextView name;

  /**
   * Nested RelativeLayout under the root; the field and id both use the spelling outcaontainer,
   * and both must match for bind to find it.
   */
  @NonNull
  public final RelativeLayout outcaontainer;

  @NonNull
  public final TextView saythanks;

  @NonNull
  public final TextView thankword;

  private DialogSayThanksBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView head, @NonNull ImageView headimg, @NonNull TextView name,
      @NonNull RelativeLayout outcaontainer, @NonNull TextView saythanks,
      @NonNull TextView thankword) {
    this.rootView = rootView;
    this.container = container;
    this.head = head;
    this.headimg = headimg;
    this.name = name;
    this.outcaontainer = outcaontainer;
    this.saythanks = saythanks;
    this.thankword = thankword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSayThanksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSayThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout params here; attaching is a separate step below and fails with a
    // null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_say_thanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSayThanksBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each step sets missingId before its lookup, so the exception names the earliest missing
    // child; container found but head absent reports "head", and nothing later is checked.
    missingId: {
      // This lookup uses com.appboy.ui.R.id.container, so the layout's LinearLayout must carry
      // that id rather than an app-defined one.
      id = com.appboy.ui.R.id.container;
      missingId = "container";
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.head;
      missingId = "head";
      TextView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.headimg;
      missingId = "headimg";
      ImageView headimg = rootView.findViewById(id);
      if (headimg == null) {
        break missingId;
      }

      id = R.id.name;
      missingId = "name";
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.outcaontainer;
      missingId = "outcaontainer";
      RelativeLayout outcaontainer = rootView.findViewById(id);
      if (outcaontainer == null) {
        break missingId;
      }

      id = R.id.saythanks;
      missingId = "saythanks";
      TextView saythanks = rootView.findViewById(id);
      if (saythanks == null) {
        break missingId;
      }

      id = R.id.thankword;
      missingId = "thankword";
      TextView thankword = rootView.findViewById(id);
      if (thankword == null) {
        break missingId;
      }

      // Reached only when all seven children were found; the cast requires the root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new DialogSayThanksBinding((RelativeLayout) rootView, container, head, headimg, name,
          outcaontainer, saythanks, thankword);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
