/*
 * Wraps the item_size_cut layout, whose only bound view is the TextView txtContent. Inflation goes
 * through ViewDataBinding.inflateInternal, and binding an existing view goes through
 * ViewDataBinding.bind, both keyed by R.layout.item_size_cut.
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

public abstract class ItemSizeCutBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtContent;

  /**
   * Stores the single view after super hands the root view and local field count to
   * ViewDataBinding.
   */
  protected ItemSizeCutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtContent = txtContent;
  }

  @NonNull
  public static ItemSizeCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass the parent with attachToRoot false to get layout params from the parent while adding
    // the view yourself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ItemSizeCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSizeCutBinding>inflateInternal(inflater, R.layout.item_size_cut, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSizeCutBinding inflate(@NonNull LayoutInflater inflater) {
    // Relies on DataBindingUtil's default component, which is null if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ItemSizeCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root null and attachToRoot false give a detached tree that the caller must place in a
    // container.
    return ViewDataBinding.<ItemSizeCutBinding>inflateInternal(inflater, R.layout.item_size_cut, null, false, component);
  }

  /**
   * Takes a view already inflated from item_size_cut and builds no new views.
   */
  public static ItemSizeCutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemSizeCutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSizeCutBinding)bind(component, view, R.layout.item_size_cut);
  }
}
