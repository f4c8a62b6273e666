/*
 * Gives typed access to four views of the imagetoast layout, whose root must be a RelativeLayout,
 * including this app's AvatarsContainer2 widget. inflate creates the tree without attaching, adds
 * it to the parent if asked, and hands it to bind. bind resolves each id in turn and fails on the
 * first one that is absent.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.widget.AvatarsContainer2;

public final class ImagetoastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnTextivew;

  /**
   * Found by the resource id custom_toast_container, which differs from this field's name.
   */
  @NonNull
  public final RelativeLayout customToastContainer;

  @NonNull
  public final TextView requestTextviewDesc;

  @NonNull
  public final AvatarsContainer2 userMicAvatar;

  private ImagetoastBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnTextivew, @NonNull RelativeLayout customToastContainer,
      @NonNull TextView requestTextviewDesc, @NonNull AvatarsContainer2 userMicAvatar) {
    this.rootView = rootView;
    this.btnTextivew = btnTextivew;
    this.customToastContainer = customToastContainer;
    this.requestTextviewDesc = requestTextviewDesc;
    this.userMicAvatar = userMicAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagetoastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagetoastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned root is always this layout's root, even when a parent
    // is given.
    View root = inflater.inflate(R.layout.imagetoast, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagetoastBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // A break from any step skips the return and reaches the throw, with missingId naming the view
    // that failed.
    missingId: {
      missingId = "btnTextivew";
      AppCompatButton btnTextivew = rootView.findViewById(R.id.btnTextivew);
      if (btnTextivew == null) {
        break missingId;
      }

      missingId = "customToastContainer";
      // The exception carries the field name, so a missing view here is reported as
      // customToastContainer, not as its resource id custom_toast_container.
      RelativeLayout customToastContainer = rootView.findViewById(R.id.custom_toast_container);
      if (customToastContainer == null) {
        break missingId;
      }

      missingId = "requestTextviewDesc";
      TextView requestTextviewDesc = rootView.findViewById(R.id.requestTextviewDesc);
      if (requestTextviewDesc == null) {
        break missingId;
      }

      missingId = "userMicAvatar";
      AvatarsContainer2 userMicAvatar = rootView.findViewById(R.id.userMicAvatar);
      if (userMicAvatar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given view is a RelativeLayout.
      return new ImagetoastBinding((RelativeLayout) rootView, btnTextivew, customToastContainer,
          requestTextviewDesc, userMicAvatar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
