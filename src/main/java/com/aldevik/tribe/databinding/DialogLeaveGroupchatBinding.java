/*
 * Gives typed access to the dialog_leave_groupchat layout: a ConstraintLayout root with a title,
 * content text, and cancel and confirm buttons. Either inflate overload creates the tree and
 * passes it to bind, which looks up the four children in a fixed order. It throws a
 * NullPointerException naming the first absent view, or returns a holder whose four fields and
 * root are all non-null.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

/** @noinspection unused*/
public final class DialogLeaveGroupchatBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot and used by callers to display or attach the layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private DialogLeaveGroupchatBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancel,
      @NonNull Button confirm, @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeaveGroupchatBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the root's layout params are not derived from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaveGroupchatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the explicit addView below attaches the root, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_leave_groupchat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLeaveGroupchatBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // A failed lookup breaks out of the labeled block with missingId already set; for example,
    // confirm present but content absent yields "Missing required view with ID: content".
    missingId: {
      id = R.id.cancel;
      missingId = "cancel";
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      missingId = "confirm";
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      // The content and title ids come from com.appboy.ui.R and com.appboy.R, not the app's R, so
      // the layout must declare those ids.
      id = com.appboy.ui.R.id.content;
      missingId = "content";
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = com.appboy.R.id.title;
      missingId = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new DialogLeaveGroupchatBinding((ConstraintLayout) rootView, cancel, confirm, content,
          title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
