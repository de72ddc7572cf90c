/*
 * Provides fourteen typed view references for one comment row of the item_list_comment layout,
 * including a RecyclerView nested inside the row and several LinearLayout containers. Callers
 * inflate the layout or bind a view already inflated from it. In either case the static methods
 * pass the layout id and a binding component to ViewDataBinding, with DataBindingUtil's default
 * component filled in when none is given. ViewDataBinding then returns the concrete binding with
 * every field set through the protected constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;

public abstract class ItemListCommentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  /**
   * Typed as plain View rather than ImageView, so image methods need a cast despite the name.
   */
  @NonNull
  public final View ivCiecle;

  @NonNull
  public final ImageView ivLikeComment;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llVerify;

  /**
   * A RecyclerView inside each comment row; it needs its own adapter and layout manager set by the
   * caller before it shows anything.
   */
  @NonNull
  public final RecyclerView rvCommentSun;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtHobby;

  @NonNull
  public final TextView txtLikeNum;

  @NonNull
  public final TextView txtMore;

  @NonNull
  public final TextView txtName;

  /**
   * The fourteen view arguments are assigned one-to-one to fields of the same name; since several
   * share a type, argument order is the only thing that keeps, for example, txtAge and txtContent
   * apart.
   */
  protected ItemListCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, View ivCiecle, ImageView ivLikeComment, LinearLayout llComment,
      LinearLayout llLike, LinearLayout llVerify, RecyclerView rvCommentSun, TextView tvDelete,
      TextView txtAge, TextView txtContent, TextView txtHobby, TextView txtLikeNum,
      TextView txtMore, TextView txtName) {
    // ViewDataBinding must be initialised with the root and local field count before the view
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivCiecle = ivCiecle;
    this.ivLikeComment = ivLikeComment;
    this.llComment = llComment;
    this.llLike = llLike;
    this.llVerify = llVerify;
    this.rvCommentSun = rvCommentSun;
    this.tvDelete = tvDelete;
    this.txtAge = txtAge;
    this.txtContent = txtContent;
    this.txtHobby = txtHobby;
    this.txtLikeNum = txtLikeNum;
    this.txtMore = txtMore;
    this.txtName = txtName;
  }

  /**
   * Passing the parent lets the inflater apply its layout params to the row root even when
   * attachToRoot is false.
   */
  public static ItemListCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListCommentBinding>inflateInternal(inflater, R.layout.item_list_comment, root, attachToRoot, component);
  }

  /**
   * Null parent and attachToRoot false, so the caller must add the returned root to a parent
   * itself.
   */
  public static ItemListCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemListCommentBinding>inflateInternal(inflater, R.layout.item_list_comment, null, false, component);
  }

  /**
   * Wraps an existing comment row view; pass the root view of an item_list_comment tree, since the
   * layout id decides which binding is produced.
   */
  public static ItemListCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListCommentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemListCommentBinding)bind(component, view, R.layout.item_list_comment);
  }
}
