/*
 * Wraps the view_photo_album_detail_cell layout, whose only named view is the leftImage image
 * view, and creates the binding by inflation or from an existing view. Each overload without a
 * component supplies DataBindingUtil's default one. All creation therefore goes through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that single layout id.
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

public abstract class ViewPhotoAlbumDetailCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftImage;

  protected ViewPhotoAlbumDetailCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView leftImage) {
    // The base class is set up before leftImage is stored; because the field is final, it cannot
    // be replaced afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
  }

  @NonNull
  public static ViewPhotoAlbumDetailCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPhotoAlbumDetailCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, in which case attachToRoot has no effect because there is no parent to
    // attach to.
    return ViewDataBinding.<ViewPhotoAlbumDetailCellBinding>inflateInternal(inflater, R.layout.view_photo_album_detail_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPhotoAlbumDetailCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPhotoAlbumDetailCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPhotoAlbumDetailCellBinding>inflateInternal(inflater, R.layout.view_photo_album_detail_cell, null, false, component);
  }

  public static ViewPhotoAlbumDetailCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPhotoAlbumDetailCellBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the general ViewDataBinding returned by the base bind to this class.
    return (ViewPhotoAlbumDetailCellBinding)bind(component, view, R.layout.view_photo_album_detail_cell);
  }
}
