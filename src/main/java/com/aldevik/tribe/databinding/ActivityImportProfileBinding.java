/*
 * Binds the activity_import_profile layout, whose root is a NestedScrollView, to seven typed
 * children: four AppCompatButtons and three TextViews. inflate creates the tree and delegates to
 * bind. bind resolves every child by ID in a fixed order and either returns a fully populated
 * binding or throws, naming the first child it could not find. The fields are final and non-null,
 * so a constructed binding needs no further checks.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ActivityImportProfileBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnCustom;

  @NonNull
  public final AppCompatButton btnFacebook;

  @NonNull
  public final AppCompatButton btnLinkedIn;

  @NonNull
  public final AppCompatButton btngoogle;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvSkip;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ActivityImportProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnCustom, @NonNull AppCompatButton btnFacebook,
      @NonNull AppCompatButton btnLinkedIn, @NonNull AppCompatButton btngoogle,
      @NonNull TextView subtitleView, @NonNull TextView titleView, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btnCustom = btnCustom;
    this.btnFacebook = btnFacebook;
    this.btnLinkedIn = btnLinkedIn;
    this.btngoogle = btngoogle;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; with false the inflater
    // returns the root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_import_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportProfileBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String missingId;
    missingId: {
      // Lookups run in declaration order and stop at the first miss. If btnFacebook were absent,
      // btnLinkedIn and later IDs would not be searched, and the message would end in btnFacebook.
      id = R.id.btnCustom;
      missingId = "btnCustom";
      AppCompatButton btnCustom = rootView.findViewById(id);
      if (btnCustom == null) {
        break missingId;
      }

      id = R.id.btnFacebook;
      missingId = "btnFacebook";
      AppCompatButton btnFacebook = rootView.findViewById(id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnLinkedIn;
      missingId = "btnLinkedIn";
      AppCompatButton btnLinkedIn = rootView.findViewById(id);
      if (btnLinkedIn == null) {
        break missingId;
      }

      id = R.id.btngoogle;
      missingId = "btngoogle";
      AppCompatButton btngoogle = rootView.findViewById(id);
      if (btngoogle == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      missingId = "subtitleView";
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      missingId = "titleView";
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The resource ID is tv_skip, but the recorded name is the field name tvSkip. A missing view
      // is therefore reported as "Missing required view with ID: tvSkip".
      id = R.id.tv_skip;
      missingId = "tvSkip";
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      // The cast requires the bound root to be a NestedScrollView, otherwise ClassCastException is
      // thrown.
      return new ActivityImportProfileBinding((NestedScrollView) rootView, btnCustom, btnFacebook,
          btnLinkedIn, btngoogle, subtitleView, titleView, tvSkip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
