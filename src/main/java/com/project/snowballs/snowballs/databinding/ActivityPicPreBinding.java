/*
 * Gives typed access to the views of the activity_pic_pre layout: an image, a RecyclerView, two
 * TextViews and a ViewPager. The static inflate methods build the view tree from that layout, and
 * bind(View) wraps a view that is already inflated. Both paths end in ViewDataBinding, which calls
 * the protected constructor to fill the final fields once. The overloads without a component
 * argument look up DataBindingUtil's default component and pass it on.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.project.snowballs.snowballs.R;

public abstract class ActivityPicPreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final RecyclerView rvSmallList;

  @NonNull
  public final TextView textView68;

  @NonNull
  public final TextView txtOk;

  @NonNull
  public final ViewPager vpPre;

  /**
   * Protected, and the class is abstract, so only a subclass can create it; each view reference is
   * assigned once here and never changes afterwards.
   */
  protected ActivityPicPreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView26, RecyclerView rvSmallList, TextView textView68, TextView txtOk,
      ViewPager vpPre) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView26 = imageView26;
    this.rvSmallList = rvSmallList;
    this.textView68 = textView68;
    this.txtOk = txtOk;
    this.vpPre = vpPre;
  }

  @NonNull
  public static ActivityPicPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPicPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPicPreBinding>inflateInternal(inflater, R.layout.activity_pic_pre, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPicPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPicPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root comes back detached and
    // LayoutInflater ignores the layout parameters on its root element.
    return ViewDataBinding.<ActivityPicPreBinding>inflateInternal(inflater, R.layout.activity_pic_pre, null, false, component);
  }

  public static ActivityPicPreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPicPreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is not checked at compile time; if the binding found for this view is of another
    // type, it throws ClassCastException here.
    return (ActivityPicPreBinding)bind(component, view, R.layout.activity_pic_pre);
  }
}
