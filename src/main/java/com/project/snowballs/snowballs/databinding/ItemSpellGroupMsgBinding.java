/*
 * Binds the item_spell_group_msg layout to an object holding seven final view references: two
 * ImageViews, four TextViews and a plain View. New instances come from inflating the layout with a
 * LayoutInflater, optionally inside a parent, or from binding an existing root view of that
 * layout. The short overloads add DataBindingUtil's default component and call the deprecated
 * variants. Those send the layout id to inflateInternal or to the base bind.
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
 * Abstract, so callers never construct it and instead receive an instance from inflate or bind.
 */
public abstract class ItemSpellGroupMsgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivright;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View view;

  protected ItemSpellGroupMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, ImageView ivright, TextView tvDescribe, TextView tvGroupName, TextView tvState,
      TextView tvTime, View view) {
    // The three base arguments are forwarded unchanged. After that, each of the seven children is
    // stored once in its final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.ivright = ivright;
    this.tvDescribe = tvDescribe;
    this.tvGroupName = tvGroupName;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.view = view;
  }

  @NonNull
  public static ItemSpellGroupMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is given, it provides layout parameters, and attachToRoot true also adds the new
    // view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpellGroupMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSpellGroupMsgBinding>inflateInternal(inflater, R.layout.item_spell_group_msg, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSpellGroupMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpellGroupMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned detached and without parent
    // layout parameters.
    return ViewDataBinding.<ItemSpellGroupMsgBinding>inflateInternal(inflater, R.layout.item_spell_group_msg, null, false, component);
  }

  public static ItemSpellGroupMsgBinding bind(@NonNull View view) {
    // The parameter view here is a different thing from the instance field of the same name, since
    // this method is static.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpellGroupMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of item_spell_group_msg.
    return (ItemSpellGroupMsgBinding)bind(component, view, R.layout.item_spell_group_msg);
  }
}
