/*
 * Gives typed access to the four views of item_mymembers_list_item: one progress bar and three
 * text views. Instances come from the static inflate overloads, which build the view tree from
 * that layout, or from bind, which wraps an existing view built from it. The non-deprecated
 * overloads differ only in that they pass the library's default binding component.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemMymembersListItemBinding extends ViewDataBinding {
  /**
   * pbPer is a ProgressBar, so its value is set with setProgress, measured against the bar's max,
   * rather than as text.
   */
  @NonNull
  public final ProgressBar pbPer;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvNowLevel;

  @NonNull
  public final TextView tvPbjj;

  /**
   * The superclass sizes its table of observed fields from _localFieldCount. The view arguments
   * are then stored once in the final fields.
   */
  protected ItemMymembersListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbPer, TextView tvLevel, TextView tvNowLevel, TextView tvPbjj) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbPer = pbPer;
    this.tvLevel = tvLevel;
    this.tvNowLevel = tvNowLevel;
    this.tvPbjj = tvPbjj;
  }

  @NonNull
  public static ItemMymembersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMymembersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMymembersListItemBinding>inflateInternal(inflater, R.layout.item_mymembers_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMymembersListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMymembersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMymembersListItemBinding>inflateInternal(inflater, R.layout.item_mymembers_list_item, null, false, component);
  }

  public static ItemMymembersListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMymembersListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_mymembers_list_item. The layout id is
    // passed so the library builds the binding that matches that layout.
    return (ItemMymembersListItemBinding)bind(component, view, R.layout.item_mymembers_list_item);
  }
}
