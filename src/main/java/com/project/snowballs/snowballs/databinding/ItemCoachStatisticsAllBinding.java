/*
 * Exposes the four TextViews of the item_coach_statistics_all layout as typed final fields. Static
 * factories inflate that layout or bind an existing view. The inflate overloads lead to
 * ViewDataBinding.inflateInternal with R.layout.item_coach_statistics_all. The bind overloads lead
 * to ViewDataBinding.bind. When no component is given, the short forms use DataBindingUtil's
 * default. Instances come from these factories or DataBindingUtil, because the class is abstract
 * and its constructor protected.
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

public abstract class ItemCoachStatisticsAllBinding extends ViewDataBinding {
  /**
   * The four numbered fields are set once in the constructor and are final; their order matches
   * the constructor's parameter order.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  protected ItemCoachStatisticsAllBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
    // The superclass is set up first, then tv1 to tv4 are stored from the matching arguments.
    super(_bindingComponent, _root, _localFieldCount);
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @NonNull
  public static ItemCoachStatisticsAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, possibly null, and forwards to the full overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_statistics_all, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachStatisticsAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding is returned whether or not the view is attached; with attachToRoot false, root
    // only lends layout parameters.
    return ViewDataBinding.<ItemCoachStatisticsAllBinding>inflateInternal(inflater, R.layout.item_coach_statistics_all, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCoachStatisticsAllBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_statistics_all, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachStatisticsAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach leave the inflated root without parent layout parameters.
    return ViewDataBinding.<ItemCoachStatisticsAllBinding>inflateInternal(inflater, R.layout.item_coach_statistics_all, null, false, component);
  }

  public static ItemCoachStatisticsAllBinding bind(@NonNull View view) {
    // For an already inflated view; forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemCoachStatisticsAllBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning this class for R.layout.item_coach_statistics_all.
    return (ItemCoachStatisticsAllBinding)bind(component, view, R.layout.item_coach_statistics_all);
  }
}
