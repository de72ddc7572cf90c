/*
 * Holds typed references to the nine views of the item_coach_comments_list layout: two ImageViews,
 * a StarProgressView and six TextViews. Static factories create the binding or attach it to an
 * existing view. The inflate overloads funnel into ViewDataBinding.inflateInternal with
 * R.layout.item_coach_comments_list. The bind overloads funnel into ViewDataBinding.bind. The
 * shorter overloads supply DataBindingUtil's default component. Because the class is abstract and
 * its constructor protected, instances come from these factories or DataBindingUtil.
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
import com.brivatec.snowball.ui.widget.StarProgressView;

public abstract class ItemCoachCommentsListBinding extends ViewDataBinding {
  /**
   * Like every view field here, final and set once in the constructor, so an adapter holding the
   * binding can reuse these references without further view lookups.
   */
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivLike;

  /**
   * Typed as the custom StarProgressView, not a plain View, so callers reach that widget's own
   * methods without a cast.
   */
  @NonNull
  public final StarProgressView star;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDZCount;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReplycount;

  @NonNull
  public final TextView tvtime;

  protected ItemCoachCommentsListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivHead, ImageView ivLike, StarProgressView star,
      TextView tvContent, TextView tvDZCount, TextView tvLevel, TextView tvName,
      TextView tvReplycount, TextView tvtime) {
    // The superclass must be initialised first; only then are the nine view arguments copied into
    // their fields in declaration order.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.ivLike = ivLike;
    this.star = star;
    this.tvContent = tvContent;
    this.tvDZCount = tvDZCount;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvReplycount = tvReplycount;
    this.tvtime = tvtime;
  }

  @NonNull
  public static ItemCoachCommentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, adding the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_comments_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachCommentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root still supplies layout parameters, which is the usual choice
    // for list rows that their container attaches later.
    return ViewDataBinding.<ItemCoachCommentsListBinding>inflateInternal(inflater, R.layout.item_coach_comments_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCoachCommentsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the path with no parent, so the returned root view is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_comments_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachCommentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so no parent layout parameters are applied to the inflated root.
    return ViewDataBinding.<ItemCoachCommentsListBinding>inflateInternal(inflater, R.layout.item_coach_comments_list, null, false, component);
  }

  public static ItemCoachCommentsListBinding bind(@NonNull View view) {
    // Binds an already inflated view rather than creating one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemCoachCommentsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library returns this class for the given layout id; the view passed in
    // should come from that layout.
    return (ItemCoachCommentsListBinding)bind(component, view, R.layout.item_coach_comments_list);
  }
}
