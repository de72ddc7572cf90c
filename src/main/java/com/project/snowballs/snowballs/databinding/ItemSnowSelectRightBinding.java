/*
 * Binds the item_snow_select_right layout to a typed object carrying the ivCover ImageView and the
 * txtSnowName TextView as final fields. Callers either inflate a fresh tree with a LayoutInflater,
 * optionally into a parent, or bind an existing root view of that layout. The simpler overloads
 * fill in DataBindingUtil's default component and delegate, so all paths share one layout id and
 * one inflation or binding call per overload pair.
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

/**
 * It is abstract, so the object callers receive is whatever subclass instance the inflate or bind
 * path returns.
 */
public abstract class ItemSnowSelectRightBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView txtSnowName;

  protected ItemSnowSelectRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, TextView txtSnowName) {
    // The base constructor receives the component, root and field count unchanged before the two
    // views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.txtSnowName = txtSnowName;
  }

  @NonNull
  public static ItemSnowSelectRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root's layout parameters, and when attachToRoot is true it also adds the new
    // view as a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSnowSelectRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSnowSelectRightBinding>inflateInternal(inflater, R.layout.item_snow_select_right, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSnowSelectRightBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflater-only form ends up in inflateInternal with no parent, so the view is returned
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSnowSelectRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSnowSelectRightBinding>inflateInternal(inflater, R.layout.item_snow_select_right, null, false, component);
  }

  public static ItemSnowSelectRightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSnowSelectRightBinding bind(@NonNull View view, @Nullable Object component) {
    // This works only on a view inflated from item_snow_select_right, because the result is cast
    // to this binding type.
    return (ItemSnowSelectRightBinding)bind(component, view, R.layout.item_snow_select_right);
  }
}
