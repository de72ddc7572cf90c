/*
 * Holds typed references to the views of the item_list_snow_comment layout and offers static ways
 * to get an instance. Each inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id. Each bind overload wraps a view that was already inflated. The overloads that take no
 * component pass DataBindingUtil.getDefaultComponent(). The constructor sets each view field
 * exactly once, and concrete subclasses such as ItemListSnowCommentBindingImpl call it after they
 * locate the views.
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
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.ui.widget.StarProgressView;

public abstract class ItemListSnowCommentBinding extends ViewDataBinding {
  @NonNull
  public final StarProgressView csStar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivReview;

  @NonNull
  public final ImageView ivZhuipingTip;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView txtContent;

  /**
   * This is an ImageView despite the txt prefix, so it takes an image rather than text.
   */
  @NonNull
  public final ImageView txtLevel;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTime;

  /**
   * Subclasses must pass the views in this exact parameter order. Swapping two arguments of the
   * same type, such as any of the four ImageViews, still compiles but fills the wrong field.
   */
  protected ItemListSnowCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StarProgressView csStar, ImageView ivAvatar, ImageView ivReview, ImageView ivZhuipingTip,
      View line, RecyclerView rvPhoto, TextView txtContent, ImageView txtLevel, TextView txtName,
      TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csStar = csStar;
    this.ivAvatar = ivAvatar;
    this.ivReview = ivReview;
    this.ivZhuipingTip = ivZhuipingTip;
    this.line = line;
    this.rvPhoto = rvPhoto;
    this.txtContent = txtContent;
    this.txtLevel = txtLevel;
    this.txtName = txtName;
    this.txtTime = txtTime;
  }

  @NonNull
  public static ItemListSnowCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListSnowCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the inflater uses root only for layout params
    // and returns the view unattached, which is the usual form for list adapters.
    return ViewDataBinding.<ItemListSnowCommentBinding>inflateInternal(inflater, R.layout.item_list_snow_comment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListSnowCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListSnowCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent, so the XML root's layout params are not resolved against any
    // container.
    return ViewDataBinding.<ItemListSnowCommentBinding>inflateInternal(inflater, R.layout.item_list_snow_comment, null, false, component);
  }

  public static ItemListSnowCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListSnowCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_list_snow_comment.
    return (ItemListSnowCommentBinding)bind(component, view, R.layout.item_list_snow_comment);
  }
}
