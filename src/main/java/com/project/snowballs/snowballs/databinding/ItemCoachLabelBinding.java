/*
 * Gives typed access to the delete ImageView and the label TextView of the item_coach_label
 * layout. Static factories either inflate that layout or bind an existing view. Inflate calls
 * funnel into ViewDataBinding.inflateInternal with R.layout.item_coach_label. Bind calls funnel
 * into ViewDataBinding.bind. The overloads without a component pass DataBindingUtil's default one.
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

public abstract class ItemCoachLabelBinding extends ViewDataBinding {
  /**
   * Final reference set only by the constructor, so it cannot point at another view later.
   */
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvLabel;

  protected ItemCoachLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDelete, TextView tvLabel) {
    // The superclass is initialised with the component, root and field count before the two views
    // are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.tvLabel = tvLabel;
  }

  @NonNull
  public static ItemCoachLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, possibly null, and forwards to the full overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_label, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding is returned whether or not the view was attached to root; with attachToRoot
    // false, root only lends layout parameters.
    return ViewDataBinding.<ItemCoachLabelBinding>inflateInternal(inflater, R.layout.item_coach_label, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCoachLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the view comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_label, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the layout's root layout parameters are not resolved against any parent.
    return ViewDataBinding.<ItemCoachLabelBinding>inflateInternal(inflater, R.layout.item_coach_label, null, false, component);
  }

  public static ItemCoachLabelBinding bind(@NonNull View view) {
    // Attaches a binding to an existing view instead of inflating, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemCoachLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning this class for R.layout.item_coach_label.
    return (ItemCoachLabelBinding)bind(component, view, R.layout.item_coach_label);
  }
}
