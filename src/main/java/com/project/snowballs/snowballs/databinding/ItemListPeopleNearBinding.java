/*
 * Binds the item_list_people_near layout: avatar and second image, a verification LinearLayout,
 * five text fields and a divider view named viewlinetxt. The code offers no way to build a binding
 * except the static factories. inflate builds a fresh view tree from the layout, and bind attaches
 * to an existing one. Factories without a component argument pass DataBindingUtil's default
 * component to the ones that take it, and those call ViewDataBinding with the layout id. The nine
 * fields are final and belong to that one tree.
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

/**
 * Abstract; a subclass instance is created by the data binding mapper for the
 * item_list_people_near id.
 */
public abstract class ItemListPeopleNearBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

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

  @NonNull
  public final TextView txtStatu;

  @NonNull
  public final View viewlinetxt;

  protected ItemListPeopleNearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ImageView ivAvatar, LinearLayout llVerify, TextView txtAge,
      TextView txtHobby, TextView txtName, TextView txtSign, TextView txtStatu, View viewlinetxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.ivAvatar = ivAvatar;
    this.llVerify = llVerify;
    this.txtAge = txtAge;
    this.txtHobby = txtHobby;
    this.txtName = txtName;
    this.txtSign = txtSign;
    this.txtStatu = txtStatu;
    this.viewlinetxt = viewlinetxt;
  }

  /**
   * With attachToRoot false, root only gives the top view its layout params; with true, the
   * inflated tree is also added to root.
   */
  @NonNull
  public static ItemListPeopleNearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListPeopleNearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListPeopleNearBinding>inflateInternal(inflater, R.layout.item_list_people_near, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListPeopleNearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListPeopleNearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as parent drops the root's layout_width and layout_height, since no parent
    // exists to build params from.
    return ViewDataBinding.<ItemListPeopleNearBinding>inflateInternal(inflater, R.layout.item_list_people_near, null, false, component);
  }

  public static ItemListPeopleNearBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListPeopleNearBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_list_people_near tree; the mapper picks the subclass
    // from the layout id and the result is cast to this type.
    return (ItemListPeopleNearBinding)bind(component, view, R.layout.item_list_people_near);
  }
}
