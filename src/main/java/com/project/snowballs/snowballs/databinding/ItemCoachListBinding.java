/*
 * Holds typed, final references to the nine views of the item_coach_list layout, among them a
 * LinearLayout and a custom StarProgressView, and offers static factories to build or attach the
 * binding. Calls to inflate reach ViewDataBinding.inflateInternal with R.layout.item_coach_list.
 * Calls to bind reach ViewDataBinding.bind. The short overloads fill in DataBindingUtil's default
 * component. Since the class is abstract and its constructor protected, instances are obtained
 * through these factories or DataBindingUtil.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.ui.widget.StarProgressView;

public abstract class ItemCoachListBinding extends ViewDataBinding {
  /**
   * Every view field is final and filled once by the constructor, so a holder can keep the binding
   * and read these fields without repeated view lookups.
   */
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivSex;

  /**
   * Typed as LinearLayout rather than View, so layout-specific methods are reachable without a
   * cast.
   */
  @NonNull
  public final LinearLayout liner;

  /**
   * Typed as the custom StarProgressView, giving direct access to that widget's own methods.
   */
  @NonNull
  public final StarProgressView star;

  @NonNull
  public final TextView tvAppointmentCount;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  protected ItemCoachListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHead, ImageView ivSex, LinearLayout liner, StarProgressView star,
      TextView tvAppointmentCount, TextView tvCommentCount, TextView tvLocation, TextView tvMoney,
      TextView tvName) {
    // The superclass gets the component, root and field count first; the nine view arguments are
    // then copied to fields in the order they are declared.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.ivSex = ivSex;
    this.liner = liner;
    this.star = star;
    this.tvAppointmentCount = tvAppointmentCount;
    this.tvCommentCount = tvCommentCount;
    this.tvLocation = tvLocation;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemCoachListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, which is null unless one was set, and forwards to the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies only layout parameters, which suits list rows that
    // their container attaches later.
    return ViewDataBinding.<ItemCoachListBinding>inflateInternal(inflater, R.layout.item_coach_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCoachListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given on this path, so the returned root view stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach: no parent layout parameters are applied to the inflated root.
    return ViewDataBinding.<ItemCoachListBinding>inflateInternal(inflater, R.layout.item_coach_list, null, false, component);
  }

  public static ItemCoachListBinding bind(@NonNull View view) {
    // Wraps an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemCoachListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library returning this class for R.layout.item_coach_list.
    return (ItemCoachListBinding)bind(component, view, R.layout.item_coach_list);
  }
}
