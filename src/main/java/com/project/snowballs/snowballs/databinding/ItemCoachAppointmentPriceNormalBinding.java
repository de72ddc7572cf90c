/*
 * Gives typed access to the two TextViews of the item_coach_appointment_price_normal layout and
 * creates or attaches such a binding through static factories. The inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout id. The bind overloads end in
 * ViewDataBinding.bind. Where the caller gives no component, each fills in DataBindingUtil's
 * default component. The class is abstract with a protected constructor, so callers get instances
 * from these factories or DataBindingUtil rather than with new.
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

public abstract class ItemCoachAppointmentPriceNormalBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and final, so the reference stays fixed for the binding's
   * whole life.
   */
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPrice;

  protected ItemCoachAppointmentPriceNormalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvDate, TextView tvPrice) {
    // The binding component, root view and local field count go unchanged to ViewDataBinding
    // before the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static ItemCoachAppointmentPriceNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Looks up the component here so the four-argument overload always receives one; the default
    // is null unless one was set through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_appointment_price_normal, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachAppointmentPriceNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters. Either way the caller gets the binding, not the root view.
    return ViewDataBinding.<ItemCoachAppointmentPriceNormalBinding>inflateInternal(inflater, R.layout.item_coach_appointment_price_normal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCoachAppointmentPriceNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed on this path, so the view comes back detached and the caller must add it
    // where it is needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_appointment_price_normal, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachAppointmentPriceNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the layout's root layout parameters are not
    // resolved against any parent.
    return ViewDataBinding.<ItemCoachAppointmentPriceNormalBinding>inflateInternal(inflater, R.layout.item_coach_appointment_price_normal, null, false, component);
  }

  public static ItemCoachAppointmentPriceNormalBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one, again using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemCoachAppointmentPriceNormalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library's bind returns a ViewDataBinding; the cast relies on it producing this class for
    // this layout id.
    return (ItemCoachAppointmentPriceNormalBinding)bind(component, view, R.layout.item_coach_appointment_price_normal);
  }
}
