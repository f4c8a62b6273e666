/*
 * Gives typed access to the dialog_incoming_call layout: a ConstraintLayout root with nine
 * children, among them accept and refuse images, caller image and name, texts, and a
 * CountdownProgressView. Both inflate overloads create the tree and pass it to bind, which
 * resolves the nine children by id in declaration order. It returns a holder with every field set,
 * or throws a NullPointerException naming the first missing view. The countdown widget is an app
 * class, so the layout must declare that exact type for the lookup to yield it.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.widget.CountdownProgressView;

/** @noinspection unused*/
public final class DialogIncomingCallBinding implements ViewBinding {
  /**
   * Top of the call dialog's tree, returned by getRoot; all nine public fields are its
   * descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView acceptCallImage;

  @NonNull
  public final ImageView callerImage;

  /**
   * App-defined CountdownProgressView rather than a platform widget; how it counts down lives in
   * that class.
   */
  @NonNull
  public final CountdownProgressView callingRemainProgressbar;

  @NonNull
  public final TextView callingTitle;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView nameOfCaller;

  @NonNull
  public final ImageView refuseVideoCalling;

  @NonNull
  public final TextView requestMessage;

  private DialogIncomingCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView acceptCallImage, @NonNull ImageView callerImage,
      @NonNull CountdownProgressView callingRemainProgressbar, @NonNull TextView callingTitle,
      @NonNull TextView headlineText, @NonNull ImageView imageView6, @NonNull TextView nameOfCaller,
      @NonNull ImageView refuseVideoCalling, @NonNull TextView requestMessage) {
    this.rootView = rootView;
    this.acceptCallImage = acceptCallImage;
    this.callerImage = callerImage;
    this.callingRemainProgressbar = callingRemainProgressbar;
    this.callingTitle = callingTitle;
    this.headlineText = headlineText;
    this.imageView6 = imageView6;
    this.nameOfCaller = nameOfCaller;
    this.refuseVideoCalling = refuseVideoCalling;
    this.requestMessage = requestMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root params suited to that container
    // without adding it; attaching is done just below and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_incoming_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIncomingCallBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Nine lookups run in order, each setting missingId first, so only the earliest absent view is
    // reported; if callerImage and requestMessage are both missing, the message names callerImage,
    // and requestMessage is never checked.
    missingId: {
      id = R.id.acceptCallImage;
      missingId = "acceptCallImage";
      ImageView acceptCallImage = rootView.findViewById(id);
      if (acceptCallImage == null) {
        break missingId;
      }

      id = R.id.callerImage;
      missingId = "callerImage";
      ImageView callerImage = rootView.findViewById(id);
      if (callerImage == null) {
        break missingId;
      }

      id = R.id.callingRemainProgressbar;
      missingId = "callingRemainProgressbar";
      // findViewById returns the view typed to match this variable, so a layout element of another
      // class under this id would fail with ClassCastException rather than hitting the
      // missing-view path.
      CountdownProgressView callingRemainProgressbar = rootView.findViewById(id);
      if (callingRemainProgressbar == null) {
        break missingId;
      }

      id = R.id.callingTitle;
      missingId = "callingTitle";
      TextView callingTitle = rootView.findViewById(id);
      if (callingTitle == null) {
        break missingId;
      }

      // The resource id is headline_text, but the reported name is the field name headlineText.
      id = R.id.headline_text;
      missingId = "headlineText";
      TextView headlineText = rootView.findViewById(id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.imageView6;
      missingId = "imageView6";
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.nameOfCaller;
      missingId = "nameOfCaller";
      TextView nameOfCaller = rootView.findViewById(id);
      if (nameOfCaller == null) {
        break missingId;
      }

      id = R.id.refuseVideoCalling;
      missingId = "refuseVideoCalling";
      ImageView refuseVideoCalling = rootView.findViewById(id);
      if (refuseVideoCalling == null) {
        break missingId;
      }

      id = R.id.requestMessage;
      missingId = "requestMessage";
      TextView requestMessage = rootView.findViewById(id);
      if (requestMessage == null) {
        break missingId;
      }

      // All nine lookups succeeded; the cast requires a ConstraintLayout root and throws
      // ClassCastException otherwise.
      return new DialogIncomingCallBinding((ConstraintLayout) rootView, acceptCallImage, callerImage,
          callingRemainProgressbar, callingTitle, headlineText, imageView6, nameOfCaller,
          refuseVideoCalling, requestMessage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
