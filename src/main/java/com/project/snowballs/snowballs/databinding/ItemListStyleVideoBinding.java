/*
 * Exposes typed references to the views of the item_list_style_video layout, including a
 * JCVideoPlayerStandardAutoComplete player, together with the static entry points that produce an
 * instance. Every inflate overload reaches ViewDataBinding.inflateInternal with that layout id.
 * Each bind overload casts what ViewDataBinding.bind returns for an existing view. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(), and the constructor assigns
 * each view field exactly once.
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
import com.brivatec.snowball.ui.widget.JCVideoPlayerStandardAutoComplete;

public abstract class ItemListStyleVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCertification;

  @NonNull
  public final ImageView ivComments;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvComments;

  @NonNull
  public final TextView tvFocus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlays;

  @NonNull
  public final TextView tvTimeLength;

  @NonNull
  public final TextView tvTitle;

  /**
   * The field is final and set once, so replacing the player view requires a new binding instance.
   */
  @NonNull
  public final JCVideoPlayerStandardAutoComplete videoView;

  /**
   * A plain View field named view; inside the static bind methods that name refers to the method
   * parameter instead.
   */
  @NonNull
  public final View view;

  /**
   * Six TextViews arrive in a row, from tvComments to tvTitle. A subclass must keep this order,
   * because swapping two arguments of the same type compiles but binds the wrong view.
   */
  protected ItemListStyleVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCertification, ImageView ivComments, ImageView ivHead, ImageView ivMore,
      TextView tvComments, TextView tvFocus, TextView tvName, TextView tvPlays, TextView tvTimeLength,
      TextView tvTitle, JCVideoPlayerStandardAutoComplete videoView, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCertification = ivCertification;
    this.ivComments = ivComments;
    this.ivHead = ivHead;
    this.ivMore = ivMore;
    this.tvComments = tvComments;
    this.tvFocus = tvFocus;
    this.tvName = tvName;
    this.tvPlays = tvPlays;
    this.tvTimeLength = tvTimeLength;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
    this.view = view;
  }

  @NonNull
  public static ItemListStyleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListStyleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false supplies layout params only, and the returned view
    // is not added to root.
    return ViewDataBinding.<ItemListStyleVideoBinding>inflateInternal(inflater, R.layout.item_list_style_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListStyleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListStyleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and no attachment, so the layout params on the XML root are not
    // resolved against any container.
    return ViewDataBinding.<ItemListStyleVideoBinding>inflateInternal(inflater, R.layout.item_list_style_video, null, false, component);
  }

  public static ItemListStyleVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListStyleVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemListStyleVideoBinding)bind(component, view, R.layout.item_list_style_video);
  }
}
