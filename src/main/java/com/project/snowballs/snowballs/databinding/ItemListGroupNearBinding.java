/*
 * Gives typed access to the 25 views of an item_list_group_near row, each held in a final field
 * that the constructor sets once. Several come in numbered sets: ivAvatar1 to ivAvatar5 and
 * ivGender1 to ivGender5, all ImageViews. The rest are mostly TextViews, plus a LinearLayout and a
 * plain View. New rows come from the inflate overloads. Rows already inflated come through bind.
 * Every overload without a binding component supplies DataBindingUtil's default and forwards to
 * the deprecated variant that passes the layout id.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemListGroupNearBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView4;
    /**
     * Paired by number with ivGender1 to ivGender5 below, five slots in each set.
     */
    @NonNull
    public final ImageView ivAvatar1;
    @NonNull
    public final ImageView ivAvatar2;
    @NonNull
    public final ImageView ivAvatar3;
    @NonNull
    public final ImageView ivAvatar4;
    @NonNull
    public final ImageView ivAvatar5;
    @NonNull
    public final ImageView ivBack;
    /**
     * Despite the iv prefix this is a TextView, so it takes text rather than an image.
     */
    @NonNull
    public final TextView ivDetail;
    @NonNull
    public final ImageView ivGender1;
    @NonNull
    public final ImageView ivGender2;
    @NonNull
    public final ImageView ivGender3;
    @NonNull
    public final ImageView ivGender4;
    @NonNull
    public final ImageView ivGender5;
    @NonNull
    public final View line;
    /**
     * Held as a LinearLayout, so callers can show or hide it as one unit together with whatever
     * children the layout places inside it.
     */
    @NonNull
    public final LinearLayout llOther;
    @NonNull
    public final TextView txtGroupNum;
    @NonNull
    public final TextView txtGroupTag;
    @NonNull
    public final TextView txtGroupTitle;
    @NonNull
    public final TextView txtLocation;
    @NonNull
    public final TextView txtOk;
    @NonNull
    public final TextView txtOther;
    @NonNull
    public final TextView txtOtherSmall;
    @NonNull
    public final TextView txtSelf;
    @NonNull
    public final TextView txtTime;

    /**
     * A subclass must pass the views in exactly this order. The ten numbered ImageViews and the
     * nine trailing TextViews are runs of the same type, so an argument shifted by one still
     * compiles but leaves each field pointing at its neighbour's view.
     */
    protected ItemListGroupNearBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView2
        , ImageView imageView4
        , ImageView ivAvatar1
        , ImageView ivAvatar2
        , ImageView ivAvatar3
        , ImageView ivAvatar4
        , ImageView ivAvatar5
        , ImageView ivBack
        , TextView ivDetail
        , ImageView ivGender1
        , ImageView ivGender2
        , ImageView ivGender3
        , ImageView ivGender4
        , ImageView ivGender5
        , View line
        , LinearLayout llOther
        , TextView txtGroupNum
        , TextView txtGroupTag
        , TextView txtGroupTitle
        , TextView txtLocation
        , TextView txtOk
        , TextView txtOther
        , TextView txtOtherSmall
        , TextView txtSelf
        , TextView txtTime
    ) {
        // The superclass keeps the root and field count; every view field below is assigned only
        // here, once, because each is final.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView2 = imageView2;
        this.imageView4 = imageView4;
        this.ivAvatar1 = ivAvatar1;
        this.ivAvatar2 = ivAvatar2;
        this.ivAvatar3 = ivAvatar3;
        this.ivAvatar4 = ivAvatar4;
        this.ivAvatar5 = ivAvatar5;
        this.ivBack = ivBack;
        this.ivDetail = ivDetail;
        this.ivGender1 = ivGender1;
        this.ivGender2 = ivGender2;
        this.ivGender3 = ivGender3;
        this.ivGender4 = ivGender4;
        this.ivGender5 = ivGender5;
        this.line = line;
        this.llOther = llOther;
        this.txtGroupNum = txtGroupNum;
        this.txtGroupTag = txtGroupTag;
        this.txtGroupTitle = txtGroupTitle;
        this.txtLocation = txtLocation;
        this.txtOk = txtOk;
        this.txtOther = txtOther;
        this.txtOtherSmall = txtOtherSmall;
        this.txtSelf = txtSelf;
        this.txtTime = txtTime;
    }

    @NonNull
    public static ItemListGroupNearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListGroupNearBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the row's root layout params are not
        // applied until it is placed in a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemListGroupNearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the row is added to root at once; with false, root only supplies
        // the layout params.
        return (ItemListGroupNearBinding)ViewDataBinding.<ItemListGroupNearBinding>inflateInternal(inflater, R.layout.item_list_group_near, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ItemListGroupNearBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemListGroupNearBinding)ViewDataBinding.<ItemListGroupNearBinding>inflateInternal(inflater, R.layout.item_list_group_near, null, false, bindingComponent);
    }
    /**
     * Needs the root of a tree inflated from item_list_group_near, since the binding is found by
     * that layout id.
     */
    public static ItemListGroupNearBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemListGroupNearBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemListGroupNearBinding)bind(bindingComponent, view, R.layout.item_list_group_near);
    }
}
