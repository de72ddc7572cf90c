/*
 * Keeps the four views of an item_list_equip_mylist row (two ImageViews and two TextViews) as
 * final fields that are filled once when the binding is built. New rows come from the inflate
 * overloads. Existing rows are wrapped through bind. Every overload that takes no binding
 * component substitutes DataBindingUtil's default and calls the deprecated variant, which hands
 * R.layout.item_list_equip_mylist to the library.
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

public abstract class ItemListEquipMylistBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivFix;
    @NonNull
    public final TextView txtDistance;
    @NonNull
    public final TextView txtName;

    /**
     * A subclass supplies the views in this order. ivCover and ivFix share a type, as do
     * txtDistance and txtName, so a swapped pair compiles but binds wrongly.
     */
    protected ItemListEquipMylistBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivCover
        , ImageView ivFix
        , TextView txtDistance
        , TextView txtName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.ivFix = ivFix;
        this.txtDistance = txtDistance;
        this.txtName = txtName;
    }

    @NonNull
    public static ItemListEquipMylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListEquipMylistBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the row's root layout params stay
        // unresolved until it is added to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemListEquipMylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the row becomes a child of root right away; when false, root
        // only shapes its layout params.
        return (ItemListEquipMylistBinding)ViewDataBinding.<ItemListEquipMylistBinding>inflateInternal(inflater, R.layout.item_list_equip_mylist, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ItemListEquipMylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemListEquipMylistBinding)ViewDataBinding.<ItemListEquipMylistBinding>inflateInternal(inflater, R.layout.item_list_equip_mylist, null, false, bindingComponent);
    }
    /**
     * The view has to be the root of an item_list_equip_mylist tree, because the binding is
     * matched by that layout id.
     */
    public static ItemListEquipMylistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemListEquipMylistBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemListEquipMylistBinding)bind(bindingComponent, view, R.layout.item_list_equip_mylist);
    }
}
