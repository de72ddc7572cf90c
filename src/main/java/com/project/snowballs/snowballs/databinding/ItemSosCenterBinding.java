/*
 * Maps the item_sos_center layout onto a typed object whose final fields hold a Button, an
 * ImageView and three TextViews. Callers get an instance either by inflating the layout through a
 * LayoutInflater or by binding a root view that was already inflated from it. The overloads
 * without a component argument read DataBindingUtil's default component and forward to the
 * deprecated overloads. Those in turn pass the item_sos_center id to the library's inflateInternal
 * or bind.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

/**
 * Since this class is abstract, the only way to obtain one here is through the static inflate and
 * bind methods.
 */
public abstract class ItemSosCenterBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNums;

  protected ItemSosCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAction, ImageView ivAvatar, TextView txtDistance, TextView txtName,
      TextView txtNums) {
    // The component, root view and local field count go straight to the base class, and then each
    // child is stored in its final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.ivAvatar = ivAvatar;
    this.txtDistance = txtDistance;
    this.txtName = txtName;
    this.txtNums = txtNums;
  }

  @NonNull
  public static ItemSosCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated view
    // also becomes a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSosCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSosCenterBinding>inflateInternal(inflater, R.layout.item_sos_center, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSosCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSosCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the view has no parent layout parameters until someone adds it.
    return ViewDataBinding.<ItemSosCenterBinding>inflateInternal(inflater, R.layout.item_sos_center, null, false, component);
  }

  public static ItemSosCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSosCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to ItemSosCenterBinding, so the view must come from
    // item_sos_center.
    return (ItemSosCenterBinding)bind(component, view, R.layout.item_sos_center);
  }
}
