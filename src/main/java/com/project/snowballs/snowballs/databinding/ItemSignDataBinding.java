/*
 * Binds the item_sign_data layout, which mixes plain widgets with a JCVideoPlayerStandard; eleven
 * views in all are kept as final fields. The static inflate methods create the tree and the
 * binding together, and bind wraps an existing tree. The overloads without a component use
 * DataBindingUtil's default one and forward to the deprecated forms.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public abstract class ItemSignDataBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout flContent;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivLike;

  /**
   * Typed as JCVideoPlayerStandard, so that class's own methods can be called on it without a
   * cast.
   */
  @NonNull
  public final JCVideoPlayerStandard jcVideo;

  @NonNull
  public final LinearLayout llAt;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtImage;

  @NonNull
  public final TextView txtLike;

  @NonNull
  public final TextView txtName;

  /**
   * Eleven views are stored by position; ivHead, ivImage and ivLike share the ImageView type, so a
   * mix-up among them would compile without error.
   */
  protected ItemSignDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout flContent, ImageView ivHead, ImageView ivImage, ImageView ivLike,
      JCVideoPlayerStandard jcVideo, LinearLayout llAt, LinearLayout llLike, TextView txtContent,
      TextView txtImage, TextView txtLike, TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.ivHead = ivHead;
    this.ivImage = ivImage;
    this.ivLike = ivLike;
    this.jcVideo = jcVideo;
    this.llAt = llAt;
    this.llLike = llLike;
    this.txtContent = txtContent;
    this.txtImage = txtImage;
    this.txtLike = txtLike;
    this.txtName = txtName;
  }

  @NonNull
  public static ItemSignDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless setDefaultComponent was
    // called earlier.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ItemSignDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the inflation; with attachToRoot true the new layout is
    // added under root.
    return ViewDataBinding.<ItemSignDataBinding>inflateInternal(inflater, R.layout.item_sign_data, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSignDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ItemSignDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSignDataBinding>inflateInternal(inflater, R.layout.item_sign_data, null, false, component);
  }

  public static ItemSignDataBinding bind(@NonNull View view) {
    // Wraps a view inflated elsewhere from item_sign_data without creating new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemSignDataBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding looks the binding up by the layout id, and the cast then narrows it to this
    // class.
    return (ItemSignDataBinding)bind(component, view, R.layout.item_sign_data);
  }
}
