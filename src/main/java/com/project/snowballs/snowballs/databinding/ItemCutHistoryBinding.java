/*
 * Gives typed access to the avatar image and three text views of the item_cut_history layout, so
 * callers read fields instead of looking views up by id. Every inflate overload funnels into
 * ViewDataBinding.inflateInternal with R.layout.item_cut_history, and every bind overload funnels
 * into ViewDataBinding.bind with that same id. Overloads without a component argument fill it from
 * DataBindingUtil.getDefaultComponent(), which returns null unless a default has been set.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemCutHistoryBinding extends ViewDataBinding {
  public final ImageView ivAvatar;

  public final TextView txtName;

  public final TextView txtPrice;

  public final TextView txtTime;

  protected ItemCutHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, TextView txtName, TextView txtPrice, TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
    this.txtTime = txtTime;
  }

  /**
   * For list rows, pass the parent as root with attachToRoot false: the root element's layout_
   * attributes are then resolved against the parent, while the caller still decides when to add
   * the view.
   */
  @NonNull
  public static ItemCutHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemCutHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCutHistoryBinding>inflateInternal(inflater, R.layout.item_cut_history, root, attachToRoot, component);
  }

  /**
   * With no root, the layout_ attributes on the layout's root element have no parent to resolve
   * against, so the view gets default params when it is added later without explicit ones.
   */
  @NonNull
  public static ItemCutHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemCutHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCutHistoryBinding>inflateInternal(inflater, R.layout.item_cut_history, null, false, component);
  }

  public static ItemCutHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemCutHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the binding made for R.layout.item_cut_history is this class, so
    // the layout id and the class must stay paired.
    return (ItemCutHistoryBinding)bind(component, view, R.layout.item_cut_history);
  }
}
