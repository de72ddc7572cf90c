/*
 * Exposes the avatar image, the line view and three text views of the item_train_detail layout as
 * final fields. The static inflate methods create the layout, and bind attaches to a view that is
 * already inflated. Either way, ViewDataBinding finds the views and passes them in order to the
 * protected constructor. Methods without a component argument supply DataBindingUtil's default one
 * and forward to the deprecated variants.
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

public abstract class ItemTrainDetailBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final View line;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final TextView txtNum;

    @NonNull
    public final TextView txtTime;

    /**
     * txtName, txtNum and txtTime share a type, so passing them out of order compiles but sends
     * text to the wrong view.
     */
    protected ItemTrainDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivAvatar, View line, TextView txtName, TextView txtNum, TextView txtTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.line = line;
        this.txtName = txtName;
        this.txtNum = txtNum;
        this.txtTime = txtTime;
    }

    @NonNull
    public static ItemTrainDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTrainDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null. attachToRoot decides whether the inflated tree is added to it.
        return ViewDataBinding.<ItemTrainDetailBinding>inflateInternal(inflater, R.layout.item_train_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTrainDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTrainDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflated without a parent, so the caller must add the returned root view to a container.
        return ViewDataBinding.<ItemTrainDetailBinding>inflateInternal(inflater, R.layout.item_train_detail, null, false, component);
    }

    public static ItemTrainDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTrainDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for view, which is expected to be the root of an item_train_detail
        // layout.
        return (ItemTrainDetailBinding)bind(component, view, R.layout.item_train_detail);
    }
}
