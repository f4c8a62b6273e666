/*
 * Binds the view_panel_title layout, a RelativeLayout root with one required panelTitle TextView.
 * bind does a single lookup and throws a NullPointerException naming panelTitle when it is absent;
 * otherwise it casts the root and builds the binding. inflate creates the layout detached and adds
 * it to parent only when attachToParent is true.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class ViewPanelTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView panelTitle;

  private ViewPanelTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView panelTitle) {
    this.rootView = rootView;
    this.panelTitle = panelTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPanelTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPanelTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; it is dereferenced only below, when attachToParent is true.
    View root = inflater.inflate(R.layout.view_panel_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPanelTitleBinding bind(@NonNull View rootView) {
    int id = R.id.panelTitle;
    TextView panelTitle = (TextView) rootView.findViewById(id);
    if (panelTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("panelTitle"));
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new ViewPanelTitleBinding((RelativeLayout) rootView, panelTitle);
  }
}
