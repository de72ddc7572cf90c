/*
 * Binds an item_list_equip_sun row to its cover image and its name text, kept as two final fields
 * that the constructor sets. The inflate overloads make a new row and its binding in one step, and
 * the bind overloads wrap an existing row. Each overload without a binding component fills in
 * DataBindingUtil's default and forwards to the deprecated form, which passes
 * R.layout.item_list_equip_sun to the library.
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

public abstract class ItemListEquipSunBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView txtName;

    /**
     * A subclass gives the image view first and then the text view. Their types differ, so
     * reversing the two would fail to compile.
     */
    protected ItemListEquipSunBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivCover
        , TextView txtName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.txtName = txtName;
    }

    @NonNull
    public static ItemListEquipSunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListEquipSunBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the row's root layout params come into
        // effect only once it joins a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemListEquipSunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the row is added to root immediately; with false, root just
        // supplies layout params.
        return (ItemListEquipSunBinding)ViewDataBinding.<ItemListEquipSunBinding>inflateInternal(inflater, R.layout.item_list_equip_sun, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ItemListEquipSunBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemListEquipSunBinding)ViewDataBinding.<ItemListEquipSunBinding>inflateInternal(inflater, R.layout.item_list_equip_sun, null, false, bindingComponent);
    }
    /**
     * Expects the root of a tree inflated from item_list_equip_sun, since that layout id is what
     * the lookup uses.
     */
    public static ItemListEquipSunBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemListEquipSunBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemListEquipSunBinding)bind(bindingComponent, view, R.layout.item_list_equip_sun);
    }
}
