/*
 * Holds the three views of the item_list_equip layout (an ImageView, a plain View and a TextView)
 * in final fields that the constructor sets once. The static inflate overloads build the view tree
 * together with its binding. The bind overloads attach a binding to a tree that already exists.
 * Each shorter overload supplies the default binding component and passes the call on to its
 * longer form.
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

public abstract class ItemListEquipBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBranLogo;
    @NonNull
    public final View line;
    @NonNull
    public final TextView txtName;

    /**
     * A subclass passes the views in this order. Swapping two arguments of the same type would
     * still compile but point a field at the wrong view.
     */
    protected ItemListEquipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBranLogo
        , View line
        , TextView txtName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBranLogo = ivBranLogo;
        this.line = line;
        this.txtName = txtName;
    }

    @NonNull
    public static ItemListEquipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListEquipBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the row root gets no layout params from a
        // parent until it is added to one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemListEquipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the new tree is added to root at once; with false, root only
        // supplies the layout params.
        return (ItemListEquipBinding)ViewDataBinding.<ItemListEquipBinding>inflateInternal(inflater, R.layout.item_list_equip, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ItemListEquipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemListEquipBinding)ViewDataBinding.<ItemListEquipBinding>inflateInternal(inflater, R.layout.item_list_equip, null, false, bindingComponent);
    }
    /**
     * The view must be the root of a tree inflated from item_list_equip, because the binding is
     * found by that layout id.
     */
    public static ItemListEquipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemListEquipBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemListEquipBinding)bind(bindingComponent, view, R.layout.item_list_equip);
    }
}
