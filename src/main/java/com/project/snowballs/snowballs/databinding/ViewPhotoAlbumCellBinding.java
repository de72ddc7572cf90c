/*
 * Holds the two image views and two text views named in view_photo_album_cell, and creates the
 * binding either by inflating that layout or by binding a view already built from it. The
 * non-deprecated inflate and bind overloads add DataBindingUtil's default component and delegate,
 * so the layout id is written only in the deprecated overloads.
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

public abstract class ViewPhotoAlbumCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTime;

  /**
   * The two ImageView parameters come before the two TextView ones. A subclass must keep this
   * order, since ivBg and leftImage share a type and a swap would still compile.
   */
  protected ViewPhotoAlbumCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBg, ImageView leftImage, TextView tvCount, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.leftImage = leftImage;
    this.tvCount = tvCount;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ViewPhotoAlbumCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPhotoAlbumCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPhotoAlbumCellBinding>inflateInternal(inflater, R.layout.view_photo_album_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPhotoAlbumCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPhotoAlbumCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the caller to attach the returned root view.
    return ViewDataBinding.<ViewPhotoAlbumCellBinding>inflateInternal(inflater, R.layout.view_photo_album_cell, null, false, component);
  }

  public static ViewPhotoAlbumCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPhotoAlbumCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewPhotoAlbumCellBinding)bind(component, view, R.layout.view_photo_album_cell);
  }
}
