/*
 * Declares the binding type for the item_list_order_coach_appointment2 layout, which exposes no
 * view fields and carries only ViewDataBinding's state. Callers get an instance through the static
 * inflate overloads, which create a new view tree from the layout, or through bind, which wraps an
 * existing view. Each overload without a component reads DataBindingUtil's default component and
 * forwards to the deprecated overload, which passes the layout ID to the library.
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
 * Binding for R.layout.item_list_order_coach_appointment2.
 */
public abstract class ItemListOrderCoachAppointment2Binding extends ViewDataBinding {
  /**
   * Only a subclass can call this; it passes the component, root and local field count straight to
   * ViewDataBinding.
   */
  protected ItemListOrderCoachAppointment2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemListOrderCoachAppointment2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListOrderCoachAppointment2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; in that case nothing is attached, whatever attachToRoot says.
    return ViewDataBinding.<ItemListOrderCoachAppointment2Binding>inflateInternal(inflater, R.layout.item_list_order_coach_appointment2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListOrderCoachAppointment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListOrderCoachAppointment2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemListOrderCoachAppointment2Binding>inflateInternal(inflater, R.layout.item_list_order_coach_appointment2, null, false, component);
  }

  public static ItemListOrderCoachAppointment2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListOrderCoachAppointment2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ItemListOrderCoachAppointment2Binding)bind(component, view, R.layout.item_list_order_coach_appointment2);
  }
}
