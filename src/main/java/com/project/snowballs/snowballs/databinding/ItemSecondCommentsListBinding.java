/*
 * Exposes the thirteen views of the item_second_comments_list layout as final fields: two
 * ImageViews, nine TextViews, a ConstraintLayout and a plain View. The inflate factories build the
 * layout and the binding at once, and bind attaches to an existing tree. Every path names
 * R.layout.item_second_comments_list, so ViewDataBinding returns a binding of this type.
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

public abstract class ItemSecondCommentsListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivLike;

  /**
   * Holds a TextView, not an ImageView, so text calls apply to it directly.
   */
  @NonNull
  public final TextView ivName;

  @NonNull
  public final ConstraintLayout linearLayout4;

  @NonNull
  public final TextView tvCommentsContent;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvZanCount;

  @NonNull
  public final TextView tvdelete;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtHobby;

  /**
   * Typed only as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view1;

  /**
   * Thirteen views are passed by position; the nine TextView parameters share a type, so two of
   * them being swapped would still compile.
   */
  protected ItemSecondCommentsListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivHead, ImageView ivLike, TextView ivName,
      ConstraintLayout linearLayout4, TextView tvCommentsContent, TextView tvLikeCount,
      TextView tvReport, TextView tvTime, TextView tvZanCount, TextView tvdelete, TextView txtAge,
      TextView txtHobby, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.ivLike = ivLike;
    this.ivName = ivName;
    this.linearLayout4 = linearLayout4;
    this.tvCommentsContent = tvCommentsContent;
    this.tvLikeCount = tvLikeCount;
    this.tvReport = tvReport;
    this.tvTime = tvTime;
    this.tvZanCount = tvZanCount;
    this.tvdelete = tvdelete;
    this.txtAge = txtAge;
    this.txtHobby = txtHobby;
    this.view1 = view1;
  }

  @NonNull
  public static ItemSecondCommentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent with attachToRoot false inflates against it for layout params and leaves
    // insertion to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ItemSecondCommentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation in this class for this layout passes through here or through the deprecated
    // two-argument form below.
    return ViewDataBinding.<ItemSecondCommentsListBinding>inflateInternal(inflater, R.layout.item_second_comments_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSecondCommentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ItemSecondCommentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the one-argument inflate reaches this form
    // through its default-component call.
    return ViewDataBinding.<ItemSecondCommentsListBinding>inflateInternal(inflater, R.layout.item_second_comments_list, null, false, component);
  }

  public static ItemSecondCommentsListBinding bind(@NonNull View view) {
    // The view passed in must come from item_second_comments_list; no inflation happens.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemSecondCommentsListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSecondCommentsListBinding)bind(component, view, R.layout.item_second_comments_list);
  }
}
