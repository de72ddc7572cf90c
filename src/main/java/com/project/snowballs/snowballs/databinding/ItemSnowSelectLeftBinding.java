/*
 * Holds typed references into the item_snow_select_left layout: a plain View named ivLine and a
 * TextView named txtContent. Inflating goes through a LayoutInflater, optionally with a parent
 * ViewGroup, and binding wraps a view already built from the same layout. Both routes pass the
 * layout id and a binding component, the default one unless a caller gives its own, to the
 * library's base methods.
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

public abstract class ItemSnowSelectLeftBinding extends ViewDataBinding {
  @NonNull
  public final View ivLine;

  @NonNull
  public final TextView txtContent;

  protected ItemSnowSelectLeftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View ivLine, TextView txtContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLine = ivLine;
    // Assignment order has no effect, since each field is written exactly once and is final from
    // then on.
    this.txtContent = txtContent;
  }

  @NonNull
  public static ItemSnowSelectLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root, when present, supplies layout parameters, and attachToRoot decides whether the
    // inflated view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSnowSelectLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSnowSelectLeftBinding>inflateInternal(inflater, R.layout.item_snow_select_left, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSnowSelectLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSnowSelectLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so nothing is attached and no parent layout parameters are applied.
    return ViewDataBinding.<ItemSnowSelectLeftBinding>inflateInternal(inflater, R.layout.item_snow_select_left, null, false, component);
  }

  public static ItemSnowSelectLeftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSnowSelectLeftBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to this class, which only fits when the view came from
    // item_snow_select_left.
    return (ItemSnowSelectLeftBinding)bind(component, view, R.layout.item_snow_select_left);
  }
}
