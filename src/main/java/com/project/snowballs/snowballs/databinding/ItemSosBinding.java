/*
 * Gives typed access to the item_sos layout through two final fields, the ivAvatar ImageView and
 * the txtContent TextView. The inflate overloads build the view tree with a LayoutInflater,
 * optionally inside a parent ViewGroup, while bind wraps an existing root view of the same layout.
 * The plain overloads supply DataBindingUtil's default component and call the deprecated ones,
 * which hand the layout id to the library base class.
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
 * Abstract type: instances are obtained through inflate or bind, never constructed directly.
 */
public abstract class ItemSosBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView txtContent;

  protected ItemSosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, TextView txtContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    // Both fields are final and are set only here, so a binding keeps the same views for its whole
    // life.
    this.txtContent = txtContent;
  }

  @NonNull
  public static ItemSosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root lends its layout parameters to the new view, and the view is added to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSosBinding>inflateInternal(inflater, R.layout.item_sos, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSosBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false leave the returned view detached.
    return ViewDataBinding.<ItemSosBinding>inflateInternal(inflater, R.layout.item_sos, null, false, component);
  }

  public static ItemSosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSosBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that the view really is the root of item_sos.
    return (ItemSosBinding)bind(component, view, R.layout.item_sos);
  }
}
