/*
 * Binds a ListView and a nested binding for an empty-state container in one inflated layout under
 * a ConstraintLayout root. inflate hands the hierarchy to bind, which checks both ids in order and
 * wraps the container with ChatThreadListEmptyLayoutBinding.bind. It then returns the binding, or
 * throws naming the first view not found.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class FragmentChatThreadAgendaListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView chatThreadAgendaListView;

  /**
   * This field holds a binding object rather than a bare view; that binding's root is the view
   * found under R.id.emptyContainer.
   */
  @NonNull
  public final ChatThreadListEmptyLayoutBinding emptyContainer;

  private FragmentChatThreadAgendaListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView chatThreadAgendaListView,
      @NonNull ChatThreadListEmptyLayoutBinding emptyContainer) {
    this.rootView = rootView;
    this.chatThreadAgendaListView = chatThreadAgendaListView;
    this.emptyContainer = emptyContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatThreadAgendaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatThreadAgendaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added to parent afterwards if asked. A null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_chat_thread_agenda_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatThreadAgendaListBinding bind(@NonNull View rootView) {
    int id;
    String idName;
    missingId: {
      id = R.id.chat_thread_agenda_list_view;
      // idName is the field name, so an error reports "chatThreadAgendaListView" even though the
      // resource id is chat_thread_agenda_list_view.
      idName = "chatThreadAgendaListView";
      ListView chatThreadAgendaListView = rootView.findViewById(id);
      if (chatThreadAgendaListView == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      idName = "emptyContainer";
      View emptyContainer = rootView.findViewById(id);
      if (emptyContainer == null) {
        break missingId;
      }
      // This runs only after the null check, so the nested bind never receives null. Any exception
      // it throws passes out of this method unchanged.
      ChatThreadListEmptyLayoutBinding binding_emptyContainer = ChatThreadListEmptyLayoutBinding.bind(emptyContainer);

      return new FragmentChatThreadAgendaListBinding((ConstraintLayout) rootView,
          chatThreadAgendaListView, binding_emptyContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
