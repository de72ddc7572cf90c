/*
 * Provides final fields for the views of the item_list_people_select layout: an avatar, a
 * verification LinearLayout, four text fields and txtStatu. Callers reach it only through the
 * static inflate and bind factories. Factories without a component fetch DataBindingUtil's default
 * component and delegate, so every path ends in a ViewDataBinding call that carries the
 * item_list_people_select layout id.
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

public abstract class ItemListPeopleSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llVerify;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtHobby;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSign;

  /**
   * Typed as ImageView despite its prefix, so text setters are not available on it.
   */
  @NonNull
  public final ImageView txtStatu;

  /**
   * A subclass supplies the views, and none of them is checked for null here; _localFieldCount
   * goes straight to ViewDataBinding.
   */
  protected ItemListPeopleSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, LinearLayout llVerify, TextView txtAge, TextView txtHobby,
      TextView txtName, TextView txtSign, ImageView txtStatu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.llVerify = llVerify;
    this.txtAge = txtAge;
    this.txtHobby = txtHobby;
    this.txtName = txtName;
    this.txtSign = txtSign;
    this.txtStatu = txtStatu;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root; with false, root only supplies
   * layout params and the caller attaches the view later.
   */
  @NonNull
  public static ItemListPeopleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListPeopleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListPeopleSelectBinding>inflateInternal(inflater, R.layout.item_list_people_select, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListPeopleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListPeopleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's XML size attributes are not applied until a parent adds the
    // view.
    return ViewDataBinding.<ItemListPeopleSelectBinding>inflateInternal(inflater, R.layout.item_list_people_select, null, false, component);
  }

  public static ItemListPeopleSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListPeopleSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_list_people_select tree for the mapper to return this
    // type.
    return (ItemListPeopleSelectBinding)bind(component, view, R.layout.item_list_people_select);
  }
}
