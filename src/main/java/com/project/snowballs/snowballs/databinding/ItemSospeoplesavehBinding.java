/*
 * Wraps the item_sospeoplesaveh layout in a binding whose one final field is the ivAvatar
 * ImageView. Callers inflate a new view tree with a LayoutInflater, optionally laid out for a
 * parent, or bind a view already inflated from that layout. The overloads without a component
 * argument read DataBindingUtil's default component and delegate to the deprecated ones, which
 * call the library with this layout's id.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

/**
 * Abstract, so instances only come from inflate or bind.
 */
public abstract class ItemSospeoplesavehBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  protected ItemSospeoplesavehBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    // ivAvatar is final and set once, so it always refers to the same ImageView.
    this.ivAvatar = ivAvatar;
  }

  @NonNull
  public static ItemSospeoplesavehBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Layout parameters come from root, and the view is added to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSospeoplesavehBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSospeoplesavehBinding>inflateInternal(inflater, R.layout.item_sospeoplesaveh, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSospeoplesavehBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the inflater-only overload, which passes a null parent and false, so the result
    // is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSospeoplesavehBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSospeoplesavehBinding>inflateInternal(inflater, R.layout.item_sospeoplesaveh, null, false, component);
  }

  public static ItemSospeoplesavehBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSospeoplesavehBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_sospeoplesaveh for the cast of the base bind result to
    // hold.
    return (ItemSospeoplesavehBinding)bind(component, view, R.layout.item_sospeoplesaveh);
  }
}
