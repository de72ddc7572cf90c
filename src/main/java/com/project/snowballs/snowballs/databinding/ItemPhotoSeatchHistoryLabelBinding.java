/*
 * Wraps item_photo_seatch_history_label and exposes its RecyclerView and its time text view as
 * typed fields. The inflate methods create the views from that layout, and bind wraps views
 * already created from it. Each overload without a component argument forwards DataBindingUtil's
 * default component to the deprecated overload that takes one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;

public abstract class ItemPhotoSeatchHistoryLabelBinding extends ViewDataBinding {
  /**
   * recyclePhoto is a RecyclerView, which shows no items until it has both an adapter and a layout
   * manager.
   */
  @NonNull
  public final RecyclerView recyclePhoto;

  @NonNull
  public final TextView tvTime;

  /**
   * The views are stored in final fields, so each binding stays tied to the one view tree it was
   * built for.
   */
  protected ItemPhotoSeatchHistoryLabelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclePhoto, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclePhoto = recyclePhoto;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemPhotoSeatchHistoryLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPhotoSeatchHistoryLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPhotoSeatchHistoryLabelBinding>inflateInternal(inflater, R.layout.item_photo_seatch_history_label, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhotoSeatchHistoryLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPhotoSeatchHistoryLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the view is created unattached, and its root element's layout params are not
    // generated from any parent.
    return ViewDataBinding.<ItemPhotoSeatchHistoryLabelBinding>inflateInternal(inflater, R.layout.item_photo_seatch_history_label, null, false, component);
  }

  public static ItemPhotoSeatchHistoryLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPhotoSeatchHistoryLabelBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemPhotoSeatchHistoryLabelBinding)bind(component, view, R.layout.item_photo_seatch_history_label);
  }
}
