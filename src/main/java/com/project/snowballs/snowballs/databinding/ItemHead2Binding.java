/*
 * Provides inflate and bind methods for the item_head2 layout without any view fields, so the
 * binding's use lies in getRoot() and what ViewDataBinding keeps. Each overload reaches
 * ViewDataBinding with R.layout.item_head2, defaulting the component through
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
 * Abstract; obtain it through inflate or bind.
 */
public abstract class ItemHead2Binding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding, since there is nothing of its own to store.
   */
  protected ItemHead2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemHead2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemHead2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHead2Binding>inflateInternal(inflater, R.layout.item_head2, root, attachToRoot, component);
  }

  /**
   * Detached inflation: root is null and attachToRoot is false, so the caller adds the returned
   * root view to a parent.
   */
  @NonNull
  public static ItemHead2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemHead2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHead2Binding>inflateInternal(inflater, R.layout.item_head2, null, false, component);
  }

  public static ItemHead2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemHead2Binding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for R.layout.item_head2 to this class.
    return (ItemHead2Binding)bind(component, view, R.layout.item_head2);
  }
}
