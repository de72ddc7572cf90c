/*
 * Wraps the views of the activity_pic_select layout, a RecyclerView and two TextViews, in final
 * fields for typed access. A binding comes either from inflating that layout through the static
 * inflate overloads or from wrapping an existing view with bind. Either way, ViewDataBinding
 * builds the instance through the protected constructor. Overloads that take no component fetch
 * DataBindingUtil's default one first.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;

public abstract class ActivityPicSelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView textView69;

  @NonNull
  public final TextView txtPre;

  protected ActivityPicSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList, TextView textView69, TextView txtPre) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.textView69 = textView69;
    this.txtPre = txtPre;
  }

  @NonNull
  public static ActivityPicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component; when attachToRoot is
    // true and root is non-null, LayoutInflater adds the new view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPicSelectBinding>inflateInternal(inflater, R.layout.activity_pic_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPicSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPicSelectBinding>inflateInternal(inflater, R.layout.activity_pic_select, null, false, component);
  }

  public static ActivityPicSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPicSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view under R.layout.activity_pic_select and narrows it to this
    // type.
    return (ActivityPicSelectBinding)bind(component, view, R.layout.activity_pic_select);
  }
}
