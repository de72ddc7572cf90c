/*
 * Holds typed references to the five views of the item_schedule_wait layout: an avatar ImageView,
 * a LinearLayout and three TextViews. Because the class is abstract, callers get instances from
 * the static inflate and bind factories rather than with new. Each factory resolves the binding
 * through ViewDataBinding by the item_schedule_wait layout id.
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

public abstract class ItemScheduleWaitBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView txtCopy;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtOrder;

  /**
   * The views arrive by position, so swapping two parameters of the same type, such as txtCopy and
   * txtName, would still compile but store each TextView in the wrong field.
   */
  protected ItemScheduleWaitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, LinearLayout llContent, TextView txtCopy, TextView txtName,
      TextView txtOrder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.llContent = llContent;
    this.txtCopy = txtCopy;
    this.txtName = txtName;
    this.txtOrder = txtOrder;
  }

  @NonNull
  public static ItemScheduleWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ItemScheduleWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here is what selects item_schedule_wait; root and attachToRoot are
    // handed on unchanged.
    return ViewDataBinding.<ItemScheduleWaitBinding>inflateInternal(inflater, R.layout.item_schedule_wait, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScheduleWaitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the deprecated two-argument form with the default component, which in turn fixes
    // root to null and attachToRoot to false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ItemScheduleWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemScheduleWaitBinding>inflateInternal(inflater, R.layout.item_schedule_wait, null, false, component);
  }

  /**
   * Use this when the view tree already exists; it wraps that tree without inflating anything.
   */
  public static ItemScheduleWaitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemScheduleWaitBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemScheduleWaitBinding)bind(component, view, R.layout.item_schedule_wait);
  }
}
