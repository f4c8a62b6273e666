/*
 * Gives typed access to the dialog_common_input layout: a FrameLayout root with a title, an
 * editable text field, and cancel and confirm buttons. Either inflate overload creates the tree
 * and calls bind, which finds the four children by id in order. It throws a NullPointerException
 * naming the first one missing, or returns a holder with all four set.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

/** @noinspection unused*/
public final class DialogCommonInputBinding implements ViewBinding {
  /**
   * Outer FrameLayout returned by getRoot, the view to attach or show.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final AppCompatButton confirm;

  /**
   * Editable text field; its content is read from this view, since the binding keeps no copy of
   * the text.
   */
  @NonNull
  public final EditText inputContent;

  @NonNull
  public final TextView title;

  private DialogCommonInputBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton cancel,
      @NonNull AppCompatButton confirm, @NonNull EditText inputContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.inputContent = inputContent;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent without attaching lets the inflater size the root for that container;
    // attachment happens below only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonInputBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // missingId is set before each lookup, so the exception names the first absent view; if cancel
    // and confirm exist but inputContent does not, it reads "Missing required view with ID:
    // inputContent".
    missingId: {
      id = R.id.cancel;
      missingId = "cancel";
      AppCompatButton cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      missingId = "confirm";
      AppCompatButton confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.inputContent;
      missingId = "inputContent";
      EditText inputContent = rootView.findViewById(id);
      if (inputContent == null) {
        break missingId;
      }

      // title's id comes from com.appboy.R instead of the app's R, so the layout's title view must
      // use that id.
      id = com.appboy.R.id.title;
      missingId = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root and throws ClassCastException otherwise.
      return new DialogCommonInputBinding((FrameLayout) rootView, cancel, confirm, inputContent,
          title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
