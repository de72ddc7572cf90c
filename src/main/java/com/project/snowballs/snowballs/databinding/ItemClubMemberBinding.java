/*
 * Holds references to the seventeen views of the item_club_member layout, from icons and text
 * labels to the LinearLayout linHidden and the ConstraintLayout itemRoot.
 * ItemClubMemberBindingImpl, shown below, is a subclass that supplies these views from slots 1 to
 * 17 of its mapped array. The layout's outer root is not one of these fields. The static inflate
 * and bind methods create or wrap the layout, and those without a component argument delegate with
 * DataBindingUtil's default component.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemClubMemberBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final ImageView iconLevel;

  public final ImageView image;

  public final ImageView imageClose;

  /**
   * Not the layout's root: in ItemClubMemberBindingImpl it comes from slot 1, while slot 0 holds a
   * RelativeLayout.
   */
  public final ConstraintLayout itemRoot;

  /**
   * Typed as a plain View, so it exposes only View methods.
   */
  public final View ivCiecle;

  public final LinearLayout linHidden;

  public final TextView tv1;

  public final TextView tv2;

  public final TextView tv3;

  public final TextView tv4;

  /**
   * Declared as an ImageView despite its prefix, so it takes images rather than text.
   */
  public final ImageView tvFollow;

  public final TextView tvMiller;

  public final TextView tvName;

  public final TextView tvPos;

  public final TextView tvTimes;

  public final TextView txtAge;

  /**
   * After the three ViewDataBinding arguments, seventeen views arrive by position. Swapping two
   * arguments of the same type compiles but binds the wrong view to a field.
   */
  protected ItemClubMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, ImageView iconLevel, ImageView image, ImageView imageClose,
      ConstraintLayout itemRoot, View ivCiecle, LinearLayout linHidden, TextView tv1, TextView tv2,
      TextView tv3, TextView tv4, ImageView tvFollow, TextView tvMiller, TextView tvName,
      TextView tvPos, TextView tvTimes, TextView txtAge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.iconLevel = iconLevel;
    this.image = image;
    this.imageClose = imageClose;
    this.itemRoot = itemRoot;
    this.ivCiecle = ivCiecle;
    this.linHidden = linHidden;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvFollow = tvFollow;
    this.tvMiller = tvMiller;
    this.tvName = tvName;
    this.tvPos = tvPos;
    this.tvTimes = tvTimes;
    this.txtAge = txtAge;
  }

  /**
   * A parent with attachToRoot false gives the item that parent's layout parameters without adding
   * it. With true, it is added at once.
   */
  public static ItemClubMemberBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClubMemberBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemClubMemberBinding>inflateInternal(inflater, R.layout.item_club_member, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller attaches the returned root and it has no parent-derived
   * layout parameters.
   */
  public static ItemClubMemberBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClubMemberBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ItemClubMemberBinding>inflateInternal(inflater, R.layout.item_club_member, null, false, component);
  }

  /**
   * For a view inflated elsewhere. It must be the root of item_club_member, or the overload below
   * cannot produce this type.
   */
  public static ItemClubMemberBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClubMemberBinding bind(View view, Object component) {
    // The shared bind helper returns ViewDataBinding, hence the cast, which relies on the layout
    // id matching this class.
    return (ItemClubMemberBinding)bind(component, view, R.layout.item_club_member);
  }
}
