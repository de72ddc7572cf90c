/*
 * Binds the avatar image, name and price text views of the item_cut_people layout to public final
 * fields. The inflate overloads create the view tree from R.layout.item_cut_people, and the bind
 * overloads attach to a tree that already exists. Each of them passes through the @Deprecated
 * Object-component overload that calls into ViewDataBinding.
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
 * Abstract with a protected constructor, so callers obtain instances through the static inflate
 * and bind methods.
 */
public abstract class ItemCutPeopleBinding extends ViewDataBinding {
  public final ImageView ivAvatar;

  public final TextView txtName;

  public final TextView txtPrice;

  protected ItemCutPeopleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, TextView txtName, TextView txtPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
  }

  @NonNull
  public static ItemCutPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Equivalent to calling the four-argument overload with DataBindingUtil.getDefaultComponent().
    // If no default was set, that value is null, which inflateInternal accepts.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemCutPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCutPeopleBinding>inflateInternal(inflater, R.layout.item_cut_people, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCutPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemCutPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCutPeopleBinding>inflateInternal(inflater, R.layout.item_cut_people, null, false, component);
  }

  /**
   * The view passed in is expected to be the root view of an inflated item_cut_people layout.
   */
  public static ItemCutPeopleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemCutPeopleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCutPeopleBinding)bind(component, view, R.layout.item_cut_people);
  }
}
