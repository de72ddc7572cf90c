/*
 * Gives typed access to two ImageViews and a TextView of the item_coach_people layout, with static
 * factories that inflate the layout or bind an existing view. Inflation goes through
 * ViewDataBinding.inflateInternal with R.layout.item_coach_people. Binding goes through
 * ViewDataBinding.bind. The overloads that take no component use DataBindingUtil's default. The
 * abstract class and protected constructor leave these factories and DataBindingUtil as the way to
 * get an instance.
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

public abstract class ItemCoachPeopleBinding extends ViewDataBinding {
  /**
   * Final and assigned once in the constructor, so it keeps pointing at the same view.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView txtName;

  protected ItemCoachPeopleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, ImageView ivDelete, TextView txtName) {
    // ViewDataBinding is initialised with the component, root and field count before the three
    // views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivDelete = ivDelete;
    this.txtName = txtName;
  }

  @NonNull
  public static ItemCoachPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_people, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here; with attachToRoot false, root is used only for layout
    // parameters.
    return ViewDataBinding.<ItemCoachPeopleBinding>inflateInternal(inflater, R.layout.item_coach_people, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCoachPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_coach_people, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCoachPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the inflated root's layout parameters are not resolved against any parent.
    return ViewDataBinding.<ItemCoachPeopleBinding>inflateInternal(inflater, R.layout.item_coach_people, null, false, component);
  }

  public static ItemCoachPeopleBinding bind(@NonNull View view) {
    // Binds an existing view instead of inflating one, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemCoachPeopleBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result, relying on it being this class for R.layout.item_coach_people.
    return (ItemCoachPeopleBinding)bind(component, view, R.layout.item_coach_people);
  }
}
