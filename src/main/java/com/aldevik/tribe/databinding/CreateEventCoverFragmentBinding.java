/*
 * Wraps the create-event cover layout. inflate builds the view tree, and bind looks up the preview
 * image, the name field and the tutorial text, failing fast if any is absent. The found views are
 * held as final fields next to the ConstraintLayout root.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class CreateEventCoverFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverPreviewImage;

  @NonNull
  public final EditText partyName;

  @NonNull
  public final TextView watchTutorial;

  private CreateEventCoverFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverPreviewImage, @NonNull EditText partyName,
      @NonNull TextView watchTutorial) {
    this.rootView = rootView;
    this.coverPreviewImage = coverPreviewImage;
    this.partyName = partyName;
    this.watchTutorial = watchTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateEventCoverFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateEventCoverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and never attaches during inflation. Adding the view
    // afterward means bind runs on the same root either way. attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.create_event_cover_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateEventCoverFragmentBinding bind(@NonNull View rootView) {
    String missingId;
    // Each missingId is set before its lookup, so a break reports the first view, in this order,
    // that findViewById could not find.
    missingId: {
      missingId = "coverPreviewImage";
      ImageView coverPreviewImage = rootView.findViewById(R.id.coverPreviewImage);
      if (coverPreviewImage == null) {
        break missingId;
      }

      missingId = "partyName";
      EditText partyName = rootView.findViewById(R.id.partyName);
      if (partyName == null) {
        break missingId;
      }

      missingId = "watchTutorial";
      TextView watchTutorial = rootView.findViewById(R.id.watchTutorial);
      if (watchTutorial == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new CreateEventCoverFragmentBinding((ConstraintLayout) rootView, coverPreviewImage,
          partyName, watchTutorial);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
