/*
 * Exposes the eight views of an item_list_equip_single row as final fields: a FrameLayout, a plain
 * View, an ImageView, a ProgressBar and four TextViews. The constructor assigns all eight, once
 * each. The inflate overloads create the row and the binding together, while the bind overloads
 * attach a binding to a row that already exists. Overloads that take no binding component insert
 * DataBindingUtil's default and defer to the deprecated versions, which give the layout id to the
 * library.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemListEquipSingleBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flLayout;
    @NonNull
    public final View halfBack;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView txtCurrent;
    @NonNull
    public final TextView txtMax;
    @NonNull
    public final TextView txtName;
    @NonNull
    public final TextView txtUse;

    /**
     * A subclass must pass the views in this order. The four TextViews sit next to each other, so
     * mixing up txtCurrent, txtMax, txtName or txtUse would compile and still show the wrong text.
     */
    protected ItemListEquipSingleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flLayout
        , View halfBack
        , ImageView ivImg
        , ProgressBar progress
        , TextView txtCurrent
        , TextView txtMax
        , TextView txtName
        , TextView txtUse
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flLayout = flLayout;
        this.halfBack = halfBack;
        this.ivImg = ivImg;
        this.progress = progress;
        this.txtCurrent = txtCurrent;
        this.txtMax = txtMax;
        this.txtName = txtName;
        this.txtUse = txtUse;
    }

    @NonNull
    public static ItemListEquipSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListEquipSingleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent and no attach leaves the root's XML layout params unresolved
        // until the row is placed in a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemListEquipSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the inflated row to root at once; false uses root only for layout
        // params.
        return (ItemListEquipSingleBinding)ViewDataBinding.<ItemListEquipSingleBinding>inflateInternal(inflater, R.layout.item_list_equip_single, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ItemListEquipSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemListEquipSingleBinding)ViewDataBinding.<ItemListEquipSingleBinding>inflateInternal(inflater, R.layout.item_list_equip_single, null, false, bindingComponent);
    }
    /**
     * Works only on the root of a tree inflated from item_list_equip_single, since the binding is
     * found through that layout id.
     */
    public static ItemListEquipSingleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemListEquipSingleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemListEquipSingleBinding)bind(bindingComponent, view, R.layout.item_list_equip_single);
    }
}
