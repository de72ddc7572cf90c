/*
 * Binds the item_list_safe_text layout, exposing its single text view txtContent as a final field.
 * Instances come from the static inflate and bind factories. Those without a component argument
 * fetch DataBindingUtil's default component and forward it, so every path reaches ViewDataBinding
 * with the item_list_safe_text layout id.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemListSafeTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtContent;

  protected ItemListSafeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtContent = txtContent;
  }

  /**
   * attachToRoot true adds the inflated tree to root at once; false uses root only for layout
   * params and leaves attaching to the caller.
   */
  @NonNull
  public static ItemListSafeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListSafeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListSafeTextBinding>inflateInternal(inflater, R.layout.item_list_safe_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListSafeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListSafeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's XML size attributes are dropped, and a parent adding it later
    // uses its default params.
    return ViewDataBinding.<ItemListSafeTextBinding>inflateInternal(inflater, R.layout.item_list_safe_text, null, false, component);
  }

  public static ItemListSafeTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListSafeTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Only the root view of an item_list_safe_text tree is accepted; the mapper chooses the
    // subclass by layout id.
    return (ItemListSafeTextBinding)bind(component, view, R.layout.item_list_safe_text);
  }
}
