/*
 * Holds typed references to the four TextViews of the item_coach_sys_notice layout and provides
 * static factories to create or attach the binding. The inflate variants finish in
 * ViewDataBinding.inflateInternal with R.layout.item_coach_sys_notice. The bind variants finish in
 * ViewDataBinding.bind. Variants without a component pass DataBindingUtil's default one. The
 * protected constructor on an abstract class means callers go through these factories or
 * DataBindingUtil.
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

public abstract class ItemCoachSysNoticeBinding extends ViewDataBinding {
  /**
   * Final and assigned once by the constructor; the reference never changes afterwards.
   */
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitile;

  protected ItemCoachSysNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, TextView tvDetail, TextView tvTime, TextView tvTitile) {
    // ViewDataBinding receives the component, root and field count before the four views are
    // stored in declaration order.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvDetail = tvDetail;
    this.tvTime = tvTime;
    this.tvTitile = tvTitile;
  }

  @NonNull
  public static ItemCoachSysNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which is null unless one was set, to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_sys_notice, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachSysNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only provides layout
    // parameters.
    return ViewDataBinding.<ItemCoachSysNoticeBinding>inflateInternal(inflater, R.layout.item_coach_sys_notice, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCoachSysNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_sys_notice, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachSysNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, no parent layout parameters are applied to the inflated root.
    return ViewDataBinding.<ItemCoachSysNoticeBinding>inflateInternal(inflater, R.layout.item_coach_sys_notice, null, false, component);
  }

  public static ItemCoachSysNoticeBinding bind(@NonNull View view) {
    // Binds an existing view instead of inflating one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemCoachSysNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result, relying on it being this class for
    // R.layout.item_coach_sys_notice.
    return (ItemCoachSysNoticeBinding)bind(component, view, R.layout.item_coach_sys_notice);
  }
}
