/*
 * Wraps the item_size_pop layout in a typed binding whose final fields txtContent and txtPrice
 * point at that layout's two TextViews. The static inflate methods build the view tree from a
 * LayoutInflater, and bind wraps a view that was already inflated from this layout. Every overload
 * ends in a library call with the same layout id, passing either the default binding component or
 * one supplied by the caller.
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
 * Being abstract, it can't be created with new, so callers only get instances back from inflate or
 * bind.
 */
public abstract class ItemSizePopBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtPrice;

  protected ItemSizePopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtContent, TextView txtPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each child view is stored once here and can never be reassigned afterwards, because the
    // fields are final.
    this.txtContent = txtContent;
    this.txtPrice = txtPrice;
  }

  @NonNull
  public static ItemSizePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, root only lends its layout parameters to the new view. If it is
    // true, the inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSizePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSizePopBinding>inflateInternal(inflater, R.layout.item_size_pop, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSizePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSizePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated view gets no parent layout parameters and stays
    // detached until the caller adds it somewhere.
    return ViewDataBinding.<ItemSizePopBinding>inflateInternal(inflater, R.layout.item_size_pop, null, false, component);
  }

  public static ItemSizePopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSizePopBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSizePopBinding)bind(component, view, R.layout.item_size_pop);
  }
}
