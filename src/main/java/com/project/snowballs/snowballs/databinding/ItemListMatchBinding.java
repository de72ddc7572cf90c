/*
 * Holds the nine views of the item_list_match layout, three ImageViews and six TextViews, as final
 * public fields. A concrete subclass fills them through the protected constructor. The static
 * inflate overloads build a new view tree from the layout, while the bind overloads wrap a view
 * already inflated from it. The overloads with no component argument fetch DataBindingUtil's
 * default component and forward, so every path ends in inflateInternal or the library's bind with
 * R.layout.item_list_match.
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
 * Binding for R.layout.item_list_match.
 */
public abstract class ItemListMatchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final TextView txtDealing;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextView txtOk;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtTag;

  @NonNull
  public final TextView txtTitle;

  protected ItemListMatchBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCover, ImageView ivLocation, ImageView ivOk, TextView txtDealing, TextView txtLocation, TextView txtOk, TextView txtPrice, TextView txtTag, TextView txtTitle) {
    // The local field count passed up tells the base class how many observable objects it may
    // track.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivLocation = ivLocation;
    this.ivOk = ivOk;
    this.txtDealing = txtDealing;
    this.txtLocation = txtLocation;
    this.txtOk = txtOk;
    this.txtPrice = txtPrice;
    this.txtTag = txtTag;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ItemListMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, LayoutInflater adds the inflated tree to
    // root; the binding is returned either way.
    return ViewDataBinding.<ItemListMatchBinding>inflateInternal(inflater, R.layout.item_list_match, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemListMatchBinding>inflateInternal(inflater, R.layout.item_list_match, null, false, component);
  }

  public static ItemListMatchBinding bind(@NonNull View view) {
    // Forwards with the default component; the view should be the root inflated from
    // item_list_match.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListMatchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemListMatchBinding)bind(component, view, R.layout.item_list_match);
  }
}
