/*
 * Gives list-item code typed access to the nine views of the item_cash_volume_list layout: two
 * ImageViews and seven TextViews. Inflation and binding both go through ViewDataBinding with the
 * same layout resource, so every entry point yields the same set of fields. Overloads without a
 * component argument resolve DataBindingUtil's default component and delegate, so each operation
 * has a single path.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemCashVolumeListBinding extends ViewDataBinding {
  public final ImageView ivMb;

  public final ImageView ivState;

  public final TextView tvCash;

  public final TextView tvCashType;

  public final TextView tvFix;

  public final TextView tvLowestPrice;

  public final TextView tvNumber;

  public final TextView tvTime;

  public final TextView tvq;

  /**
   * The views arrive by position and each is assigned to the field of the same name. A subclass
   * must pass them in exactly this order, or fields end up pointing at the wrong views.
   */
  protected ItemCashVolumeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMb, ImageView ivState, TextView tvCash, TextView tvCashType, TextView tvFix,
      TextView tvLowestPrice, TextView tvNumber, TextView tvTime, TextView tvq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMb = ivMb;
    this.ivState = ivState;
    this.tvCash = tvCash;
    this.tvCashType = tvCashType;
    this.tvFix = tvFix;
    this.tvLowestPrice = tvLowestPrice;
    this.tvNumber = tvNumber;
    this.tvTime = tvTime;
    this.tvq = tvq;
  }

  /**
   * Passing a parent with attachToRoot false gives the item the parent's layout parameters without
   * adding it to that parent.
   */
  public static ItemCashVolumeListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCashVolumeListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemCashVolumeListBinding>inflateInternal(inflater, R.layout.item_cash_volume_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result has no parent-derived layout parameters.
   */
  public static ItemCashVolumeListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCashVolumeListBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ItemCashVolumeListBinding>inflateInternal(inflater, R.layout.item_cash_volume_list, null, false, component);
  }

  /**
   * Use this when the view was inflated elsewhere. The view must be the root of an
   * item_cash_volume_list layout for the cast in the overload below to succeed.
   */
  public static ItemCashVolumeListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCashVolumeListBinding bind(View view, Object component) {
    return (ItemCashVolumeListBinding)bind(component, view, R.layout.item_cash_volume_list);
  }
}
