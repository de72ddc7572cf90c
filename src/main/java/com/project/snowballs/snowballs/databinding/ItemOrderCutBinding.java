/*
 * Holds typed references to the fourteen views of item_order_cut so that a list item can be filled
 * without id lookups. These are three action text views, one image view, two plain View fields and
 * eight more text views. The static inflate methods build the view tree from that layout and
 * return its binding, while bind wraps a view already built from it. In both cases the constructor
 * stores each view once in a final field.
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

public abstract class ItemOrderCutBinding extends ViewDataBinding {
  /**
   * btnAction1 to btnAction3 are TextViews, not Buttons, so click listeners are attached directly
   * to these text views.
   */
  @NonNull
  public final TextView btnAction1;

  @NonNull
  public final TextView btnAction2;

  @NonNull
  public final TextView btnAction3;

  @NonNull
  public final ImageView ivImg;

  /**
   * line and line2 are typed only as View, so only View methods such as setVisibility can be
   * called on them without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView txtDes;

  @NonNull
  public final TextView txtGoodPrice;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNums;

  @NonNull
  public final TextView txtNums2;

  @NonNull
  public final TextView txtOrder;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtState;

  /**
   * The view parameters arrive in the same order as the fields. Swapping two arguments of the same
   * type, such as txtNums and txtNums2, would still compile but would silently wire the wrong
   * views.
   */
  protected ItemOrderCutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAction1, TextView btnAction2, TextView btnAction3, ImageView ivImg, View line,
      View line2, TextView txtDes, TextView txtGoodPrice, TextView txtName, TextView txtNums,
      TextView txtNums2, TextView txtOrder, TextView txtPrice, TextView txtState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction1 = btnAction1;
    this.btnAction2 = btnAction2;
    this.btnAction3 = btnAction3;
    this.ivImg = ivImg;
    this.line = line;
    this.line2 = line2;
    this.txtDes = txtDes;
    this.txtGoodPrice = txtGoodPrice;
    this.txtName = txtName;
    this.txtNums = txtNums;
    this.txtNums2 = txtNums2;
    this.txtOrder = txtOrder;
    this.txtPrice = txtPrice;
    this.txtState = txtState;
  }

  @NonNull
  public static ItemOrderCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOrderCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOrderCutBinding>inflateInternal(inflater, R.layout.item_order_cut, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOrderCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root the view is created detached, and its root element's layout params are not
    // generated. The three-argument inflate, given the real parent, keeps those params.
    return ViewDataBinding.<ItemOrderCutBinding>inflateInternal(inflater, R.layout.item_order_cut, null, false, component);
  }

  public static ItemOrderCutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderCutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemOrderCutBinding)bind(component, view, R.layout.item_order_cut);
  }
}
