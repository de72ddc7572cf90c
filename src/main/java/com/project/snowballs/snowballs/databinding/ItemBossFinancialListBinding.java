/*
 * Gives typed access to the three text views of the item_boss_financial_list layout, and offers
 * static factories that either inflate that layout or wrap a view already inflated from it. Each
 * factory without a component argument fills in DataBindingUtil's default component and forwards
 * to its deprecated overload. That overload does the real work through ViewDataBinding, so each
 * operation has one code path.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemBossFinancialListBinding extends ViewDataBinding {
  public final TextView tv1;

  public final TextView tv2;

  public final TextView tv3;

  /**
   * The fields are final and set once here. _localFieldCount goes straight to ViewDataBinding,
   * which sizes its table of observed fields from it.
   */
  protected ItemBossFinancialListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tv1, TextView tv2, TextView tv3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters for the inflated view. When
   * it is true, the view is also added to root.
   */
  public static ItemBossFinancialListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBossFinancialListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemBossFinancialListBinding>inflateInternal(inflater, R.layout.item_boss_financial_list, root, attachToRoot, component);
  }

  public static ItemBossFinancialListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBossFinancialListBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent means the layout's root view gets no parent-derived layout parameters until it
    // is added somewhere.
    return ViewDataBinding.<ItemBossFinancialListBinding>inflateInternal(inflater, R.layout.item_boss_financial_list, null, false, component);
  }

  public static ItemBossFinancialListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBossFinancialListBinding bind(View view, Object component) {
    // The cast holds only when view is the root of an inflated item_boss_financial_list layout,
    // because the lookup is keyed by that layout id.
    return (ItemBossFinancialListBinding)bind(component, view, R.layout.item_boss_financial_list);
  }
}
