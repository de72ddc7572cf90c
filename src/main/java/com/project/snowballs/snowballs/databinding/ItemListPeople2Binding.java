/*
 * Holds the two image views of the item_list_people2 layout and builds the binding either by
 * inflating that layout or by wrapping an already inflated root. The one-argument and
 * three-argument factories look up DataBindingUtil's default component and then forward to the
 * overloads that accept a component. Both fields are final, so they refer to the one inflated tree
 * for the binding's whole life.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemListPeople2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivGender2;

  /**
   * The views come from the subclass unchecked, and _localFieldCount is passed on to
   * ViewDataBinding as is.
   */
  protected ItemListPeople2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, ImageView ivGender2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivGender2 = ivGender2;
  }

  /**
   * When attachToRoot is true, the inflated tree is added to root at once; when it is false, root
   * only supplies layout params.
   */
  @NonNull
  public static ItemListPeople2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListPeople2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListPeople2Binding>inflateInternal(inflater, R.layout.item_list_people2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListPeople2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListPeople2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the layout root's size attributes are not applied until some parent adds
    // it.
    return ViewDataBinding.<ItemListPeople2Binding>inflateInternal(inflater, R.layout.item_list_people2, null, false, component);
  }

  public static ItemListPeople2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListPeople2Binding bind(@NonNull View view, @Nullable Object component) {
    // Works only on the root view of an item_list_people2 tree; the cast assumes the mapper
    // returns this type for that layout id.
    return (ItemListPeople2Binding)bind(component, view, R.layout.item_list_people2);
  }
}
