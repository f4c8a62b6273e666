/*
 * Declares the view fields and the bindable view model for a user info row that uses data binding
 * rather than plain view lookups. Every inflate and bind overload ends in ViewDataBinding's
 * internal inflation or binding for the same layout resource, which supplies a concrete subclass.
 * That subclass's setViewModel stores the model in mViewModel and schedules the views to be
 * refreshed from it.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldevik.tribe.R;
import com.aldevik.tribe.common.ui.BaseUserViewModel;

public abstract class ItemUserInfoCommonBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionIcon;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView secondTitle;

  /**
   * Null until setViewModel runs. getViewModel returns it as stored, and it is protected so the
   * subclass can read it while binding.
   */
  @Bindable
  protected BaseUserViewModel mViewModel;

  protected ItemUserInfoCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionIcon, TextView firstTitle, ImageView icon, TextView secondTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionIcon = actionIcon;
    this.firstTitle = firstTitle;
    this.icon = icon;
    this.secondTitle = secondTitle;
  }

  public abstract void setViewModel(@Nullable BaseUserViewModel viewModel);

  @Nullable
  public BaseUserViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemUserInfoCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil's default component, so both
    // paths inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserInfoCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUserInfoCommonBinding>inflateInternal(inflater, R.layout.item_user_info_common, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUserInfoCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserInfoCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemUserInfoCommonBinding>inflateInternal(inflater, R.layout.item_user_info_common, null, false, component);
  }

  @NonNull
  public static ItemUserInfoCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserInfoCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id tells ViewDataBinding which layout the view belongs to; the cast
    // narrows the result to this type.
    return (ItemUserInfoCommonBinding)bind(component, view, R.layout.item_user_info_common);
  }
}
