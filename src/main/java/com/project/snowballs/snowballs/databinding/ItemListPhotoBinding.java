/*
 * Wraps the item_list_photo layout, whose only exposed view is the image ivPhoto, and builds the
 * wrapper by inflating the layout or binding an existing root. Overloads without a component
 * argument fetch DataBindingUtil's default component and hand it to the overloads that accept one.
 * The field is final, so it points at the same image view for the binding's lifetime.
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

public abstract class ItemListPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPhoto;

  /**
   * The ImageView arrives from a subclass unchecked, and _localFieldCount passes through to
   * ViewDataBinding.
   */
  protected ItemListPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhoto = ivPhoto;
  }

  /**
   * attachToRoot true adds the tree to root; false only borrows root's layout params for the top
   * view.
   */
  @NonNull
  public static ItemListPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListPhotoBinding>inflateInternal(inflater, R.layout.item_list_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view of the photo layout loses its XML layout params until
    // something adds it to a parent.
    return ViewDataBinding.<ItemListPhotoBinding>inflateInternal(inflater, R.layout.item_list_photo, null, false, component);
  }

  public static ItemListPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_list_photo tree.
    return (ItemListPhotoBinding)bind(component, view, R.layout.item_list_photo);
  }
}
