/*
 * Binds the view_item_photo_memory layout, exposing its one named view, tvSign, and offering
 * factories to inflate the layout or attach to an existing view of it. Overloads lacking a
 * component argument forward with DataBindingUtil's default component. Each path therefore reaches
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id.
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

public abstract class ViewItemPhotoMemoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSign;

  protected ViewItemPhotoMemoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSign) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSign = tvSign;
  }

  @NonNull
  public static ViewItemPhotoMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps root and attachToRoot exactly as given; only the component is filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewItemPhotoMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewItemPhotoMemoryBinding>inflateInternal(inflater, R.layout.view_item_photo_memory, root, attachToRoot, component);
  }

  @NonNull
  public static ViewItemPhotoMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewItemPhotoMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the layout's top-level layout attributes are not turned into layout
    // parameters until the caller adds the root to a container.
    return ViewDataBinding.<ViewItemPhotoMemoryBinding>inflateInternal(inflater, R.layout.view_item_photo_memory, null, false, component);
  }

  public static ViewItemPhotoMemoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewItemPhotoMemoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, which is cast to this class.
    return (ViewItemPhotoMemoryBinding)bind(component, view, R.layout.view_item_photo_memory);
  }
}
