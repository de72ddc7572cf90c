/*
 * Wraps the item_permission_explain layout and gives typed access to its two text views,
 * txtContent and txtDes. The inflate overloads build that layout's view tree and return the
 * binding, while bind wraps a view already built from it. Each overload without a component
 * argument fetches DataBindingUtil's default component and delegates to its deprecated sibling.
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

public abstract class ItemPermissionExplainBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtDes;

  /**
   * Both text views are held in final fields, so a binding stays tied to the one view tree it was
   * created with. Showing new content means setting text on these same views.
   */
  protected ItemPermissionExplainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView txtContent, TextView txtDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtContent = txtContent;
    this.txtDes = txtDes;
  }

  @NonNull
  public static ItemPermissionExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPermissionExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPermissionExplainBinding>inflateInternal(inflater, R.layout.item_permission_explain, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPermissionExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPermissionExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPermissionExplainBinding>inflateInternal(inflater, R.layout.item_permission_explain, null, false, component);
  }

  public static ItemPermissionExplainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPermissionExplainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast presumes the view was inflated from item_permission_explain. That layout's id is
    // passed so the library builds this binding type.
    return (ItemPermissionExplainBinding)bind(component, view, R.layout.item_permission_explain);
  }
}
