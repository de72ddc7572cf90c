/*
 * Holds final references to the button text, the goods photo, two Space views, the price
 * LinearLayout and three more text views of the item_cut_list layout. The constructor stores them
 * once. The static inflate methods create a new view tree from R.layout.item_cut_list, while the
 * bind methods wrap a tree that already exists. The overloads taking an Object component are
 * marked @Deprecated, and the others forward to them with the default component.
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

/**
 * Abstract, so code never constructs it directly; the inflate and bind methods return the instance
 * the data binding library makes for this layout.
 */
public abstract class ItemCutListBinding extends ViewDataBinding {
  public final TextView btnCut;

  public final ImageView goodsPhoto;

  public final Space ivImgSpace;

  public final LinearLayout llCutPrice;

  public final TextView txtBrand;

  public final Space txtCutSpace;

  public final TextView txtLastNum;

  public final TextView txtPrice;

  /**
   * _localFieldCount is passed to ViewDataBinding, which sizes its array of observed local fields
   * from it. The view arguments map to the fields by position.
   */
  protected ItemCutListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCut, ImageView goodsPhoto, Space ivImgSpace, LinearLayout llCutPrice,
      TextView txtBrand, Space txtCutSpace, TextView txtLastNum, TextView txtPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCut = btnCut;
    this.goodsPhoto = goodsPhoto;
    this.ivImgSpace = ivImgSpace;
    this.llCutPrice = llCutPrice;
    this.txtBrand = txtBrand;
    this.txtCutSpace = txtCutSpace;
    this.txtLastNum = txtLastNum;
    this.txtPrice = txtPrice;
  }

  @NonNull
  public static ItemCutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemCutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null component is accepted and handed to inflateInternal as is.
    return ViewDataBinding.<ItemCutListBinding>inflateInternal(inflater, R.layout.item_cut_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCutListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemCutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCutListBinding>inflateInternal(inflater, R.layout.item_cut_list, null, false, component);
  }

  public static ItemCutListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemCutListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCutListBinding)bind(component, view, R.layout.item_cut_list);
  }
}
