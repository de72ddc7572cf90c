/*
 * Gives typed access to the two TextViews of the item_coach_wallet_info layout and offers static
 * factories that inflate the layout or bind an existing view. Inflate calls reach
 * ViewDataBinding.inflateInternal with R.layout.item_coach_wallet_info. Bind calls reach
 * ViewDataBinding.bind. The overloads that lack a component fill in DataBindingUtil's default.
 * Because the class is abstract with a protected constructor, instances come from these factories
 * or DataBindingUtil.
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

public abstract class ItemCoachWalletInfoBinding extends ViewDataBinding {
  /**
   * Final and set only by the constructor, so it keeps pointing at the same view for the binding's
   * life.
   */
  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTime;

  protected ItemCoachWalletInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMoney, TextView tvTime) {
    // The superclass is initialised with the component, root and field count before the two view
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMoney = tvMoney;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemCoachWalletInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_wallet_info, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachWalletInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here; with attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ItemCoachWalletInfoBinding>inflateInternal(inflater, R.layout.item_coach_wallet_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCoachWalletInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent on this path, so the returned root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_wallet_info, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachWalletInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach mean no parent layout parameters are applied.
    return ViewDataBinding.<ItemCoachWalletInfoBinding>inflateInternal(inflater, R.layout.item_coach_wallet_info, null, false, component);
  }

  public static ItemCoachWalletInfoBinding bind(@NonNull View view) {
    // Wraps an already inflated view rather than inflating, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemCoachWalletInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library returning this class for R.layout.item_coach_wallet_info.
    return (ItemCoachWalletInfoBinding)bind(component, view, R.layout.item_coach_wallet_info);
  }
}
