/*
 * Gives typed handles to the three views of the item_pre_photo layout, a ConstraintLayout and two
 * ImageViews, so callers reach them without findViewById. The inflate methods create the layout
 * and its binding together, while bind wraps a view already inflated from that layout. Each route
 * ends in a ViewDataBinding call with R.layout.item_pre_photo, and the overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemPrePhotoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivImage;

  /**
   * Java requires the super call first; the three views are then stored once, since the fields are
   * final and cannot be reassigned later.
   */
  protected ItemPrePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clItem, ImageView ivCover, ImageView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItem = clItem;
    this.ivCover = ivCover;
    this.ivImage = ivImage;
  }

  @NonNull
  public static ItemPrePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever DataBindingUtil.setDefaultComponent last stored, or
    // null when it was never called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ItemPrePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPrePhotoBinding>inflateInternal(inflater, R.layout.item_pre_photo, root, attachToRoot, component);
  }

  /**
   * Without a parent the root view comes back detached, so the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static ItemPrePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ItemPrePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPrePhotoBinding>inflateInternal(inflater, R.layout.item_pre_photo, null, false, component);
  }

  public static ItemPrePhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemPrePhotoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPrePhotoBinding)bind(component, view, R.layout.item_pre_photo);
  }
}
