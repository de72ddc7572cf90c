/*
 * Binds the item_recommended_video_list layout to six typed view fields: a cover ImageView, a
 * ConstraintLayout and four TextViews. Callers create it with one of the inflate factories, which
 * build the view tree, or with bind on an existing tree. The deprecated overloads take the
 * component as a plain Object, and the others supply DataBindingUtil's default component.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemRecommendedVideoListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  /**
   * Typed as ConstraintLayout, so ConstraintLayout-specific calls on it need no cast.
   */
  @NonNull
  public final ConstraintLayout linearLayout3;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvTimeLength;

  @NonNull
  public final TextView tvTitle;

  protected ItemRecommendedVideoListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCover, ConstraintLayout linearLayout3, TextView tvNickName,
      TextView tvPlayCount, TextView tvTimeLength, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.linearLayout3 = linearLayout3;
    this.tvNickName = tvNickName;
    this.tvPlayCount = tvPlayCount;
    this.tvTimeLength = tvTimeLength;
    this.tvTitle = tvTitle;
  }

  /**
   * For list rows, pass the parent with attachToRoot false: the inflater then builds layout params
   * from the parent but leaves adding the view to the caller, for example a RecyclerView adapter.
   * With attachToRoot true the inflated layout is added to root at once.
   */
  @NonNull
  public static ItemRecommendedVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ItemRecommendedVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecommendedVideoListBinding>inflateInternal(inflater, R.layout.item_recommended_video_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecommendedVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ItemRecommendedVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecommendedVideoListBinding>inflateInternal(inflater, R.layout.item_recommended_video_list, null, false, component);
  }

  /**
   * Builds no new views; the given view must have been inflated from item_recommended_video_list,
   * because its layout id is what the lookup uses.
   */
  public static ItemRecommendedVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemRecommendedVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup yields a ViewDataBinding, which is narrowed here to this class.
    return (ItemRecommendedVideoListBinding)bind(component, view, R.layout.item_recommended_video_list);
  }
}
