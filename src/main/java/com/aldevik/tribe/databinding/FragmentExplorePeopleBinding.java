/*
 * Wraps the fragment_explore_people layout in an object with one final field per required view, so
 * callers look each view up once. Both inflate overloads inflate the layout detached, add its root
 * to the parent only when asked, and pass it to bind. bind resolves each ID in a fixed order and
 * either returns a fully populated instance or throws naming the first absent view. The
 * empty-state child is held as its own ExplorePeopleEmptyLayoutBinding, so its inner views are
 * reached through that nested object.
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
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;
import com.wang.avi.AVLoadingIndicatorView;

@SuppressWarnings("ALL")
public final class FragmentExplorePeopleBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText explorePeopleInput;

  @NonNull
  public final ExplorePeopleEmptyLayoutBinding explorePeopleListEmptyView;

  @NonNull
  public final ListView explorePeopleListview;

  @NonNull
  public final TextView explorePeopleTitle;

  @NonNull
  public final AVLoadingIndicatorView spinLoader;

  /**
   * Private, so bind is the only way to build one, and no field is null once a caller holds the
   * binding.
   */
  private FragmentExplorePeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText explorePeopleInput, @NonNull ExplorePeopleEmptyLayoutBinding explorePeopleListEmptyView,
      @NonNull ListView explorePeopleListview, @NonNull TextView explorePeopleTitle,
      @NonNull AVLoadingIndicatorView spinLoader) {
    this.rootView = rootView;
    this.explorePeopleInput = explorePeopleInput;
    this.explorePeopleListEmptyView = explorePeopleListEmptyView;
    this.explorePeopleListview = explorePeopleListview;
    this.explorePeopleTitle = explorePeopleTitle;
    this.spinLoader = spinLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExplorePeopleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned unattached, and the caller has to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExplorePeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, while passing parent still lets it build layout
    // params for the root. Attaching is done by hand on the next line, so attachToParent true with
    // a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_explore_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExplorePeopleBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field for the error message.
    String missingId;
    // The labelled block is left early by any failed lookup; falling through to the return means
    // all five views were found.
    missingId: {
      missingId = "explorePeopleInput";
      EditText explorePeopleInput = rootView.findViewById(R.id.explore_people_input);
      if (explorePeopleInput == null) {
        break missingId;
      }

      missingId = "explorePeopleListEmptyView";
      View explorePeopleListEmptyView = rootView.findViewById(R.id.explore_people_list_empty_view);
      if (explorePeopleListEmptyView == null) {
        break missingId;
      }
      // The included empty view is bound at once, so any checks inside its own bind run before the
      // remaining views here are looked up.
      ExplorePeopleEmptyLayoutBinding binding_explorePeopleListEmptyView = ExplorePeopleEmptyLayoutBinding.bind(explorePeopleListEmptyView);

      missingId = "explorePeopleListview";
      ListView explorePeopleListview = rootView.findViewById(R.id.explore_people_listview);
      if (explorePeopleListview == null) {
        break missingId;
      }

      missingId = "explorePeopleTitle";
      TextView explorePeopleTitle = rootView.findViewById(R.id.explore_people_title);
      if (explorePeopleTitle == null) {
        break missingId;
      }

      missingId = "spinLoader";
      AVLoadingIndicatorView spinLoader = rootView.findViewById(R.id.spin_loader);
      if (spinLoader == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, otherwise this
      // throws ClassCastException.
      return new FragmentExplorePeopleBinding((ConstraintLayout) rootView, explorePeopleInput,
          binding_explorePeopleListEmptyView, explorePeopleListview, explorePeopleTitle,
          spinLoader);
    }
    // The message carries the field name, not the resource ID: a missing explore_people_listview
    // yields "Missing required view with ID: explorePeopleListview".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
