/*
 * Exposes the image view and four text views of the item_list_coach_match layout as final fields.
 * An instance is produced by inflating the layout or by binding an existing view from it. Each
 * public entry point either supplies DataBindingUtil's default component or takes one directly. It
 * then hands the fixed layout id to ViewDataBinding, which returns the concrete binding with all
 * five views filled in.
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

public abstract class ItemListCoachMatchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAct;

  @NonNull
  public final TextView tvActTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  /**
   * Views are passed positionally in the order ivAct, tvActTime, tvName, tvState, tvTime; a
   * subclass that swaps two TextView arguments compiles but puts text in the wrong view.
   */
  protected ItemListCoachMatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAct, TextView tvActTime, TextView tvName, TextView tvState, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAct = ivAct;
    this.tvActTime = tvActTime;
    this.tvName = tvName;
    this.tvState = tvState;
    this.tvTime = tvTime;
  }

  /**
   * When attachToRoot is true the row is added to root immediately, which a RecyclerView adapter
   * normally avoids by passing false.
   */
  public static ItemListCoachMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListCoachMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListCoachMatchBinding>inflateInternal(inflater, R.layout.item_list_coach_match, root, attachToRoot, component);
  }

  /**
   * Same as the three-argument form with a null parent and attachToRoot false.
   */
  public static ItemListCoachMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListCoachMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemListCoachMatchBinding>inflateInternal(inflater, R.layout.item_list_coach_match, null, false, component);
  }

  /**
   * Returns a binding for a view that was inflated from item_list_coach_match; the cast in the
   * two-argument overload expects exactly that layout.
   */
  public static ItemListCoachMatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListCoachMatchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemListCoachMatchBinding)bind(component, view, R.layout.item_list_coach_match);
  }
}
