/*
 * Binds the single TextView of the item_comment_sun layout and provides static factories to
 * inflate that layout or bind an existing view. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.item_comment_sun. Every bind overload ends in
 * ViewDataBinding.bind. When the caller passes no component, DataBindingUtil's default is used.
 * The abstract class and protected constructor leave the factories and DataBindingUtil as the way
 * to get an instance.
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

import com.project.snowballs.snowballs.R;

public abstract class ItemCommentSunBinding extends ViewDataBinding {
  /**
   * Only view field of this binding; final and assigned once in the constructor.
   */
  @NonNull
  public final TextView txtCommentSun;

  protected ItemCommentSunBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtCommentSun) {
    // ViewDataBinding is initialised before the single view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.txtCommentSun = txtCommentSun;
  }

  @NonNull
  public static ItemCommentSunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, null unless one was set, and forwards to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_comment_sun, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCommentSunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding either way; with attachToRoot false, root is used only for layout
    // parameters.
    return ViewDataBinding.<ItemCommentSunBinding>inflateInternal(inflater, R.layout.item_comment_sun, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommentSunBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_comment_sun, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCommentSunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the inflated root's layout parameters are not resolved against any parent.
    return ViewDataBinding.<ItemCommentSunBinding>inflateInternal(inflater, R.layout.item_comment_sun, null, false, component);
  }

  public static ItemCommentSunBinding bind(@NonNull View view) {
    // Binds an existing view instead of inflating one, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemCommentSunBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's ViewDataBinding result, relying on it being this class for
    // R.layout.item_comment_sun.
    return (ItemCommentSunBinding)bind(component, view, R.layout.item_comment_sun);
  }
}
