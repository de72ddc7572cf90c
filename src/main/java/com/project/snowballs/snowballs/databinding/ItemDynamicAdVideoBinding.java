/*
 * Supplies inflate and bind entry points for the item_dynamic_ad_video layout but declares no view
 * fields, so callers reach child views through getRoot() or their own lookups. All overloads pass
 * R.layout.item_dynamic_ad_video to ViewDataBinding. The ones without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

/**
 * With no view fields, the binding holds only what ViewDataBinding keeps, such as the root view.
 */
public abstract class ItemDynamicAdVideoBinding extends ViewDataBinding {
  /**
   * Takes only the three arguments ViewDataBinding needs; there are no view fields to fill.
   */
  protected ItemDynamicAdVideoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemDynamicAdVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemDynamicAdVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicAdVideoBinding>inflateInternal(inflater, R.layout.item_dynamic_ad_video, root, attachToRoot, component);
  }

  /**
   * Returns a detached tree. Add it to a parent afterwards; there it gets default layout params
   * unless params are given.
   */
  @NonNull
  public static ItemDynamicAdVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemDynamicAdVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicAdVideoBinding>inflateInternal(inflater, R.layout.item_dynamic_ad_video, null, false, component);
  }

  public static ItemDynamicAdVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemDynamicAdVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDynamicAdVideoBinding)bind(component, view, R.layout.item_dynamic_ad_video);
  }
}
