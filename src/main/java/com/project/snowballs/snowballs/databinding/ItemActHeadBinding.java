/*
 * Holds typed references to the two views of the item_act_head layout, a ViewPager and a
 * LinearLayout. Callers get an instance from the static inflate overloads, which build the layout,
 * or from bind, which wraps an existing view. Both delegate to ViewDataBinding, which invokes the
 * protected constructor to assign the final fields. Overloads that take no component pass
 * DataBindingUtil's default component.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.project.snowballs.snowballs.R;

public abstract class ItemActHeadBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager headViewPager;

  @NonNull
  public final LinearLayout llPicBottom;

  /**
   * Both references are set once here; because the fields are final, pointing at other views
   * requires a new binding instance.
   */
  protected ItemActHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager headViewPager, LinearLayout llPicBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headViewPager = headViewPager;
    this.llPicBottom = llPicBottom;
  }

  @NonNull
  public static ItemActHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemActHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemActHeadBinding>inflateInternal(inflater, R.layout.item_act_head, root, attachToRoot, component);
  }

  @NonNull
  public static ItemActHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemActHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemActHeadBinding>inflateInternal(inflater, R.layout.item_act_head, null, false, component);
  }

  public static ItemActHeadBinding bind(@NonNull View view) {
    // Supplies the default component, so this form and the two-argument form differ only in which
    // component is passed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemActHeadBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemActHeadBinding)bind(component, view, R.layout.item_act_head);
  }
}
