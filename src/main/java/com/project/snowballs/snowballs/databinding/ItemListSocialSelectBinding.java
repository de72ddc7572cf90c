/*
 * Holds typed references to the views of the item_list_social_select layout, each set once in the
 * protected constructor. The static inflate overloads build the view tree through
 * ViewDataBinding.inflateInternal with that layout id, and bind wraps a view that was already
 * inflated. The overloads that take no component use DataBindingUtil.getDefaultComponent().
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

public abstract class ItemListSocialSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llVerify;

  /**
   * This is an ImageView, not a text view, despite the tv prefix.
   */
  @NonNull
  public final ImageView tv1;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtHobby;

  @NonNull
  public final TextView txtName;

  /**
   * This is an ImageView despite the txt prefix, so set a drawable here, not text.
   */
  @NonNull
  public final ImageView txtStatu;

  /**
   * The parameters arrive in a fixed order, and five TextViews run in a row from tvDistance to
   * txtName. A subclass that swaps two of them still compiles but binds the wrong view.
   */
  protected ItemListSocialSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, LinearLayout llVerify, ImageView tv1, TextView tvDistance, TextView tvState,
      TextView txtAge, TextView txtHobby, TextView txtName, ImageView txtStatu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.llVerify = llVerify;
    this.tv1 = tv1;
    this.tvDistance = tvDistance;
    this.tvState = tvState;
    this.txtAge = txtAge;
    this.txtHobby = txtHobby;
    this.txtName = txtName;
    this.txtStatu = txtStatu;
  }

  @NonNull
  public static ItemListSocialSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListSocialSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false uses root only for layout params and returns the view
    // unattached.
    return ViewDataBinding.<ItemListSocialSelectBinding>inflateInternal(inflater, R.layout.item_list_social_select, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListSocialSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListSocialSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout params on the XML root are not resolved against a
    // container.
    return ViewDataBinding.<ItemListSocialSelectBinding>inflateInternal(inflater, R.layout.item_list_social_select, null, false, component);
  }

  public static ItemListSocialSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListSocialSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_list_social_select.
    return (ItemListSocialSelectBinding)bind(component, view, R.layout.item_list_social_select);
  }
}
