/*
 * Gives typed access to the view_panel_title_bar_land layout: the same seven child ids as the
 * portrait title bar under a ConstraintLayout root, except that talkPanelViewPager is held as a
 * ViewPager. inflate creates the hierarchy without attaching it, optionally adds it to parent, and
 * calls bind. bind looks the children up one after another and throws on the first missing id, so
 * an instance exists only when all seven lookups and the root cast succeed.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.aldevik.tribe.R;

public final class ViewPanelTitleBarLandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoutBtn;

  @NonNull
  public final LinearLayout pagePoints;

  @NonNull
  public final TextView panelTitleBarCountContainer;

  @NonNull
  public final TextView panelTitleBarTitleLandscape;

  @NonNull
  public final ImageView rtwIcon;

  /**
   * Typed as ViewPager, so the cast in bind accepts a ViewPager or any subclass of it on this id.
   */
  @NonNull
  public final ViewPager talkPanelViewPager;

  @NonNull
  public final ConstraintLayout viewPanelTitleBarContainer;

  private ViewPanelTitleBarLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logoutBtn, @NonNull LinearLayout pagePoints,
      @NonNull TextView panelTitleBarCountContainer, @NonNull TextView panelTitleBarTitleLandscape,
      @NonNull ImageView rtwIcon, @NonNull ViewPager talkPanelViewPager,
      @NonNull ConstraintLayout viewPanelTitleBarContainer) {
    this.rootView = rootView;
    this.logoutBtn = logoutBtn;
    this.pagePoints = pagePoints;
    this.panelTitleBarCountContainer = panelTitleBarCountContainer;
    this.panelTitleBarTitleLandscape = panelTitleBarTitleLandscape;
    this.rtwIcon = rtwIcon;
    this.talkPanelViewPager = talkPanelViewPager;
    this.viewPanelTitleBarContainer = viewPanelTitleBarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPanelTitleBarLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPanelTitleBarLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root; true would return the parent instead
    // and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.view_panel_title_bar_land, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPanelTitleBarLandBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by name.
    int id;
    String missingName;
    missingId: {
      // logoutBtn is looked up first, so its absence is reported before any other missing view.
      id = R.id.logoutBtn;
      ImageView logoutBtn = (ImageView) rootView.findViewById(id);
      if (logoutBtn == null) {
        missingName = "logoutBtn";
        break missingId;
      }

      id = R.id.pagePoints;
      LinearLayout pagePoints = (LinearLayout) rootView.findViewById(id);
      if (pagePoints == null) {
        missingName = "pagePoints";
        break missingId;
      }

      id = R.id.panelTitleBarCountContainer;
      TextView panelTitleBarCountContainer = (TextView) rootView.findViewById(id);
      if (panelTitleBarCountContainer == null) {
        missingName = "panelTitleBarCountContainer";
        break missingId;
      }

      id = R.id.panelTitleBarTitleLandscape;
      TextView panelTitleBarTitleLandscape = (TextView) rootView.findViewById(id);
      if (panelTitleBarTitleLandscape == null) {
        missingName = "panelTitleBarTitleLandscape";
        break missingId;
      }

      id = R.id.rtw_icon;
      ImageView rtwIcon = (ImageView) rootView.findViewById(id);
      if (rtwIcon == null) {
        missingName = "rtwIcon";
        break missingId;
      }

      id = R.id.talkPanelViewPager;
      ViewPager talkPanelViewPager = (ViewPager) rootView.findViewById(id);
      if (talkPanelViewPager == null) {
        missingName = "talkPanelViewPager";
        break missingId;
      }

      id = R.id.view_panel_title_bar_container;
      ConstraintLayout viewPanelTitleBarContainer = (ConstraintLayout) rootView.findViewById(id);
      if (viewPanelTitleBarContainer == null) {
        missingName = "viewPanelTitleBarContainer";
        break missingId;
      }

      // The root is cast only after all children are found, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view message.
      return new ViewPanelTitleBarLandBinding((ConstraintLayout) rootView, logoutBtn, pagePoints,
          panelTitleBarCountContainer, panelTitleBarTitleLandscape, rtwIcon, talkPanelViewPager,
          viewPanelTitleBarContainer);
    }
    // For example, if only view_panel_title_bar_container is absent, all six earlier lookups
    // succeed and the message ends with viewPanelTitleBarContainer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
