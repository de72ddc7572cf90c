/*
 * Gives typed, final access to the seventeen views of the item_list_snow layout: four images, a
 * price LinearLayout, a StarProgressView and eleven text fields. Instances come only from the
 * static factories. inflate builds a new tree from the layout, and bind wraps an existing root.
 * The factories without a component look up DataBindingUtil's default component and delegate to
 * the ones that take it, which pass the item_list_snow layout id to ViewDataBinding. Because the
 * fields are final and set once, a recycled row keeps the same binding and callers only update the
 * views' content.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.ui.widget.StarProgressView;

/**
 * Abstract; the data binding mapper supplies the concrete subclass for the item_list_snow id,
 * reached through inflate or bind.
 */
public abstract class ItemListSnowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBusiness;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivSnowState;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final LinearLayout llPrice;

  /**
   * Declared with the project's StarProgressView type, so the layout must use that class for this
   * id or the subclass could not pass it in.
   */
  @NonNull
  public final StarProgressView spView;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView txtCommentNum;

  @NonNull
  public final TextView txtDes;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtPriceHeight;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtView1;

  @NonNull
  public final TextView txtView2;

  @NonNull
  public final TextView txtWeather;

  /**
   * The subclass must pass the views in exactly this parameter order, because several neighbouring
   * parameters share the TextView type and a swap would still compile. None of them is
   * null-checked, and _localFieldCount goes to ViewDataBinding.
   */
  protected ItemListSnowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBusiness, ImageView ivCover, ImageView ivSnowState, ImageView ivWeather,
      LinearLayout llPrice, StarProgressView spView, TextView textView29, TextView txtCommentNum,
      TextView txtDes, TextView txtName, TextView txtPrice, TextView txtPriceHeight,
      TextView txtTime, TextView txtTitle, TextView txtView1, TextView txtView2,
      TextView txtWeather) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBusiness = ivBusiness;
    this.ivCover = ivCover;
    this.ivSnowState = ivSnowState;
    this.ivWeather = ivWeather;
    this.llPrice = llPrice;
    this.spView = spView;
    this.textView29 = textView29;
    this.txtCommentNum = txtCommentNum;
    this.txtDes = txtDes;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
    this.txtPriceHeight = txtPriceHeight;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
    this.txtView1 = txtView1;
    this.txtView2 = txtView2;
    this.txtWeather = txtWeather;
  }

  /**
   * For list rows, pass the parent with attachToRoot false so the top view gets the parent's
   * layout params but is not added to it.
   */
  @NonNull
  public static ItemListSnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListSnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListSnowBinding>inflateInternal(inflater, R.layout.item_list_snow, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListSnowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListSnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root without its XML layout_width and layout_height until some
    // parent adds it with default params.
    return ViewDataBinding.<ItemListSnowBinding>inflateInternal(inflater, R.layout.item_list_snow, null, false, component);
  }

  public static ItemListSnowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListSnowBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_list_snow tree; the mapper returns the subclass for
    // that id and the cast narrows it to this type.
    return (ItemListSnowBinding)bind(component, view, R.layout.item_list_snow);
  }
}
