/*
 * Declares ten public view handles for the item_list_lottery_history layout: two ImageViews and
 * eight TextViews. The protected constructor sets them once, and they stay fixed as final fields.
 * Callers get an instance either by inflating the layout or by binding a view already inflated
 * from it. Every overload without a component resolves DataBindingUtil's default component and
 * delegates to its deprecated sibling, which does the real work through inflateInternal or the
 * library's bind. The concrete binding class provides the views in the constructor's parameter
 * order.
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
 * Binding for R.layout.item_list_lottery_history.
 */
public abstract class ItemListLotteryHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView txtColor;

  @NonNull
  public final TextView txtDes;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNum;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtPrice2;

  @NonNull
  public final TextView txtSize;

  @NonNull
  public final TextView txtTime;

  /**
   * Argument order matters: each parameter goes to the field of the same name, so a subclass that
   * passes views in a different order would swap fields of the same type.
   */
  protected ItemListLotteryHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAvatar, ImageView ivCover, TextView txtColor, TextView txtDes, TextView txtName, TextView txtNum, TextView txtPrice, TextView txtPrice2, TextView txtSize, TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.txtColor = txtColor;
    this.txtDes = txtDes;
    this.txtName = txtName;
    this.txtNum = txtNum;
    this.txtPrice = txtPrice;
    this.txtPrice2 = txtPrice2;
    this.txtSize = txtSize;
    this.txtTime = txtTime;
  }

  @NonNull
  public static ItemListLotteryHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which is null when none has been
    // configured.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListLotteryHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListLotteryHistoryBinding>inflateInternal(inflater, R.layout.item_list_lottery_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListLotteryHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListLotteryHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemListLotteryHistoryBinding>inflateInternal(inflater, R.layout.item_list_lottery_history, null, false, component);
  }

  public static ItemListLotteryHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListLotteryHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the generic ViewDataBinding type for the layout ID given, hence the
    // downcast.
    return (ItemListLotteryHistoryBinding)bind(component, view, R.layout.item_list_lottery_history);
  }
}
