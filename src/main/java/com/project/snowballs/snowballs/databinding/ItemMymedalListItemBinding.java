/*
 * Wraps the item_mymedal_list_item layout so code can reach its image view and text view as typed
 * fields instead of looking them up by id. Callers get an instance from the static inflate
 * methods, which build the view tree from that layout, or from bind, which wraps a view already
 * built from it. Both paths fill the fields once, and the binding keeps them for its whole life.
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

public abstract class ItemMymedalListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView circleIcon;

  @NonNull
  public final TextView tvName;

  /**
   * Both views must already have been found in the layout. The fields are final, so they are set
   * here once and never change afterwards.
   */
  protected ItemMymedalListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView circleIcon, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleIcon = circleIcon;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemMymedalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMymedalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMymedalListItemBinding>inflateInternal(inflater, R.layout.item_mymedal_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMymedalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMymedalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the new view is not added to any parent. Its root
    // element's layout params are also not resolved against one.
    return ViewDataBinding.<ItemMymedalListItemBinding>inflateInternal(inflater, R.layout.item_mymedal_list_item, null, false, component);
  }

  public static ItemMymedalListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMymedalListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMymedalListItemBinding)bind(component, view, R.layout.item_mymedal_list_item);
  }
}
