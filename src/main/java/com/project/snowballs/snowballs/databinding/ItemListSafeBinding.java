/*
 * Exposes the item_list_safe layout's RecyclerView and title text as final fields, with static
 * factories that inflate the layout or bind an existing root. Each factory without a component
 * argument passes DataBindingUtil's default component to its counterpart, which calls
 * ViewDataBinding with the item_list_safe layout id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;

/**
 * rvList shows nothing until a caller sets a LayoutManager and an adapter on it; nothing in this
 * type sets either one.
 */
public abstract class ItemListSafeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView txtTitle;

  /**
   * Both views come from a subclass without null checks; _localFieldCount is forwarded unchanged.
   */
  protected ItemListSafeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.txtTitle = txtTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout params; with true, the inflated tree is
   * added to root as well.
   */
  @NonNull
  public static ItemListSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListSafeBinding>inflateInternal(inflater, R.layout.item_list_safe, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListSafeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout_width and layout_height are not honoured until it is
    // added to a parent.
    return ViewDataBinding.<ItemListSafeBinding>inflateInternal(inflater, R.layout.item_list_safe, null, false, component);
  }

  public static ItemListSafeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListSafeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_list_safe tree for the cast to hold.
    return (ItemListSafeBinding)bind(component, view, R.layout.item_list_safe);
  }
}
