/*
 * Holds references to the ten views of the item_club_member_appaly layout: two ImageViews, a
 * ConstraintLayout root, a plain View, and six TextViews. ItemClubMemberAppalyBindingImpl, shown
 * below, is a subclass that fills these fields from a slot array built out of the inflated tree.
 * The static inflate and bind methods are the entry points. Those without a component argument use
 * DataBindingUtil's default one and forward to their deprecated overloads.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemClubMemberAppalyBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final ImageView iconLevel;

  /**
   * In ItemClubMemberAppalyBindingImpl this is the layout's root view, taken from slot 0.
   */
  public final ConstraintLayout itemRoot;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  public final View ivCiecle;

  public final TextView tvAgree;

  public final TextView tvDelete;

  public final TextView tvMiller;

  public final TextView tvName;

  public final TextView tvPos;

  public final TextView txtAge;

  /**
   * The parameter order here is the contract with the subclass. ItemClubMemberAppalyBindingImpl
   * passes its slots in this order, not in slot-number order.
   */
  protected ItemClubMemberAppalyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, ImageView iconLevel, ConstraintLayout itemRoot, View ivCiecle,
      TextView tvAgree, TextView tvDelete, TextView tvMiller, TextView tvName, TextView tvPos,
      TextView txtAge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.iconLevel = iconLevel;
    this.itemRoot = itemRoot;
    this.ivCiecle = ivCiecle;
    this.tvAgree = tvAgree;
    this.tvDelete = tvDelete;
    this.tvMiller = tvMiller;
    this.tvName = tvName;
    this.tvPos = tvPos;
    this.txtAge = txtAge;
  }

  /**
   * With attachToRoot false, root only lends layout parameters. With true, the inflated view is
   * also added to root.
   */
  public static ItemClubMemberAppalyBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClubMemberAppalyBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemClubMemberAppalyBinding>inflateInternal(inflater, R.layout.item_club_member_appaly, root, attachToRoot, component);
  }

  public static ItemClubMemberAppalyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClubMemberAppalyBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and no attachment. The caller must add the returned root view to a
    // container.
    return ViewDataBinding.<ItemClubMemberAppalyBinding>inflateInternal(inflater, R.layout.item_club_member_appaly, null, false, component);
  }

  public static ItemClubMemberAppalyBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClubMemberAppalyBinding bind(View view, Object component) {
    // The cast succeeds only for a view that is the root of an item_club_member_appaly layout.
    return (ItemClubMemberAppalyBinding)bind(component, view, R.layout.item_club_member_appaly);
  }
}
