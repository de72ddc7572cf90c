/*
 * Exposes the image view civHeadIcon and the text view tvClubName of item_near_club_list as typed
 * fields. inflate builds a fresh view tree from that layout and returns its binding, while bind
 * wraps a view that was already inflated from it. Every overload without a component argument
 * looks up DataBindingUtil's default component and forwards to the deprecated overload that takes
 * one.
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

public abstract class ItemNearClubListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView civHeadIcon;

  @NonNull
  public final TextView tvClubName;

  protected ItemNearClubListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView civHeadIcon, TextView tvClubName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civHeadIcon = civHeadIcon;
    this.tvClubName = tvClubName;
  }

  @NonNull
  public static ItemNearClubListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root and takes its layout params
    // from root. When it is false, root only supplies those params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNearClubListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNearClubListBinding>inflateInternal(inflater, R.layout.item_near_club_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNearClubListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNearClubListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNearClubListBinding>inflateInternal(inflater, R.layout.item_near_club_list, null, false, component);
  }

  public static ItemNearClubListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNearClubListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view. The cast holds only for
    // a view inflated from item_near_club_list.
    return (ItemNearClubListBinding)bind(component, view, R.layout.item_near_club_list);
  }
}
