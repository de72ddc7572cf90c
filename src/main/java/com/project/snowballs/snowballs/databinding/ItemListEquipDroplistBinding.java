/*
 * Gives callers direct references to the cover image and the two text views of an
 * item_list_equip_droplist row, so they need no lookup by id. The inflate overloads create the row
 * and its binding in one call. The bind overloads wrap a row that is already inflated. The
 * overloads without a binding component fill in DataBindingUtil's default and forward to the
 * deprecated forms, which pass the layout id to the library.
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

public abstract class ItemListEquipDroplistBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView txtDistance;
    @NonNull
    public final TextView txtName;

    /**
     * The order here is the order a subclass must use. txtDistance and txtName are both TextViews,
     * so swapping them would compile and show each text in the other's place.
     */
    protected ItemListEquipDroplistBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivCover
        , TextView txtDistance
        , TextView txtName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.txtDistance = txtDistance;
        this.txtName = txtName;
    }

    @NonNull
    public static ItemListEquipDroplistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListEquipDroplistBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root's layout params from the XML are not
        // resolved until the row joins a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemListEquipDroplistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the inflated row is added to root immediately; with false, root
        // is used only to build its layout params.
        return (ItemListEquipDroplistBinding)ViewDataBinding.<ItemListEquipDroplistBinding>inflateInternal(inflater, R.layout.item_list_equip_droplist, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ItemListEquipDroplistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemListEquipDroplistBinding)ViewDataBinding.<ItemListEquipDroplistBinding>inflateInternal(inflater, R.layout.item_list_equip_droplist, null, false, bindingComponent);
    }
    /**
     * Needs the root of a view tree inflated from item_list_equip_droplist, since the lookup is
     * keyed on that layout id.
     */
    public static ItemListEquipDroplistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemListEquipDroplistBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemListEquipDroplistBinding)bind(bindingComponent, view, R.layout.item_list_equip_droplist);
    }
}
