/*
 * Maps the delete and state image views and three text views of the item_frequent_contacts_list
 * layout onto public final fields. The inflate methods produce a new tree from
 * R.layout.item_frequent_contacts_list, and the bind methods wrap one already created. Both rely
 * on ViewDataBinding to return an instance of this class for that layout.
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

public abstract class ItemFrequentContactsListBinding extends ViewDataBinding {
  /**
   * Exposed as a field, so a caller can attach listeners, such as a click handler, directly on it.
   */
  public final ImageView ivDelete;

  public final ImageView ivState;

  public final TextView tvCustomerType;

  public final TextView tvIdcard;

  public final TextView tvName;

  /**
   * ImageView and TextView each appear more than once among the parameters, so a swapped argument
   * order would still compile but put the wrong view in a field.
   */
  protected ItemFrequentContactsListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDelete, ImageView ivState, TextView tvCustomerType,
      TextView tvIdcard, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivState = ivState;
    this.tvCustomerType = tvCustomerType;
    this.tvIdcard = tvIdcard;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemFrequentContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemFrequentContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component goes to inflateInternal unchanged and may be null.
    return ViewDataBinding.<ItemFrequentContactsListBinding>inflateInternal(inflater, R.layout.item_frequent_contacts_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFrequentContactsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemFrequentContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFrequentContactsListBinding>inflateInternal(inflater, R.layout.item_frequent_contacts_list, null, false, component);
  }

  /**
   * For a view already inflated from item_frequent_contacts_list; the two-argument overload casts
   * the result to this class.
   */
  public static ItemFrequentContactsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemFrequentContactsListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemFrequentContactsListBinding)bind(component, view, R.layout.item_frequent_contacts_list);
  }
}
