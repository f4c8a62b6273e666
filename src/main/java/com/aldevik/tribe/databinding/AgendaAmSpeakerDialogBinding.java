/*
 * Binds the title, message and two buttons of the agenda_am_speaker_dialog layout to typed fields.
 * Unlike the other bindings here, the root is a LinearLayout, and both bind's cast and getRoot use
 * that type. inflate inflates unattached, optionally attaches to a parent, then calls bind. bind
 * constructs the binding only after all four lookups succeed, so every field of an instance is
 * non-null.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class AgendaAmSpeakerDialogBinding implements ViewBinding {
  /**
   * Root of the dialog layout; it must be a LinearLayout because bind casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agendaAmSpeakerDialogCopyLinkBtn;

  @NonNull
  public final TextView agendaAmSpeakerDialogMessage;

  @NonNull
  public final Button agendaAmSpeakerDialogOkayBtn;

  @NonNull
  public final TextView agendaAmSpeakerDialogTitle;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private AgendaAmSpeakerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button agendaAmSpeakerDialogCopyLinkBtn,
      @NonNull TextView agendaAmSpeakerDialogMessage,
      @NonNull Button agendaAmSpeakerDialogOkayBtn,
      @NonNull TextView agendaAmSpeakerDialogTitle) {
    this.rootView = rootView;
    this.agendaAmSpeakerDialogCopyLinkBtn = agendaAmSpeakerDialogCopyLinkBtn;
    this.agendaAmSpeakerDialogMessage = agendaAmSpeakerDialogMessage;
    this.agendaAmSpeakerDialogOkayBtn = agendaAmSpeakerDialogOkayBtn;
    this.agendaAmSpeakerDialogTitle = agendaAmSpeakerDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Covariant override returning the LinearLayout root passed to bind.
    return rootView;
  }

  @NonNull
  public static AgendaAmSpeakerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaAmSpeakerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the dialog's own root is returned for bind;
    // attaching happens manually below.
    View root = inflater.inflate(R.layout.agenda_am_speaker_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaAmSpeakerDialogBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported by its name.
    int id;
    String name;
    // The four lookups run in field order; when several views are missing, the first one in this
    // order is the one reported.
    missingId: {
      id = R.id.agendaAmSpeakerDialogCopyLinkBtn;
      name = "agendaAmSpeakerDialogCopyLinkBtn";
      Button agendaAmSpeakerDialogCopyLinkBtn = rootView.findViewById(id);
      if (agendaAmSpeakerDialogCopyLinkBtn == null) {
        break missingId;
      }

      id = R.id.agendaAmSpeakerDialogMessage;
      name = "agendaAmSpeakerDialogMessage";
      TextView agendaAmSpeakerDialogMessage = rootView.findViewById(id);
      if (agendaAmSpeakerDialogMessage == null) {
        break missingId;
      }

      id = R.id.agendaAmSpeakerDialogOkayBtn;
      name = "agendaAmSpeakerDialogOkayBtn";
      Button agendaAmSpeakerDialogOkayBtn = rootView.findViewById(id);
      if (agendaAmSpeakerDialogOkayBtn == null) {
        break missingId;
      }

      id = R.id.agendaAmSpeakerDialogTitle;
      name = "agendaAmSpeakerDialogTitle";
      TextView agendaAmSpeakerDialogTitle = rootView.findViewById(id);
      if (agendaAmSpeakerDialogTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four children
      // have been found.
      return new AgendaAmSpeakerDialogBinding((LinearLayout) rootView,
          agendaAmSpeakerDialogCopyLinkBtn, agendaAmSpeakerDialogMessage,
          agendaAmSpeakerDialogOkayBtn, agendaAmSpeakerDialogTitle);
    }
    // Reached only by a break; if agendaAmSpeakerDialogOkayBtn alone is missing, the message ends
    // with "agendaAmSpeakerDialogOkayBtn".
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
