/*
 * Wraps the image, a plain View named line, and six text views of the item_default_order layout in
 * public final fields. Creating a row goes through inflate, which loads
 * R.layout.item_default_order via ViewDataBinding.inflateInternal. Reusing an already inflated row
 * goes through bind with the same layout id. When the component argument is not given, it comes
 * from DataBindingUtil.getDefaultComponent().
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

public abstract class ItemDefaultOrderBinding extends ViewDataBinding {
  public final ImageView ivImg;

  /**
   * Declared as View rather than a widget subclass, so only generic View methods such as
   * setVisibility apply without a cast.
   */
  public final View line;

  public final TextView siteName;

  public final TextView txtName;

  public final TextView txtNums;

  public final TextView txtOrder;

  public final TextView txtPrice;

  public final TextView txtState;

  /**
   * The eight view parameters are assigned to fields one to one, after super has stored the root
   * view and component in the base class.
   */
  protected ItemDefaultOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg, View line, TextView siteName, TextView txtName, TextView txtNums,
      TextView txtOrder, TextView txtPrice, TextView txtState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.line = line;
    this.siteName = siteName;
    this.txtName = txtName;
    this.txtNums = txtNums;
    this.txtOrder = txtOrder;
    this.txtPrice = txtPrice;
    this.txtState = txtState;
  }

  @NonNull
  public static ItemDefaultOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemDefaultOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only takes effect with a non-null root; with a null root, the tree is returned
    // unattached.
    return ViewDataBinding.<ItemDefaultOrderBinding>inflateInternal(inflater, R.layout.item_default_order, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDefaultOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemDefaultOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDefaultOrderBinding>inflateInternal(inflater, R.layout.item_default_order, null, false, component);
  }

  /**
   * Returns a binding for a row view that already exists, without inflating anything.
   */
  public static ItemDefaultOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemDefaultOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDefaultOrderBinding)bind(component, view, R.layout.item_default_order);
  }
}
