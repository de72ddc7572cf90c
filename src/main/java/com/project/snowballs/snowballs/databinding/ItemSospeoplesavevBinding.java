/*
 * Provides typed access to the item_sospeoplesavev layout, holding the ivAvatar ImageView and the
 * txtDistance and txtName TextViews as final fields. A caller inflates the layout through a
 * LayoutInflater, optionally for a parent ViewGroup, or binds a view already built from it. The
 * overloads without a component argument reach the deprecated ones with DataBindingUtil's default
 * component. Those pass the item_sospeoplesavev layout id to the library base class.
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
 * Instances arrive only through inflate or bind, because the type is abstract.
 */
public abstract class ItemSospeoplesavevBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtName;

  protected ItemSospeoplesavevBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, TextView txtDistance, TextView txtName) {
    // The base class gets the component, root and local field count before the three views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.txtDistance = txtDistance;
    // All three fields are final, so after construction the binding keeps pointing at the same
    // child views.
    this.txtName = txtName;
  }

  @NonNull
  public static ItemSospeoplesavevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSospeoplesavevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSospeoplesavevBinding>inflateInternal(inflater, R.layout.item_sospeoplesavev, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSospeoplesavevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSospeoplesavevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned view
    // itself.
    return ViewDataBinding.<ItemSospeoplesavevBinding>inflateInternal(inflater, R.layout.item_sospeoplesavev, null, false, component);
  }

  public static ItemSospeoplesavevBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSospeoplesavevBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in has to be the root of item_sospeoplesavev, or the cast of the base result
    // does not fit.
    return (ItemSospeoplesavevBinding)bind(component, view, R.layout.item_sospeoplesavev);
  }
}
