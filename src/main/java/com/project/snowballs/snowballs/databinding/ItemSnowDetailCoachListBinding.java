/*
 * Gives typed access to the item_snow_detail_coach_list layout, exposing a StarProgressView, an
 * ImageView and three TextViews as final fields. Callers either inflate the layout through a
 * LayoutInflater or bind an existing root view, and the shortest inflate and bind overloads
 * forward to their deprecated counterparts with DataBindingUtil's default component. Each path
 * reaches inflateInternal or the base bind with this layout's id, so the fields are filled only
 * from a view tree of that layout.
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
import com.brivatec.snowball.ui.widget.StarProgressView;

/**
 * Instances only ever come back from inflate or bind, since an abstract class can't be constructed
 * directly.
 */
public abstract class ItemSnowDetailCoachListBinding extends ViewDataBinding {
  @NonNull
  public final StarProgressView csStar;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvAppointment;

  @NonNull
  public final TextView tvCommmentCount;

  @NonNull
  public final TextView tvName;

  protected ItemSnowDetailCoachListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StarProgressView csStar, ImageView ivHead, TextView tvAppointment,
      TextView tvCommmentCount, TextView tvName) {
    // The base class is set up with the component, root view and local field count before the five
    // children are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.csStar = csStar;
    this.ivHead = ivHead;
    this.tvAppointment = tvAppointment;
    this.tvCommmentCount = tvCommmentCount;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemSnowDetailCoachListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched on every call rather than cached here, so a change to it
    // affects later calls.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSnowDetailCoachListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSnowDetailCoachListBinding>inflateInternal(inflater, R.layout.item_snow_detail_coach_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSnowDetailCoachListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSnowDetailCoachListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached view without parent layout
    // parameters.
    return ViewDataBinding.<ItemSnowDetailCoachListBinding>inflateInternal(inflater, R.layout.item_snow_detail_coach_list, null, false, component);
  }

  public static ItemSnowDetailCoachListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSnowDetailCoachListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of item_snow_detail_coach_list, and the base result is
    // cast to this type.
    return (ItemSnowDetailCoachListBinding)bind(component, view, R.layout.item_snow_detail_coach_list);
  }
}
