/*
 * Holds typed references to the twenty-eight views of the item_list_dynamic_near layout for one
 * nearby-feed entry. The views include containers, icons, a photo RecyclerView, a video player and
 * text fields. Callers get an instance by inflating the layout or binding an existing view. The
 * static methods supply a binding component, DataBindingUtil's default unless one is passed, along
 * with the layout id to ViewDataBinding. It builds the concrete class and passes the views through
 * the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.project.snowballs.snowballs.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public abstract class ItemListDynamicNearBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clComment;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clFun;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivChat2;

  /**
   * Only a View reference, so it has no image methods without a cast.
   */
  @NonNull
  public final View ivCiecle;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivShare;

  /**
   * Video player embedded in the row; releasing or pausing it is the caller's job when the row is
   * recycled.
   */
  @NonNull
  public final JCVideoPlayerStandard jcVideo;

  @NonNull
  public final View line;

  /**
   * A FlexboxLayout, so its children wrap across lines rather than staying in one row.
   */
  @NonNull
  public final FlexboxLayout llAt;

  @NonNull
  public final LinearLayout llVerify;

  /**
   * The layout's top ConstraintLayout; in the static inflate methods below, root is the parent
   * ViewGroup parameter and shadows this name.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Photo grid or list inside each row; it shows nothing until the caller gives it an adapter and
   * layout manager.
   */
  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final View spaceLeft;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtChat;

  @NonNull
  public final TextView txtChat2;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtFollow;

  @NonNull
  public final TextView txtHobby;

  @NonNull
  public final TextView txtLike;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTime;

  /**
   * Views are accepted positionally in field order; with many consecutive TextView and ImageView
   * parameters, a misordered subclass still compiles but binds text or icons to the wrong view.
   */
  protected ItemListDynamicNearBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clComment, ConstraintLayout clContent,
      ConstraintLayout clFun, ImageView imageview, ImageView ivAvatar, ImageView ivChat,
      ImageView ivChat2, View ivCiecle, ImageView ivLike, ImageView ivLocation, ImageView ivShare,
      JCVideoPlayerStandard jcVideo, View line, FlexboxLayout llAt, LinearLayout llVerify,
      ConstraintLayout root, RecyclerView rvPhoto, View spaceLeft, TextView txtAge, TextView txtChat,
      TextView txtChat2, TextView txtContent, TextView txtFollow, TextView txtHobby,
      TextView txtLike, TextView txtLocation, TextView txtName, TextView txtTime) {
    // Base setup with root and local field count happens before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.clComment = clComment;
    this.clContent = clContent;
    this.clFun = clFun;
    this.imageview = imageview;
    this.ivAvatar = ivAvatar;
    this.ivChat = ivChat;
    this.ivChat2 = ivChat2;
    this.ivCiecle = ivCiecle;
    this.ivLike = ivLike;
    this.ivLocation = ivLocation;
    this.ivShare = ivShare;
    this.jcVideo = jcVideo;
    this.line = line;
    this.llAt = llAt;
    this.llVerify = llVerify;
    this.root = root;
    this.rvPhoto = rvPhoto;
    this.spaceLeft = spaceLeft;
    this.txtAge = txtAge;
    this.txtChat = txtChat;
    this.txtChat2 = txtChat2;
    this.txtContent = txtContent;
    this.txtFollow = txtFollow;
    this.txtHobby = txtHobby;
    this.txtLike = txtLike;
    this.txtLocation = txtLocation;
    this.txtName = txtName;
    this.txtTime = txtTime;
  }

  /**
   * Supplies the parent for layout params; with attachToRoot true the row is also added to it
   * immediately.
   */
  public static ItemListDynamicNearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListDynamicNearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListDynamicNearBinding>inflateInternal(inflater, R.layout.item_list_dynamic_near, root, attachToRoot, component);
  }

  /**
   * Equivalent to passing a null parent and attachToRoot false.
   */
  public static ItemListDynamicNearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListDynamicNearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemListDynamicNearBinding>inflateInternal(inflater, R.layout.item_list_dynamic_near, null, false, component);
  }

  /**
   * Expects a view inflated from item_list_dynamic_near, because the layout id passed on picks the
   * binding that is cast and returned.
   */
  public static ItemListDynamicNearBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListDynamicNearBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemListDynamicNearBinding)bind(component, view, R.layout.item_list_dynamic_near);
  }
}
