/*
 * Exposes the image view, text view and ConstraintLayout of the item_praise_people_list layout as
 * typed fields. The static inflate methods create the views from that layout and return the
 * binding, and bind wraps views already created from it. Either way, the constructor stores each
 * view once in a final field.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemPraisePeopleListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHead;

  /**
   * ivName is a TextView despite its prefix, so it takes text through setText, not an image.
   */
  @NonNull
  public final TextView ivName;

  /**
   * linearLayout4 is typed as ConstraintLayout, not LinearLayout, so LinearLayout-only calls such
   * as setOrientation do not apply to it.
   */
  @NonNull
  public final ConstraintLayout linearLayout4;

  protected ItemPraisePeopleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHead, TextView ivName, ConstraintLayout linearLayout4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.ivName = ivName;
    this.linearLayout4 = linearLayout4;
  }

  @NonNull
  public static ItemPraisePeopleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read on every call, so when no default has been set, null is passed
    // through as the binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPraisePeopleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPraisePeopleListBinding>inflateInternal(inflater, R.layout.item_praise_people_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPraisePeopleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPraisePeopleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPraisePeopleListBinding>inflateInternal(inflater, R.layout.item_praise_people_list, null, false, component);
  }

  public static ItemPraisePeopleListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPraisePeopleListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast presumes the view was inflated from item_praise_people_list.
    return (ItemPraisePeopleListBinding)bind(component, view, R.layout.item_praise_people_list);
  }
}
