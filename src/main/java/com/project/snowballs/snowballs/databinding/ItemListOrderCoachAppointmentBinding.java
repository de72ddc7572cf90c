/*
 * Gives typed ways to inflate or attach the item_list_order_coach_appointment layout through
 * ViewDataBinding. Each inflate overload ends in inflateInternal with that layout id, and each
 * bind overload ends in ViewDataBinding.bind with it. The shorter forms fill in
 * DataBindingUtil.getDefaultComponent() as the component. Subclasses hand their observed field
 * count up through the protected constructor.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.project.snowballs.snowballs.R;

/**
 * Binding for R.layout.item_list_order_coach_appointment.
 */
public abstract class ItemListOrderCoachAppointmentBinding extends ViewDataBinding {
  protected ItemListOrderCoachAppointmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemListOrderCoachAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, for callers that have not set up their own DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListOrderCoachAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListOrderCoachAppointmentBinding>inflateInternal(inflater, R.layout.item_list_order_coach_appointment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListOrderCoachAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListOrderCoachAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated view detached, without parent
    // layout params.
    return ViewDataBinding.<ItemListOrderCoachAppointmentBinding>inflateInternal(inflater, R.layout.item_list_order_coach_appointment, null, false, component);
  }

  public static ItemListOrderCoachAppointmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListOrderCoachAppointmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view comes from item_list_order_coach_appointment, whose binding
    // class the runtime looks up by the layout id.
    return (ItemListOrderCoachAppointmentBinding)bind(component, view, R.layout.item_list_order_coach_appointment);
  }
}
