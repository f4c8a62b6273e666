/*
 * Binds the search bar, title, list, swipe-to-refresh container and a nested empty-state binding
 * of one inflated layout under a ConstraintLayout root. inflate builds the hierarchy and hands it
 * to bind. bind checks the five ids one after another and wraps the empty-state view as soon as it
 * is found. If every view exists it returns a binding; otherwise it throws a NullPointerException
 * naming the first view not found.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class FragmentChatThreadListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is a nested binding whose root is the view under R.id.chat_thread_list_empty_view,
   * not that view itself.
   */
  @NonNull
  public final ChatThreadListEmptyLayoutBinding chatThreadListEmptyView;

  @NonNull
  public final ListView chatThreadListListView;

  @NonNull
  public final EditText chatThreadListSearchBar;

  @NonNull
  public final TextView chatThreadListTitle;

  @NonNull
  public final SwipeRefreshLayout chatThreadListViewSwipeToRefresh;

  private FragmentChatThreadListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatThreadListEmptyLayoutBinding chatThreadListEmptyView,
      @NonNull ListView chatThreadListListView, @NonNull EditText chatThreadListSearchBar,
      @NonNull TextView chatThreadListTitle,
      @NonNull SwipeRefreshLayout chatThreadListViewSwipeToRefresh) {
    this.rootView = rootView;
    this.chatThreadListEmptyView = chatThreadListEmptyView;
    this.chatThreadListListView = chatThreadListListView;
    this.chatThreadListSearchBar = chatThreadListSearchBar;
    this.chatThreadListTitle = chatThreadListTitle;
    this.chatThreadListViewSwipeToRefresh = chatThreadListViewSwipeToRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatThreadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatThreadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent only supplies layout parameters. It is
    // added afterwards when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_thread_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatThreadListBinding bind(@NonNull View rootView) {
    int id;
    String idName;
    // id and idName are set before each lookup so the final throw can name the failure. For
    // example, if only the swipe-to-refresh view is absent, four lookups pass and the message ends
    // with "chatThreadListViewSwipeToRefresh".
    missingId: {
      id = R.id.chat_thread_list_empty_view;
      idName = "chatThreadListEmptyView";
      View chatThreadListEmptyView = rootView.findViewById(id);
      if (chatThreadListEmptyView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining four lookups, so it still runs when a later view
      // is absent and the method ends up throwing.
      ChatThreadListEmptyLayoutBinding binding_chatThreadListEmptyView = ChatThreadListEmptyLayoutBinding.bind(chatThreadListEmptyView);

      id = R.id.chat_thread_list_list_view;
      idName = "chatThreadListListView";
      ListView chatThreadListListView = rootView.findViewById(id);
      if (chatThreadListListView == null) {
        break missingId;
      }

      id = R.id.chat_thread_list_search_bar;
      idName = "chatThreadListSearchBar";
      EditText chatThreadListSearchBar = rootView.findViewById(id);
      if (chatThreadListSearchBar == null) {
        break missingId;
      }

      id = R.id.chat_thread_list_title;
      idName = "chatThreadListTitle";
      TextView chatThreadListTitle = rootView.findViewById(id);
      if (chatThreadListTitle == null) {
        break missingId;
      }

      id = R.id.chat_thread_list_view_swipe_to_refresh;
      idName = "chatThreadListViewSwipeToRefresh";
      SwipeRefreshLayout chatThreadListViewSwipeToRefresh = rootView.findViewById(id);
      if (chatThreadListViewSwipeToRefresh == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException after every
      // lookup has succeeded.
      return new FragmentChatThreadListBinding((ConstraintLayout) rootView,
          binding_chatThreadListEmptyView, chatThreadListListView, chatThreadListSearchBar,
          chatThreadListTitle, chatThreadListViewSwipeToRefresh);
    }
    // The message uses the field name, such as "chatThreadListTitle", rather than the resource
    // name chat_thread_list_title.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
