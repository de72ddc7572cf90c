/*
 * Gives the item_list_order layout a binding type with no public view fields: only the shared
 * ViewDataBinding behavior plus static factories. The inflate overloads create a fresh view tree
 * from the layout, and the bind overloads wrap an existing one. The overloads without a component
 * fetch DataBindingUtil's default component and delegate to the deprecated ones, which name
 * R.layout.item_list_order.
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
 * Binding for R.layout.item_list_order.
 */
public abstract class ItemListOrderBinding extends ViewDataBinding {
  protected ItemListOrderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemListOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListOrderBinding>inflateInternal(inflater, R.layout.item_list_order, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the new tree is returned detached for the caller
    // to add.
    return ViewDataBinding.<ItemListOrderBinding>inflateInternal(inflater, R.layout.item_list_order, null, false, component);
  }

  public static ItemListOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the generic ViewDataBinding type, hence the cast.
    return (ItemListOrderBinding)bind(component, view, R.layout.item_list_order);
  }
}
