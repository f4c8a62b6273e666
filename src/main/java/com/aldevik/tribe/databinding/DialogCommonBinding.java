/*
 * Gives typed access to the dialog_common layout, a FrameLayout root holding a title, content
 * text, cancel and confirm buttons, and a checkbox inside its own row. The inflate overloads
 * create the tree and pass it to bind, which resolves all seven children by id in a fixed order.
 * It returns a holder whose fields are non-null, or stops at the first absent view and throws a
 * NullPointerException with that view's field name. The ids come from three different R classes,
 * so the layout must use each id exactly as referenced.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

/** @noinspection unused*/
public final class DialogCommonBinding implements ViewBinding {
  /**
   * Outer FrameLayout, exposed through getRoot; all public fields are descendants located from it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton cancel;

  /**
   * Row that holds checkboxStatus, kept as its own field so the whole row can be handled apart
   * from the checkbox.
   */
  @NonNull
  public final LinearLayoutCompat checkboxLayout;

  @NonNull
  public final AppCompatCheckBox checkboxStatus;

  @NonNull
  public final AppCompatButton confirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayoutCompat layoutContent;

  @NonNull
  public final TextView title;

  private DialogCommonBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton cancel,
      @NonNull LinearLayoutCompat checkboxLayout, @NonNull AppCompatCheckBox checkboxStatus,
      @NonNull AppCompatButton confirm, @NonNull TextView content,
      @NonNull LinearLayoutCompat layoutContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.checkboxLayout = checkboxLayout;
    this.checkboxStatus = checkboxStatus;
    this.confirm = confirm;
    this.content = content;
    this.layoutContent = layoutContent;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root's layout params are then not derived
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params here; addView below attaches it when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each lookup stores the view's name first, so a break leaves missingId naming the view that
    // was missing; with the first four present and content absent, the message ends in "content".
    missingId: {
      id = R.id.cancel;
      missingId = "cancel";
      AppCompatButton cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.checkboxLayout;
      missingId = "checkboxLayout";
      LinearLayoutCompat checkboxLayout = rootView.findViewById(id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.checkboxStatus;
      missingId = "checkboxStatus";
      AppCompatCheckBox checkboxStatus = rootView.findViewById(id);
      if (checkboxStatus == null) {
        break missingId;
      }

      id = R.id.confirm;
      missingId = "confirm";
      AppCompatButton confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      // content is resolved through com.appboy.ui.R, title below through com.appboy.R, and the
      // rest through the app's R, so the layout has to declare each id that these constants refer
      // to.
      id = com.appboy.ui.R.id.content;
      missingId = "content";
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      missingId = "layoutContent";
      LinearLayoutCompat layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = com.appboy.R.id.title;
      missingId = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast throws ClassCastException if
      // the outer element is not a FrameLayout.
      return new DialogCommonBinding((FrameLayout) rootView, cancel, checkboxLayout, checkboxStatus,
          confirm, content, layoutContent, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
