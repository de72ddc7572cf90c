/*
 * Declares the typed view handles for the item_list_home_top layout, an image and a text view,
 * plus the static ways to obtain a binding for it. The inflate overloads without a component
 * argument fetch DataBindingUtil's default component and forward to the deprecated overloads,
 * which call inflateInternal with the layout ID. bind works the same way over an existing view.
 * The concrete subclass supplies the views through the protected constructor.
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
 * Binding for R.layout.item_list_home_top.
 */
public abstract class ItemListHomeTopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView txtName;

  protected ItemListHomeTopBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImg, TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.txtName = txtName;
  }

  @NonNull
  public static ItemListHomeTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot follows LayoutInflater's rule: when true, the inflated view is added to root;
    // when false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListHomeTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListHomeTopBinding>inflateInternal(inflater, R.layout.item_list_home_top, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListHomeTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListHomeTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root gets no layout parameters from a container and is
    // not attached anywhere.
    return ViewDataBinding.<ItemListHomeTopBinding>inflateInternal(inflater, R.layout.item_list_home_top, null, false, component);
  }

  public static ItemListHomeTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListHomeTopBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemListHomeTopBinding)bind(component, view, R.layout.item_list_home_top);
  }
}
