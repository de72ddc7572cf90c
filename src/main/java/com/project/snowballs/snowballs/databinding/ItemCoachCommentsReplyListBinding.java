/*
 * Exposes the avatar ImageView and three TextViews of the item_coach_comments_reply_list layout as
 * typed final fields. Static inflate and bind overloads create or attach the binding. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with this file's layout id. Each bind overload
 * ends in ViewDataBinding.bind. The short forms substitute DataBindingUtil's default component for
 * a missing one. The constructor is protected on an abstract class, so the factories are the way
 * to obtain an instance.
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

public abstract class ItemCoachCommentsReplyListBinding extends ViewDataBinding {
  /**
   * Set once from the constructor argument and never reassigned, since it is final.
   */
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  protected ItemCoachCommentsReplyListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivHead, TextView tvContent, TextView tvName, TextView tvTime) {
    // ViewDataBinding receives the component, root and field count before the four view fields are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemCoachCommentsReplyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument overload; that component may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_comments_reply_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachCommentsReplyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate overload of this class builds the same layout.
    return ViewDataBinding.<ItemCoachCommentsReplyListBinding>inflateInternal(inflater, R.layout.item_coach_comments_reply_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCoachCommentsReplyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_comments_reply_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachCommentsReplyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach mean the inflated root gets no layout parameters from a parent.
    return ViewDataBinding.<ItemCoachCommentsReplyListBinding>inflateInternal(inflater, R.layout.item_coach_comments_reply_list, null, false, component);
  }

  public static ItemCoachCommentsReplyListBinding bind(@NonNull View view) {
    // For a view that is already inflated; forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemCoachCommentsReplyListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the library's ViewDataBinding result, relying on it being this class for this layout
    // id.
    return (ItemCoachCommentsReplyListBinding)bind(component, view, R.layout.item_coach_comments_reply_list);
  }
}
