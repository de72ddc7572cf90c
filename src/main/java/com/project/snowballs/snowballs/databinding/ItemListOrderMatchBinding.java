/*
 * Gives typed access to the views of the item_list_order_match layout: two action buttons, an
 * image, two divider views and seven text fields. Callers get an instance only through the static
 * inflate or bind factories. Each overload without a component argument fetches DataBindingUtil's
 * default component and delegates to the overload that takes one. That overload hands the layout
 * id to ViewDataBinding. Every field is final and set once in the constructor, so a binding stays
 * tied to the single view tree it was created for.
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
 * Abstract, so the factories below return a subclass instance that the data binding mapper picks
 * for this layout id.
 */
public abstract class ItemListOrderMatchBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAction1;

  @NonNull
  public final TextView btnAction2;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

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

  protected ItemListOrderMatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAction1, TextView btnAction2, ImageView ivImg, View line, View line2,
      TextView txtGoodPrice, TextView txtName, TextView txtNums, TextView txtNums2,
      TextView txtOrder, TextView txtPrice, TextView txtState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction1 = btnAction1;
    this.btnAction2 = btnAction2;
    this.ivImg = ivImg;
    this.line = line;
    this.line2 = line2;
    this.txtGoodPrice = txtGoodPrice;
    this.txtName = txtName;
    this.txtNums = txtNums;
    this.txtNums2 = txtNums2;
    this.txtOrder = txtOrder;
    this.txtPrice = txtPrice;
    this.txtState = txtState;
  }

  /**
   * Suited to list rows: a parent with attachToRoot false lets the row's top view take layout
   * params from that parent without being added to it yet.
   */
  @NonNull
  public static ItemListOrderMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListOrderMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListOrderMatchBinding>inflateInternal(inflater, R.layout.item_list_order_match, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListOrderMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListOrderMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout_width and layout_height on the layout's root are ignored, and
    // a parent that adds the view later gives it default params. Both inflateInternal calls and
    // bind must name the same layout id.
    return ViewDataBinding.<ItemListOrderMatchBinding>inflateInternal(inflater, R.layout.item_list_order_match, null, false, component);
  }

  public static ItemListOrderMatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListOrderMatchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_list_order_match tree, and the cast relies on the
    // mapper returning this type for that id.
    return (ItemListOrderMatchBinding)bind(component, view, R.layout.item_list_order_match);
  }
}
