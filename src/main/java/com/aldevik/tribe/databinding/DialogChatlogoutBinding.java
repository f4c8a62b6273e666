/*
 * Gives typed access to the dialog_chatlogout layout, whose root is a FrameLayout holding a leave
 * button, a LinearLayout container, a nested FrameLayout and an arrow image. The inflate overloads
 * create the tree and delegate to bind, which finds the four children by id in declaration order.
 * It throws a NullPointerException naming the first child it cannot find, or returns a holder
 * whose fields are all non-null.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

/** @noinspection unused*/
public final class DialogChatlogoutBinding implements ViewBinding {
  /**
   * Outer FrameLayout of the layout, returned by getRoot; flContainer is a separate FrameLayout
   * found below it by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btLeaveGroupchat;

  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView infomationArrow;

  private DialogChatlogoutBinding(@NonNull FrameLayout rootView, @NonNull Button btLeaveGroupchat,
      @NonNull LinearLayout dialogContainer, @NonNull FrameLayout flContainer,
      @NonNull ImageView infomationArrow) {
    this.rootView = rootView;
    this.btLeaveGroupchat = btLeaveGroupchat;
    this.dialogContainer = dialogContainer;
    this.flContainer = flContainer;
    this.infomationArrow = infomationArrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatlogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent, so the root receives no parent layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatlogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that container without adding
    // it, so the caller controls attachment; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_chatlogout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatlogoutBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run in declaration order and the first miss wins; if both dialog_container and
    // infomation_arrow are absent, only "dialogContainer" is reported.
    missingId: {
      id = R.id.bt_leave_groupchat;
      missingId = "btLeaveGroupchat";
      Button btLeaveGroupchat = rootView.findViewById(id);
      if (btLeaveGroupchat == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      missingId = "dialogContainer";
      LinearLayout dialogContainer = rootView.findViewById(id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.fl_container;
      missingId = "flContainer";
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      // The id name and field name keep the spelling "infomation" as written, so renaming either
      // side breaks the lookup or changes the error text.
      id = R.id.infomation_arrow;
      missingId = "infomationArrow";
      ImageView infomationArrow = rootView.findViewById(id);
      if (infomationArrow == null) {
        break missingId;
      }

      // The root cast assumes the layout's outer element is a FrameLayout; otherwise
      // ClassCastException is thrown here.
      return new DialogChatlogoutBinding((FrameLayout) rootView, btLeaveGroupchat, dialogContainer,
          flContainer, infomationArrow);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
