/*
 * Binds a RecyclerView, a search row with its EditText, a cancel TextView and a hint TextView of
 * one inflated layout under a RelativeLayout root. inflate builds the hierarchy and hands it to
 * bind. bind finds the five children by id in a fixed order and returns a binding only when all of
 * them exist; otherwise it throws, naming the first one not found. The instance only exposes the
 * views found.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class FragmentChatThreadMemberListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView chatThreadMemberListView;

  @NonNull
  public final TextView guestTip;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final EditText searchAttend;

  @NonNull
  public final TextView tvCancel;

  private FragmentChatThreadMemberListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView chatThreadMemberListView, @NonNull TextView guestTip,
      @NonNull LinearLayout llSearch, @NonNull EditText searchAttend, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.chatThreadMemberListView = chatThreadMemberListView;
    this.guestTip = guestTip;
    this.llSearch = llSearch;
    this.searchAttend = searchAttend;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatThreadMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatThreadMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned root is the inflated view. It is added to
    // parent only if asked, and a null parent then makes addView throw.
    View root = inflater.inflate(R.layout.fragment_chat_thread_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatThreadMemberListBinding bind(@NonNull View rootView) {
    int id;
    String idName;
    // Each step stores id and idName before looking up the view. If, say, search_attend is absent,
    // three lookups pass and the throw reports "searchAttend".
    missingId: {
      id = R.id.chat_thread_member_list_view;
      idName = "chatThreadMemberListView";
      RecyclerView chatThreadMemberListView = rootView.findViewById(id);
      if (chatThreadMemberListView == null) {
        break missingId;
      }

      id = R.id.guestTip;
      idName = "guestTip";
      TextView guestTip = rootView.findViewById(id);
      if (guestTip == null) {
        break missingId;
      }

      // The resource id ll_search is reported under the field name "llSearch" if it is not found.
      id = R.id.ll_search;
      idName = "llSearch";
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.search_attend;
      idName = "searchAttend";
      EditText searchAttend = rootView.findViewById(id);
      if (searchAttend == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      idName = "tvCancel";
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new FragmentChatThreadMemberListBinding((RelativeLayout) rootView,
          chatThreadMemberListView, guestTip, llSearch, searchAttend, tvCancel);
    }
    // This line is reached only by a break from the block above, and it names just the first view
    // that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
