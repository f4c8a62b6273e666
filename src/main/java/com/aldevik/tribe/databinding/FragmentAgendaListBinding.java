/*
 * Gives typed access to the agenda list layout: a RecyclerView, an inner FrameLayout and a
 * ViewStub, all found by id under a FrameLayout root. Both inflate overloads build the tree and
 * pass its root to bind, which returns a binding only when all three lookups succeed and otherwise
 * throws naming the first absent view.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class FragmentAgendaListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView agendaItemListView;

  @NonNull
  public final FrameLayout agendaListFragment;

  /**
   * Holds the stub itself, not any view it later inflates; ViewStub.inflate replaces the stub in
   * its parent, after which this field points at a view no longer in the tree.
   */
  @NonNull
  public final ViewStub spinLoader;

  private FragmentAgendaListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView agendaItemListView, @NonNull FrameLayout agendaListFragment,
      @NonNull ViewStub spinLoader) {
    this.rootView = rootView;
    this.agendaItemListView = agendaItemListView;
    this.agendaListFragment = agendaListFragment;
    this.spinLoader = spinLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgendaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgendaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_agenda_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgendaListBinding bind(@NonNull View rootView) {
    // The name of the first view that cannot be found ends up in the exception message.
    String missingId;
    missingId: {
      missingId = "agendaItemListView";
      RecyclerView agendaItemListView = rootView.findViewById(R.id.agenda_item_list_view);
      if (agendaItemListView == null) {
        break missingId;
      }

      missingId = "agendaListFragment";
      FrameLayout agendaListFragment = rootView.findViewById(R.id.agenda_list_fragment);
      if (agendaListFragment == null) {
        break missingId;
      }

      missingId = "spinLoader";
      ViewStub spinLoader = rootView.findViewById(R.id.spinLoader);
      if (spinLoader == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three lookups pass, so a root of another
      // type fails with ClassCastException.
      return new FragmentAgendaListBinding((FrameLayout) rootView, agendaItemListView,
          agendaListFragment, spinLoader);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
