/*
 * Holds typed references to the four views of the item_matrix_style_video layout, along with the
 * static means of getting them. The inflate overloads route to ViewDataBinding.inflateInternal
 * with that layout id, and bind wraps an existing view. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ItemMatrixStyleVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvGreatNumber;

  @NonNull
  public final TextView tvPlays;

  @NonNull
  public final TextView tvTitle;

  /**
   * The three TextViews arrive in a row, so a subclass that swaps two of them still compiles but
   * binds the wrong text.
   */
  protected ItemMatrixStyleVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBg, TextView tvGreatNumber, TextView tvPlays, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.tvGreatNumber = tvGreatNumber;
    this.tvPlays = tvPlays;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemMatrixStyleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMatrixStyleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false provides layout params only, and the view is
    // returned unattached.
    return ViewDataBinding.<ItemMatrixStyleVideoBinding>inflateInternal(inflater, R.layout.item_matrix_style_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMatrixStyleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMatrixStyleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the root's layout params are not resolved against any container.
    return ViewDataBinding.<ItemMatrixStyleVideoBinding>inflateInternal(inflater, R.layout.item_matrix_style_video, null, false, component);
  }

  public static ItemMatrixStyleVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMatrixStyleVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_matrix_style_video.
    return (ItemMatrixStyleVideoBinding)bind(component, view, R.layout.item_matrix_style_video);
  }
}
