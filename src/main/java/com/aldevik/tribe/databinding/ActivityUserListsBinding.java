/*
 * Holds typed references to the views of activity_user_lists: a toolbar, a search field, text
 * labels, a loading indicator and a RecyclerView. inflate delegates to bind, which resolves each
 * view by id inside a labeled block and either builds the binding through the private constructor
 * or throws naming the first missing view.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Fields are final, so a binding always points at the views found in its one bind call; binding a
 * different view tree needs a new instance.
 */
public final class ActivityUserListsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout agendaTopToolbar;

  @NonNull
  public final AVLoadingIndicatorView indicator;

  /**
   * Typed as EditText, so the view under id listSearch must be an EditText or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final EditText listSearch;

  @NonNull
  public final TextView textTip;

  @NonNull
  public final ImageButton toolbarBackButton;

  @NonNull
  public final TextView tvUsersNum;

  @NonNull
  public final RecyclerView usersListView;

  /**
   * Private; only bind constructs an instance, after all seven lookups returned non-null.
   */
  private ActivityUserListsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout agendaTopToolbar, @NonNull AVLoadingIndicatorView indicator,
      @NonNull EditText listSearch, @NonNull TextView textTip, @NonNull ImageButton toolbarBackButton,
      @NonNull TextView tvUsersNum, @NonNull RecyclerView usersListView) {
    this.rootView = rootView;
    this.agendaTopToolbar = agendaTopToolbar;
    this.indicator = indicator;
    this.listSearch = listSearch;
    this.textTip = textTip;
    this.toolbarBackButton = toolbarBackButton;
    this.tvUsersNum = tvUsersNum;
    this.usersListView = usersListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserListsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind requires, not the
    // parent; attaching happens through addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserListsBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.agenda_top_toolbar;
      // missingId uses the camelCase field name, so a missing agenda_top_toolbar is reported as
      // agendaTopToolbar.
      missingId = "agendaTopToolbar";
      RelativeLayout agendaTopToolbar = rootView.findViewById(id);
      if (agendaTopToolbar == null) {
        break missingId;
      }

      id = R.id.indicator;
      missingId = "indicator";
      AVLoadingIndicatorView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.listSearch;
      missingId = "listSearch";
      EditText listSearch = rootView.findViewById(id);
      if (listSearch == null) {
        break missingId;
      }

      id = R.id.text_tip;
      missingId = "textTip";
      TextView textTip = rootView.findViewById(id);
      if (textTip == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      missingId = "toolbarBackButton";
      ImageButton toolbarBackButton = rootView.findViewById(id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.tv_users_num;
      missingId = "tvUsersNum";
      TextView tvUsersNum = rootView.findViewById(id);
      if (tvUsersNum == null) {
        break missingId;
      }

      // This is the last check; if both listSearch and usersListView are missing, the error names
      // listSearch because the earlier check breaks first.
      id = R.id.usersListView;
      missingId = "usersListView";
      RecyclerView usersListView = rootView.findViewById(id);
      if (usersListView == null) {
        break missingId;
      }

      return new ActivityUserListsBinding((ConstraintLayout) rootView, agendaTopToolbar, indicator,
          listSearch, textTip, toolbarBackButton, tvUsersNum, usersListView);
    }
    // Reached only by break, so missingId always holds the name set just before the lookup that
    // returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
