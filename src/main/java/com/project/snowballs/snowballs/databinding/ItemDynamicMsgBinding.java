/*
 * Holds two image views and three text views of the item_dynamic_msg layout as public final
 * fields. Every inflate path ends in inflateInternal with R.layout.item_dynamic_msg, and every
 * bind path ends in ViewDataBinding.bind with the same id. Both paths therefore depend on that
 * resource keeping its name.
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
 * Fields are final and filled in the constructor, so they never change for the life of one
 * binding.
 */
public abstract class ItemDynamicMsgBinding extends ViewDataBinding {
  public final ImageView iv;

  public final ImageView ivImage;

  public final TextView tvDescribe;

  public final TextView tvGroupName;

  public final TextView tvTime;

  /**
   * Five view references follow the base arguments in field order; _localFieldCount sets how many
   * observable local fields the base class tracks.
   */
  protected ItemDynamicMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, ImageView ivImage, TextView tvDescribe, TextView tvGroupName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.ivImage = ivImage;
    this.tvDescribe = tvDescribe;
    this.tvGroupName = tvGroupName;
    this.tvTime = tvTime;
  }

  /**
   * With attachToRoot false and a parent as root, the parent only supplies layout params; the
   * caller decides when to add the view.
   */
  @NonNull
  public static ItemDynamicMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemDynamicMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicMsgBinding>inflateInternal(inflater, R.layout.item_dynamic_msg, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemDynamicMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicMsgBinding>inflateInternal(inflater, R.layout.item_dynamic_msg, null, false, component);
  }

  /**
   * Wraps an existing item_dynamic_msg view without inflating a new tree.
   */
  public static ItemDynamicMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemDynamicMsgBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDynamicMsgBinding)bind(component, view, R.layout.item_dynamic_msg);
  }
}
