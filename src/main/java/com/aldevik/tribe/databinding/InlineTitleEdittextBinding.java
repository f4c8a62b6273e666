/*
 * Abstract data-binding type for inline_title_edittext, exposing an edit box and its title as
 * fields set once in the constructor. Its static inflate and bind overloads pass either
 * DataBindingUtil's default component or an explicit one to ViewDataBinding. ViewDataBinding
 * creates the concrete subclass for the layout and returns it typed as this class.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldevik.tribe.R;

public abstract class InlineTitleEdittextBinding extends ViewDataBinding {
  @NonNull
  public final EditText inlineTitleEdittextTextbox;

  @NonNull
  public final TextView inlineTitleEdittextTitle;

  /**
   * Only subclasses call this, passing views they have already resolved.
   */
  protected InlineTitleEdittextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inlineTitleEdittextTextbox, TextView inlineTitleEdittextTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inlineTitleEdittextTextbox = inlineTitleEdittextTextbox;
    this.inlineTitleEdittextTitle = inlineTitleEdittextTitle;
  }

  @NonNull
  public static InlineTitleEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, which may be null if none is registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InlineTitleEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding both happen inside ViewDataBinding, keyed by the layout id.
    return ViewDataBinding.<InlineTitleEdittextBinding>inflateInternal(inflater, R.layout.inline_title_edittext, root, attachToRoot, component);
  }

  @NonNull
  public static InlineTitleEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InlineTitleEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above, but with no parent and no attaching.
    return ViewDataBinding.<InlineTitleEdittextBinding>inflateInternal(inflater, R.layout.inline_title_edittext, null, false, component);
  }

  @NonNull
  public static InlineTitleEdittextBinding bind(@NonNull View view) {
    // For a view that is already inflated; it must be this layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InlineTitleEdittextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id mapping to a subclass of this type.
    return (InlineTitleEdittextBinding)bind(component, view, R.layout.inline_title_edittext);
  }
}
