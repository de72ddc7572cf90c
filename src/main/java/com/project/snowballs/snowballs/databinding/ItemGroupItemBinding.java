/*
 * Binds the single text view txtItem1 of the item_group_item layout. Inflate overloads build a new
 * tree from R.layout.item_group_item, and bind overloads wrap an existing one. Those without a
 * component argument forward with DataBindingUtil.getDefaultComponent().
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

/**
 * Holds one view field; everything else, including the root view, comes from ViewDataBinding.
 */
public abstract class ItemGroupItemBinding extends ViewDataBinding {
  public final TextView txtItem1;

  /**
   * Stores the root, component and local field count in the base class before assigning txtItem1.
   */
  protected ItemGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtItem1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtItem1 = txtItem1;
  }

  /**
   * Pass the parent with attachToRoot false when the caller will add the view itself, or true to
   * have it added during inflation.
   */
  @NonNull
  public static ItemGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGroupItemBinding>inflateInternal(inflater, R.layout.item_group_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGroupItemBinding>inflateInternal(inflater, R.layout.item_group_item, null, false, component);
  }

  /**
   * The view must already be an inflated item_group_item root; no new views are created.
   */
  public static ItemGroupItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemGroupItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGroupItemBinding)bind(component, view, R.layout.item_group_item);
  }
}
