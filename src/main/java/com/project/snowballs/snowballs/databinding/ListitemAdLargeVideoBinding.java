/*
 * Gives typed access to four views of the listitem_ad_large_video layout, along with static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads. As a result, every inflate path ends in ViewDataBinding.inflateInternal
 * with this layout id, and every bind path ends in ViewDataBinding.bind. The view fields are final
 * and set once by the protected constructor, so they stay fixed for the life of a binding.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ListitemAdLargeVideoBinding extends ViewDataBinding {
  @NonNull
  public final View adTitleCreativeBtnLayout;

  @NonNull
  public final View iconSourceLayout;

  @NonNull
  public final FrameLayout ivListitemVideo;

  @NonNull
  public final TextView tvListitemAdDesc;

  protected ListitemAdLargeVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View adTitleCreativeBtnLayout, View iconSourceLayout, FrameLayout ivListitemVideo,
      TextView tvListitemAdDesc) {
    // The base constructor runs first, and the local field count sizes the base class's table of
    // observed fields; the view arguments are stored only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.adTitleCreativeBtnLayout = adTitleCreativeBtnLayout;
    this.iconSourceLayout = iconSourceLayout;
    this.ivListitemVideo = ivListitemVideo;
    this.tvListitemAdDesc = tvListitemAdDesc;
  }

  @NonNull
  public static ListitemAdLargeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemAdLargeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemAdLargeVideoBinding>inflateInternal(inflater, R.layout.listitem_ad_large_video, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemAdLargeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemAdLargeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated root on its own, so the caller
    // must add it to a container.
    return ViewDataBinding.<ListitemAdLargeVideoBinding>inflateInternal(inflater, R.layout.listitem_ad_large_video, null, false, component);
  }

  public static ListitemAdLargeVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemAdLargeVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is typed as the general ViewDataBinding, so the result is cast to this class
    // here.
    return (ListitemAdLargeVideoBinding)bind(component, view, R.layout.listitem_ad_large_video);
  }
}
