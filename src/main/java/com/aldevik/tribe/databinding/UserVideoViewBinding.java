/*
 * Holds direct references to the nine child views of the user_video_view layout, so callers don't
 * have to look them up again. A binding comes from one of two places: inflate, which inflates the
 * layout into a parent and binds against that parent, or bind, which works on an existing view
 * tree. bind looks up each view by ID in a fixed order. It either returns a binding with every
 * field set or throws, naming the first view it could not find, so no field is null once an
 * instance exists.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class UserVideoViewBinding implements ViewBinding {
  /**
   * The view handed to bind. When the binding comes from inflate, this is the caller's parent, not
   * a view created by the inflation.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivVideo0rientation;

  @NonNull
  public final ImageView ivVideoMore;

  @NonNull
  public final ImageView userDisconnect;

  @NonNull
  public final ImageView userNetwork;

  @NonNull
  public final View userVideoViewActiveHighlight;

  /**
   * Only the placeholder stub is held here; binding does not inflate the layout the stub points
   * to.
   */
  @NonNull
  public final ViewStub userVideoViewPlayerView;

  @NonNull
  public final ImageView userVideoViewUserCamera;

  @NonNull
  public final AppCompatTextView userVideoViewUserName;

  @NonNull
  public final ImageView userVideoViewUserPhoto;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private UserVideoViewBinding(@NonNull View rootView, @NonNull ImageView ivVideo0rientation,
      @NonNull ImageView ivVideoMore, @NonNull ImageView userDisconnect,
      @NonNull ImageView userNetwork, @NonNull View userVideoViewActiveHighlight,
      @NonNull ViewStub userVideoViewPlayerView, @NonNull ImageView userVideoViewUserCamera,
      @NonNull AppCompatTextView userVideoViewUserName, @NonNull ImageView userVideoViewUserPhoto) {
    this.rootView = rootView;
    this.ivVideo0rientation = ivVideo0rientation;
    this.ivVideoMore = ivVideoMore;
    this.userDisconnect = userDisconnect;
    this.userNetwork = userNetwork;
    this.userVideoViewActiveHighlight = userVideoViewActiveHighlight;
    this.userVideoViewPlayerView = userVideoViewPlayerView;
    this.userVideoViewUserCamera = userVideoViewUserCamera;
    this.userVideoViewUserName = userVideoViewUserName;
    this.userVideoViewUserPhoto = userVideoViewUserPhoto;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at runtime. This explicit check reports a null
    // parent as a NullPointerException named "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the inflated views to it, which is why the binding is
    // then built by searching parent rather than a returned view.
    inflater.inflate(R.layout.user_video_view, parent);
    return bind(parent);
  }

  @NonNull
  public static UserVideoViewBinding bind(@NonNull View rootView) {
    // Each lookup first records the name of the view it expects, so a missing one can be reported.
    String missingName;
    // A failed lookup breaks out of this labelled block to the throw below. The block's last
    // statement returns, so control never simply falls through.
    missingId: {
      missingName = "ivVideo0rientation";
      // Lookups run in field order, so when several views are missing, the message names only the
      // first one. For example, with both ivVideoMore and userNetwork absent, it reports
      // ivVideoMore.
      ImageView ivVideo0rientation = rootView.findViewById(R.id.iv_video_0rientation);
      if (ivVideo0rientation == null) {
        break missingId;
      }
      missingName = "ivVideoMore";
      ImageView ivVideoMore = rootView.findViewById(R.id.iv_video_more);
      if (ivVideoMore == null) {
        break missingId;
      }
      missingName = "userDisconnect";
      ImageView userDisconnect = rootView.findViewById(R.id.user_disconnect);
      if (userDisconnect == null) {
        break missingId;
      }
      missingName = "userNetwork";
      ImageView userNetwork = rootView.findViewById(R.id.user_network);
      if (userNetwork == null) {
        break missingId;
      }
      missingName = "userVideoViewActiveHighlight";
      // The ImageView and text view lookups would throw ClassCastException on a view of another
      // class; this one is typed as plain View, so any view with this ID is accepted.
      View userVideoViewActiveHighlight = rootView.findViewById(R.id.user_video_view_active_highlight);
      if (userVideoViewActiveHighlight == null) {
        break missingId;
      }
      missingName = "userVideoViewPlayerView";
      ViewStub userVideoViewPlayerView = rootView.findViewById(R.id.user_video_view_player_view);
      if (userVideoViewPlayerView == null) {
        break missingId;
      }
      missingName = "userVideoViewUserCamera";
      ImageView userVideoViewUserCamera = rootView.findViewById(R.id.user_video_view_user_camera);
      if (userVideoViewUserCamera == null) {
        break missingId;
      }
      missingName = "userVideoViewUserName";
      AppCompatTextView userVideoViewUserName = rootView.findViewById(R.id.user_video_view_user_name);
      if (userVideoViewUserName == null) {
        break missingId;
      }
      missingName = "userVideoViewUserPhoto";
      ImageView userVideoViewUserPhoto = rootView.findViewById(R.id.user_video_view_user_photo);
      if (userVideoViewUserPhoto == null) {
        break missingId;
      }
      return new UserVideoViewBinding(rootView, ivVideo0rientation, ivVideoMore, userDisconnect,
          userNetwork, userVideoViewActiveHighlight, userVideoViewPlayerView,
          userVideoViewUserCamera, userVideoViewUserName, userVideoViewUserPhoto);
    }
    // Reached only through a break, when missingName holds the name set just before the lookup
    // that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
