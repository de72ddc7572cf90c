/*
 * Gives typed access to the twenty views of the item_sign_fix_record layout: two ImageViews, one
 * plain View and seventeen TextViews. Ten of those TextViews come as numbered txtTitle and
 * txtValue fields from 1 to 5. Creation runs through the static inflate factories, or through bind
 * for an existing view, and each path names R.layout.item_sign_fix_record when calling into
 * ViewDataBinding.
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

public abstract class ItemSignFixRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivState;

  /**
   * Typed only as View, so it offers no text or image calls without a cast.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final TextView txt;

  @NonNull
  public final TextView txtDes;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSiteName;

  @NonNull
  public final TextView txtSiteTime;

  @NonNull
  public final TextView txtState;

  @NonNull
  public final TextView txtTime;

  /**
   * The numbered fields are separate references; code that treats them as a set must list all five
   * by name, since no array holds them.
   */
  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  @NonNull
  public final TextView txtTitle3;

  @NonNull
  public final TextView txtTitle4;

  @NonNull
  public final TextView txtTitle5;

  @NonNull
  public final TextView txtValue1;

  @NonNull
  public final TextView txtValue2;

  @NonNull
  public final TextView txtValue3;

  @NonNull
  public final TextView txtValue4;

  @NonNull
  public final TextView txtValue5;

  /**
   * Twenty views arrive by position, seventeen of them TextViews, so the order here must match the
   * order the subclass passes them in; a swap among the TextViews compiles but sends text to the
   * wrong view.
   */
  protected ItemSignFixRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, ImageView ivState, View line2, TextView txt, TextView txtDes,
      TextView txtName, TextView txtSiteName, TextView txtSiteTime, TextView txtState,
      TextView txtTime, TextView txtTitle1, TextView txtTitle2, TextView txtTitle3,
      TextView txtTitle4, TextView txtTitle5, TextView txtValue1, TextView txtValue2,
      TextView txtValue3, TextView txtValue4, TextView txtValue5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivState = ivState;
    this.line2 = line2;
    this.txt = txt;
    this.txtDes = txtDes;
    this.txtName = txtName;
    this.txtSiteName = txtSiteName;
    this.txtSiteTime = txtSiteTime;
    this.txtState = txtState;
    this.txtTime = txtTime;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
    this.txtTitle3 = txtTitle3;
    this.txtTitle4 = txtTitle4;
    this.txtTitle5 = txtTitle5;
    this.txtValue1 = txtValue1;
    this.txtValue2 = txtValue2;
    this.txtValue3 = txtValue3;
    this.txtValue4 = txtValue4;
    this.txtValue5 = txtValue5;
  }

  @NonNull
  public static ItemSignFixRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supply the parent with attachToRoot false for rows in a list container, so layout params
    // come from the parent while the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ItemSignFixRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSignFixRecordBinding>inflateInternal(inflater, R.layout.item_sign_fix_record, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSignFixRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ItemSignFixRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null here and attachToRoot false, so the inflated root gets no layout params from a
    // parent.
    return ViewDataBinding.<ItemSignFixRecordBinding>inflateInternal(inflater, R.layout.item_sign_fix_record, null, false, component);
  }

  public static ItemSignFixRecordBinding bind(@NonNull View view) {
    // For a view tree already inflated from item_sign_fix_record; nothing is inflated again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   *
   * @Deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemSignFixRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSignFixRecordBinding)bind(component, view, R.layout.item_sign_fix_record);
  }
}
