/*
 * Exposes the image, two Space views, the price LinearLayout, a TimeNumView and five text views of
 * the item_cut_my layout as public final fields. Inflating builds a fresh tree from
 * R.layout.item_cut_my, and binding wraps an existing one. Both paths end in ViewDataBinding with
 * that id and return this type. The TimeNumView field is the only one typed with a class from
 * outside the Android and androidx packages.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.ui.widget.TimeNumView;

public abstract class ItemCutMyBinding extends ViewDataBinding {
  public final ImageView ivImg;

  public final Space ivImgSpace;

  public final LinearLayout llCutPrice;

  /**
   * Typed as TimeNumView rather than a plain View, so its own methods are callable without a cast.
   */
  public final TimeNumView timeNumView;

  public final TextView txtBrand;

  public final TextView txtCut;

  public final TextView txtCutPrice;

  public final Space txtCutSpace;

  public final TextView txtPrice;

  public final TextView txtPriceTitle;

  /**
   * Ten views follow the three ViewDataBinding arguments, in the same order as the field
   * assignments below.
   */
  protected ItemCutMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg, Space ivImgSpace, LinearLayout llCutPrice, TimeNumView timeNumView,
      TextView txtBrand, TextView txtCut, TextView txtCutPrice, Space txtCutSpace,
      TextView txtPrice, TextView txtPriceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.ivImgSpace = ivImgSpace;
    this.llCutPrice = llCutPrice;
    this.timeNumView = timeNumView;
    this.txtBrand = txtBrand;
    this.txtCut = txtCut;
    this.txtCutPrice = txtCutPrice;
    this.txtCutSpace = txtCutSpace;
    this.txtPrice = txtPrice;
    this.txtPriceTitle = txtPriceTitle;
  }

  @NonNull
  public static ItemCutMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemCutMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A null component is allowed here; inflateInternal receives it unchanged, along with root and
    // attachToRoot.
    return ViewDataBinding.<ItemCutMyBinding>inflateInternal(inflater, R.layout.item_cut_my, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCutMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemCutMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes root to null and attachToRoot to false, giving a tree that is not attached to any
    // parent.
    return ViewDataBinding.<ItemCutMyBinding>inflateInternal(inflater, R.layout.item_cut_my, null, false, component);
  }

  public static ItemCutMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemCutMyBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the binding found for the view under R.layout.item_cut_my is of
    // another class.
    return (ItemCutMyBinding)bind(component, view, R.layout.item_cut_my);
  }
}
