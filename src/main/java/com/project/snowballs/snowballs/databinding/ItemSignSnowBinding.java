/*
 * Binds the seven views of the item_sign_snow layout: a plain View, an ImageView and five
 * TextViews. The inflate methods create the layout and then the binding, and bind wraps an
 * existing view. The forms without a component argument pass DataBindingUtil's default component
 * on to the deprecated ones.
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

public abstract class ItemSignSnowBinding extends ViewDataBinding {
  /**
   * A plain View, so only View methods such as setVisibility apply without a cast.
   */
  @NonNull
  public final View bgBottom;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPeopleNums;

  @NonNull
  public final TextView txtSignSmall;

  /**
   * Parameter order must stay in step with the field assignments below; the five TextViews share a
   * type, so a swap among them would still compile.
   */
  protected ItemSignSnowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgBottom, ImageView ivImg, TextView txtAddress, TextView txtDistance, TextView txtName,
      TextView txtPeopleNums, TextView txtSignSmall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBottom = bgBottom;
    this.ivImg = ivImg;
    this.txtAddress = txtAddress;
    this.txtDistance = txtDistance;
    this.txtName = txtName;
    this.txtPeopleNums = txtPeopleNums;
    this.txtSignSmall = txtSignSmall;
  }

  @NonNull
  public static ItemSignSnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Whatever DataBindingUtil.setDefaultComponent last set, or null, is passed on.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ItemSignSnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot true adds the inflated layout to root, while false leaves it
    // detached.
    return ViewDataBinding.<ItemSignSnowBinding>inflateInternal(inflater, R.layout.item_sign_snow, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSignSnowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ItemSignSnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout params for the root view.
    return ViewDataBinding.<ItemSignSnowBinding>inflateInternal(inflater, R.layout.item_sign_snow, null, false, component);
  }

  public static ItemSignSnowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemSignSnowBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding that ViewDataBinding finds for this layout id, narrowed to this class.
    return (ItemSignSnowBinding)bind(component, view, R.layout.item_sign_snow);
  }
}
