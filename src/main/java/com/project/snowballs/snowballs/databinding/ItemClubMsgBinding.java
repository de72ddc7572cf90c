/*
 * Gives typed access to the image view and the group-name and time text views of the item_club_msg
 * layout. Static methods either inflate that layout through ViewDataBinding or wrap a view already
 * inflated from it, and the variants without a component argument fill in DataBindingUtil's
 * default one.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemClubMsgBinding extends ViewDataBinding {
  public final ImageView iv;

  public final TextView tvGroupName;

  public final TextView tvTime;

  /**
   * The three views are stored in parameter order, once, as final fields. The other arguments go
   * to ViewDataBinding unchanged.
   */
  protected ItemClubMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, TextView tvGroupName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.tvGroupName = tvGroupName;
    this.tvTime = tvTime;
  }

  public static ItemClubMsgBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Resolves the default component, then inflates R.layout.item_club_msg through the overload
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClubMsgBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemClubMsgBinding>inflateInternal(inflater, R.layout.item_club_msg, root, attachToRoot, component);
  }

  public static ItemClubMsgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClubMsgBinding inflate(LayoutInflater inflater, Object component) {
    // With no parent, the returned item carries no parent-derived layout parameters until a
    // container adds it.
    return ViewDataBinding.<ItemClubMsgBinding>inflateInternal(inflater, R.layout.item_club_msg, null, false, component);
  }

  public static ItemClubMsgBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClubMsgBinding bind(View view, Object component) {
    // The cast relies on view being the root of an item_club_msg layout, since the lookup is keyed
    // by that id.
    return (ItemClubMsgBinding)bind(component, view, R.layout.item_club_msg);
  }
}
