/*
 * Binds the dialog_single_button layout, a FrameLayout root holding one AppCompatButton and two
 * TextViews, and exposes them as public final fields. Each inflate overload builds the tree and
 * passes it to bind, which checks the three IDs in turn. bind throws on the first one it cannot
 * find, so callers never receive a binding with a missing view.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class DialogSingleButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton confirm;

  @NonNull
  public final TextView inputContent;

  @NonNull
  public final TextView title;

  private DialogSingleButtonBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton confirm, @NonNull TextView inputContent, @NonNull TextView title) {
    this.rootView = rootView;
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
  public static DialogSingleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand when asked. This way the returned
    // view is always this layout's root, whatever attachToParent is.
    View root = inflater.inflate(R.layout.dialog_single_button, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.confirm;
      AppCompatButton confirm = rootView.findViewById(id);
      if (confirm == null) {
        missingId = "confirm";
        break missingId;
      }

      id = R.id.input_content;
      TextView inputContent = rootView.findViewById(id);
      if (inputContent == null) {
        missingId = "inputContent";
        break missingId;
      }

      // This ID comes from the com.appboy R class, not the app's own R. The layout's title view
      // must therefore carry that library's ID for the lookup to succeed.
      id = com.appboy.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        missingId = "title";
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout. bind also works on a tree
      // that was already inflated elsewhere, as long as it has that root type and all three IDs.
      return new DialogSingleButtonBinding((FrameLayout) rootView, confirm, inputContent, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
