/*
 * Binds the nine views of the item_people layout to typed fields: three image views, a linear
 * layout, a space, three text views and one plain view. Callers obtain an instance from the static
 * inflate methods, which create the views from that layout, or from bind, which wraps views
 * already created from it. The fields are final and are set only in the constructor.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemPeopleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCheck;

  /**
   * llVerify is a LinearLayout container, so hiding it with setVisibility also hides every child
   * inside it.
   */
  @NonNull
  public final LinearLayout llVerify;

  /**
   * spaceBg is a Space, which draws nothing, so only its size and visibility have any effect.
   */
  @NonNull
  public final Space spaceBg;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtHobby;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final View viewlinetxt;

  /**
   * _bindingComponent is the component handed to inflate or bind. It can be null when no default
   * component has been set.
   */
  protected ItemPeopleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ImageView ivAvatar, ImageView ivCheck, LinearLayout llVerify,
      Space spaceBg, TextView txtAge, TextView txtHobby, TextView txtName, View viewlinetxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.ivAvatar = ivAvatar;
    this.ivCheck = ivCheck;
    this.llVerify = llVerify;
    this.spaceBg = spaceBg;
    this.txtAge = txtAge;
    this.txtHobby = txtHobby;
    this.txtName = txtName;
    this.viewlinetxt = viewlinetxt;
  }

  @NonNull
  public static ItemPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read at call time, so setting a new default affects only later
    // inflations.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPeopleBinding>inflateInternal(inflater, R.layout.item_people, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPeopleBinding>inflateInternal(inflater, R.layout.item_people, null, false, component);
  }

  public static ItemPeopleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPeopleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPeopleBinding)bind(component, view, R.layout.item_people);
  }
}
