/*
 * Holds references to the three TextViews of the item_money layout, each set once by the
 * constructor. It also offers static inflate and bind entry points that all resolve through
 * ViewDataBinding with that layout id and fall back to DataBindingUtil.getDefaultComponent() when
 * no component is given.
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

public abstract class ItemMoneyBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtMoney;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTime;

  /**
   * All three parameters are TextViews, so a subclass that passes them in the wrong order still
   * compiles but shows values in the wrong places.
   */
  protected ItemMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtMoney, TextView txtName, TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtMoney = txtMoney;
    this.txtName = txtName;
    this.txtTime = txtTime;
  }

  @NonNull
  public static ItemMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout params.
    return ViewDataBinding.<ItemMoneyBinding>inflateInternal(inflater, R.layout.item_money, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMoneyBinding>inflateInternal(inflater, R.layout.item_money, null, false, component);
  }

  public static ItemMoneyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMoneyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_money.
    return (ItemMoneyBinding)bind(component, view, R.layout.item_money);
  }
}
