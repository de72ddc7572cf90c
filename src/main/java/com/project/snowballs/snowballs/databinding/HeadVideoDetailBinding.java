/*
 * Exposes the thirteen views of the head_video_detail layout as final fields: an ImageView, two
 * RelativeLayouts, seven TextViews and three plain Views. Inflating R.layout.head_video_detail and
 * binding an existing view both go through ViewDataBinding, which constructs the instance. The
 * constructor is the only place these fields are written. Overloads without a component argument
 * use DataBindingUtil's default component.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class HeadVideoDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RelativeLayout relInfo;

  @NonNull
  public final RelativeLayout reljj;

  @NonNull
  public final TextView tvFocusOn;

  @NonNull
  public final TextView tvFscount;

  @NonNull
  public final TextView tvInto;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVideoCount;

  /**
   * Typed only as View, so callers get no widget-specific methods from view, view2 or viewInfo
   * without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewInfo;

  /**
   * The argument order must match the field order declared above; the two RelativeLayouts and the
   * seven TextViews share types, so a swapped argument still compiles but binds the wrong widget.
   */
  protected HeadVideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHead, RelativeLayout relInfo, RelativeLayout reljj, TextView tvFocusOn,
      TextView tvFscount, TextView tvInto, TextView tvName, TextView tvPlay, TextView tvTime,
      TextView tvVideoCount, View view, View view2, View viewInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.relInfo = relInfo;
    this.reljj = reljj;
    this.tvFocusOn = tvFocusOn;
    this.tvFscount = tvFscount;
    this.tvInto = tvInto;
    this.tvName = tvName;
    this.tvPlay = tvPlay;
    this.tvTime = tvTime;
    this.tvVideoCount = tvVideoCount;
    this.view = view;
    this.view2 = view2;
    this.viewInfo = viewInfo;
  }

  @NonNull
  public static HeadVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeadVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.head_video_detail under root; with attachToRoot false, root only supplies
    // layout parameters for the returned view.
    return ViewDataBinding.<HeadVideoDetailBinding>inflateInternal(inflater, R.layout.head_video_detail, root, attachToRoot, component);
  }

  @NonNull
  public static HeadVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeadVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeadVideoDetailBinding>inflateInternal(inflater, R.layout.head_video_detail, null, false, component);
  }

  public static HeadVideoDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeadVideoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding found for this view and layout id to this type.
    return (HeadVideoDetailBinding)bind(component, view, R.layout.head_video_detail);
  }
}
