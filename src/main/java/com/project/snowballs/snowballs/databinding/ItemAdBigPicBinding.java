/*
 * Binds the item_ad_big_pic layout to four final view fields: two typed only as View, one
 * ImageView and one TextView. Instances come from the static inflate overloads, which build
 * R.layout.item_ad_big_pic, or from bind for a view that is already inflated. ViewDataBinding does
 * the work and calls the protected constructor. Overloads without a component use
 * DataBindingUtil's default component.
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

public abstract class ItemAdBigPicBinding extends ViewDataBinding {
  /**
   * Declared as plain View, so only View methods are available on adTitleCreativeBtnLayout and
   * iconSourceLayout without a cast.
   */
  @NonNull
  public final View adTitleCreativeBtnLayout;

  @NonNull
  public final View iconSourceLayout;

  @NonNull
  public final ImageView ivListitemImage;

  @NonNull
  public final TextView tvListitemAdDesc;

  protected ItemAdBigPicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View adTitleCreativeBtnLayout, View iconSourceLayout, ImageView ivListitemImage,
      TextView tvListitemAdDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adTitleCreativeBtnLayout = adTitleCreativeBtnLayout;
    this.iconSourceLayout = iconSourceLayout;
    this.ivListitemImage = ivListitemImage;
    this.tvListitemAdDesc = tvListitemAdDesc;
  }

  @NonNull
  public static ItemAdBigPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAdBigPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths that take a root end here; with attachToRoot true and a non-null root,
    // LayoutInflater adds the view to root.
    return ViewDataBinding.<ItemAdBigPicBinding>inflateInternal(inflater, R.layout.item_ad_big_pic, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAdBigPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAdBigPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAdBigPicBinding>inflateInternal(inflater, R.layout.item_ad_big_pic, null, false, component);
  }

  public static ItemAdBigPicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAdBigPicBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for this layout id to this class.
    return (ItemAdBigPicBinding)bind(component, view, R.layout.item_ad_big_pic);
  }
}
