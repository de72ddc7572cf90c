/*
 * Gives typed access to the views of the item_list_system_notice layout: nineteen TextViews, two
 * ImageViews and two plain View fields. The protected constructor stores every view once. The
 * static inflate overloads build the view tree through ViewDataBinding.inflateInternal with this
 * layout id, and bind wraps a view that was already inflated. The overloads that omit the
 * component pass DataBindingUtil.getDefaultComponent().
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

public abstract class ItemListSystemNoticeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  /**
   * textView1 through textView8 are told apart only by their numbers; the concrete subclass
   * decides which located view goes into each.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView txtBottom;

  @NonNull
  public final TextView txtGood;

  @NonNull
  public final TextView txtGroupState;

  @NonNull
  public final TextView txtInstrun;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtOrder;

  @NonNull
  public final TextView txtOrderState;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtType;

  /**
   * Takes 23 views, 19 of them TextViews in an unbroken run from textView1 to txtType. A subclass
   * that swaps any two in that run still compiles but fills the wrong fields.
   */
  protected ItemListSystemNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, ImageView ivEnter, View line, View line2, TextView textView1,
      TextView textView2, TextView textView3, TextView textView4, TextView textView5,
      TextView textView6, TextView textView7, TextView textView8, TextView txtBottom,
      TextView txtGood, TextView txtGroupState, TextView txtInstrun, TextView txtName,
      TextView txtOrder, TextView txtOrderState, TextView txtPrice, TextView txtTime,
      TextView txtTitle, TextView txtType) {
    // The local field count is passed through to ViewDataBinding, which uses it to size its
    // tracking of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivEnter = ivEnter;
    this.line = line;
    this.line2 = line2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.txtBottom = txtBottom;
    this.txtGood = txtGood;
    this.txtGroupState = txtGroupState;
    this.txtInstrun = txtInstrun;
    this.txtName = txtName;
    this.txtOrder = txtOrder;
    this.txtOrderState = txtOrderState;
    this.txtPrice = txtPrice;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
    this.txtType = txtType;
  }

  @NonNull
  public static ItemListSystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListSystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root supplies layout params only and the
    // returned view stays unattached.
    return ViewDataBinding.<ItemListSystemNoticeBinding>inflateInternal(inflater, R.layout.item_list_system_notice, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListSystemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListSystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates without a parent, so the returned root has no layout params taken from a
    // parent.
    return ViewDataBinding.<ItemListSystemNoticeBinding>inflateInternal(inflater, R.layout.item_list_system_notice, null, false, component);
  }

  public static ItemListSystemNoticeBinding bind(@NonNull View view) {
    // Looks up or creates the binding for a view already inflated from item_list_system_notice,
    // using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListSystemNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from item_list_system_notice.
    return (ItemListSystemNoticeBinding)bind(component, view, R.layout.item_list_system_notice);
  }
}
