/*
 * Exposes the avatar and check image views and the name, number and time text views of the
 * item_check layout as public final fields. The static inflate methods create the layout through
 * ViewDataBinding, and bind wraps a view that already exists. Both return an ItemCheckBinding
 * keyed to R.layout.item_check, and the variants without a component argument fill in the default
 * one.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemCheckBinding extends ViewDataBinding {
  public final ImageView ivAvatar;

  public final ImageView ivCheck;

  public final TextView txtName;

  public final TextView txtNum;

  public final TextView txtTime;

  /**
   * The three leading arguments go to ViewDataBinding unchanged. The five views that follow are
   * stored in parameter order, once, since the fields are final.
   */
  protected ItemCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, ImageView ivCheck, TextView txtName, TextView txtNum, TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivCheck = ivCheck;
    this.txtName = txtName;
    this.txtNum = txtNum;
    this.txtTime = txtTime;
  }

  public static ItemCheckBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component so callers need not supply one. The overload below
    // then inflates R.layout.item_check.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCheckBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemCheckBinding>inflateInternal(inflater, R.layout.item_check, root, attachToRoot, component);
  }

  public static ItemCheckBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCheckBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent with attachToRoot false returns a detached item whose layout parameters come
    // only from its own layout.
    return ViewDataBinding.<ItemCheckBinding>inflateInternal(inflater, R.layout.item_check, null, false, component);
  }

  public static ItemCheckBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCheckBinding bind(View view, Object component) {
    // The result must be cast because the shared bind helper returns ViewDataBinding. The cast
    // assumes view came from item_check.
    return (ItemCheckBinding)bind(component, view, R.layout.item_check);
  }
}
