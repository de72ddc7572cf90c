/*
 * Maps the item_action_notice layout to four final fields: one ImageView and three TextViews. The
 * static inflate methods create the view hierarchy from R.layout.item_action_notice, and bind
 * wraps an existing one. In both cases ViewDataBinding constructs the object through the protected
 * constructor. The variants without a component argument obtain DataBindingUtil's default
 * component and forward to the overloads that take one.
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

public abstract class ItemActionNoticeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtState;

  @NonNull
  public final TextView txtTime;

  /**
   * The three TextView parameters share a type, so their order must match txtContent, txtState and
   * txtTime, or the fields receive the wrong views.
   */
  protected ItemActionNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, TextView txtContent, TextView txtState, TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.txtContent = txtContent;
    this.txtState = txtState;
    this.txtTime = txtTime;
  }

  @NonNull
  public static ItemActionNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemActionNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemActionNoticeBinding>inflateInternal(inflater, R.layout.item_action_notice, root, attachToRoot, component);
  }

  @NonNull
  public static ItemActionNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemActionNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent, so the view is built without being attached and the caller decides where
    // it goes.
    return ViewDataBinding.<ItemActionNoticeBinding>inflateInternal(inflater, R.layout.item_action_notice, null, false, component);
  }

  public static ItemActionNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemActionNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemActionNoticeBinding)bind(component, view, R.layout.item_action_notice);
  }
}
