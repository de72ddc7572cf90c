/*
 * Exposes a background view, an avatar image, a check image and a name text from the
 * item_list_people layout as final fields. Instances come only from the static factories. inflate
 * creates a new tree from the layout, while bind wraps a root view that already exists. Overloads
 * without a component fetch DataBindingUtil's default component first, so the four-argument
 * inflate and the two-argument bind do the actual work.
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

public abstract class ItemListPeopleBinding extends ViewDataBinding {
  @NonNull
  public final View bgPeople;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView txtName;

  protected ItemListPeopleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgPeople, ImageView ivAvatar, ImageView ivCheck, TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgPeople = bgPeople;
    this.ivAvatar = ivAvatar;
    this.ivCheck = ivCheck;
    this.txtName = txtName;
  }

  /**
   * With attachToRoot false, root only supplies layout params for the top view; with true, the new
   * tree becomes a child of root straight away.
   */
  @NonNull
  public static ItemListPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListPeopleBinding>inflateInternal(inflater, R.layout.item_list_people, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root view without the layout params its XML asks for until it is
    // attached somewhere.
    return ViewDataBinding.<ItemListPeopleBinding>inflateInternal(inflater, R.layout.item_list_people, null, false, component);
  }

  public static ItemListPeopleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListPeopleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an item_list_people tree.
    return (ItemListPeopleBinding)bind(component, view, R.layout.item_list_people);
  }
}
