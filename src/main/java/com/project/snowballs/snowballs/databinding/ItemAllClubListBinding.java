/*
 * Wraps the ten views of the item_all_club_list layout in final fields: an ImageView, a
 * LinearLayout, seven TextViews and one plain View. Inflating R.layout.item_all_club_list through
 * the static methods and binding an existing view both go through ViewDataBinding. ViewDataBinding
 * calls the protected constructor, which assigns every field once. The overloads without a
 * component argument use DataBindingUtil's default component and forward to the overloads that
 * take one.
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

import com.project.snowballs.snowballs.R;

public abstract class ItemAllClubListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cirClubLogo;

  @NonNull
  public final LinearLayout linAct;

  @NonNull
  public final TextView tvActName;

  @NonNull
  public final TextView tvAdress;

  @NonNull
  public final TextView tvClubName;

  @NonNull
  public final TextView tvMembersName;

  @NonNull
  public final TextView tvOriginatorName;

  @NonNull
  public final TextView tvTotalMileage;

  @NonNull
  public final TextView tvcy;

  /**
   * Typed as plain View, so viewline offers only View methods without a cast.
   */
  @NonNull
  public final View viewline;

  /**
   * The seven TextView parameters share a type, so their order must follow the field order, or
   * text meant for one widget ends up in another.
   */
  protected ItemAllClubListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cirClubLogo, LinearLayout linAct, TextView tvActName, TextView tvAdress,
      TextView tvClubName, TextView tvMembersName, TextView tvOriginatorName,
      TextView tvTotalMileage, TextView tvcy, View viewline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cirClubLogo = cirClubLogo;
    this.linAct = linAct;
    this.tvActName = tvActName;
    this.tvAdress = tvAdress;
    this.tvClubName = tvClubName;
    this.tvMembersName = tvMembersName;
    this.tvOriginatorName = tvOriginatorName;
    this.tvTotalMileage = tvTotalMileage;
    this.tvcy = tvcy;
    this.viewline = viewline;
  }

  @NonNull
  public static ItemAllClubListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAllClubListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAllClubListBinding>inflateInternal(inflater, R.layout.item_all_club_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAllClubListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAllClubListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, returning a detached view whose root layout
    // parameters LayoutInflater does not apply.
    return ViewDataBinding.<ItemAllClubListBinding>inflateInternal(inflater, R.layout.item_all_club_list, null, false, component);
  }

  public static ItemAllClubListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAllClubListBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding found for this view under R.layout.item_all_club_list to this
    // class.
    return (ItemAllClubListBinding)bind(component, view, R.layout.item_all_club_list);
  }
}
