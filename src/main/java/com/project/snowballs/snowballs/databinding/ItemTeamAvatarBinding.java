/*
 * Exposes the item_team_avatar layout as a typed binding with final fields for the ivHead and
 * ivLeader ImageViews and the txtName TextView. Callers either inflate the layout through a
 * LayoutInflater, optionally for a parent ViewGroup, or bind a root view already inflated from it.
 * Overloads without a component use DataBindingUtil's default component and delegate to the
 * deprecated overloads, which pass item_team_avatar to the library.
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

/**
 * Abstract, so every instance comes from inflate or bind rather than from new.
 */
public abstract class ItemTeamAvatarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivLeader;

  @NonNull
  public final TextView txtName;

  protected ItemTeamAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHead, ImageView ivLeader, TextView txtName) {
    // The base class is initialised with the component, root and local field count before the
    // child views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.ivLeader = ivLeader;
    // The fields are final, so these assignments are the only time they are set.
    this.txtName = txtName;
  }

  @NonNull
  public static ItemTeamAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters for the new view, and the view is added to root only if
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTeamAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTeamAvatarBinding>inflateInternal(inflater, R.layout.item_team_avatar, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTeamAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTeamAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the returned view is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<ItemTeamAvatarBinding>inflateInternal(inflater, R.layout.item_team_avatar, null, false, component);
  }

  public static ItemTeamAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTeamAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires a view that was inflated from item_team_avatar, because the base bind result is
    // cast to this type.
    return (ItemTeamAvatarBinding)bind(component, view, R.layout.item_team_avatar);
  }
}
