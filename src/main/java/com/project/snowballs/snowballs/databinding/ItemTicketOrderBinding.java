/*
 * Gives typed access to the views of the item_ticket_order layout, so callers can reach them
 * without looking each one up by id. The static inflate overloads build the view tree from that
 * layout. The bind overloads wrap a view that was already inflated from it. Both paths go through
 * ViewDataBinding, which finds each view and hands it to the protected constructor to fill the
 * final fields. Overloads without a component argument look up DataBindingUtil's default component
 * and forward it to the deprecated overloads that take one, so every route shares one code path.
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
 * Abstract: a subclass supplies the rebinding logic and passes the views it located in the
 * constructor's parameter order.
 */
public abstract class ItemTicketOrderBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnAction1;

    @NonNull
    public final TextView btnAction2;

    @NonNull
    public final TextView btnAction3;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final ImageView ivQuanyiTip;

    @NonNull
    public final ImageView ivSafeCover;

    @NonNull
    public final View line;

    @NonNull
    public final View line2;

    @NonNull
    public final TextView natureName;

    @NonNull
    public final TextView siteName;

    @NonNull
    public final TextView txtGoodPrice;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final TextView txtNums;

    @NonNull
    public final TextView txtNums2;

    @NonNull
    public final TextView txtOrder;

    @NonNull
    public final TextView txtPrice;

    @NonNull
    public final TextView txtSafeGoodPrice;

    @NonNull
    public final TextView txtSafeName;

    @NonNull
    public final TextView txtSafeNums2;

    @NonNull
    public final TextView txtSafeTime;

    @NonNull
    public final TextView txtState;

    @NonNull
    public final TextView txtTime;

    /**
     * Views are matched to fields only by position, so a subclass must pass them in exactly this
     * order. Swapping two TextViews still compiles but leaves the fields pointing at the wrong
     * views.
     */
    protected ItemTicketOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnAction1, TextView btnAction2, TextView btnAction3, ImageView ivImg,
        ImageView ivQuanyiTip, ImageView ivSafeCover, View line, View line2, TextView natureName,
        TextView siteName, TextView txtGoodPrice, TextView txtName, TextView txtNums,
        TextView txtNums2, TextView txtOrder, TextView txtPrice, TextView txtSafeGoodPrice,
        TextView txtSafeName, TextView txtSafeNums2, TextView txtSafeTime, TextView txtState,
        TextView txtTime) {
        // The base class receives the binding component, the root view and the number of
        // observable local fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAction1 = btnAction1;
        this.btnAction2 = btnAction2;
        this.btnAction3 = btnAction3;
        this.ivImg = ivImg;
        this.ivQuanyiTip = ivQuanyiTip;
        this.ivSafeCover = ivSafeCover;
        this.line = line;
        this.line2 = line2;
        this.natureName = natureName;
        this.siteName = siteName;
        this.txtGoodPrice = txtGoodPrice;
        this.txtName = txtName;
        this.txtNums = txtNums;
        this.txtNums2 = txtNums2;
        this.txtOrder = txtOrder;
        this.txtPrice = txtPrice;
        this.txtSafeGoodPrice = txtSafeGoodPrice;
        this.txtSafeName = txtSafeName;
        this.txtSafeNums2 = txtSafeNums2;
        this.txtSafeTime = txtSafeTime;
        this.txtState = txtState;
        this.txtTime = txtTime;
    }

    @NonNull
    public static ItemTicketOrderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards DataBindingUtil's default component, so callers that never set one follow the
        // same path as the explicit overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTicketOrderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_ticket_order under root. When attachToRoot is false, root only supplies
        // layout parameters and the caller must add the view itself.
        return ViewDataBinding.<ItemTicketOrderBinding>inflateInternal(inflater, R.layout.item_ticket_order, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTicketOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTicketOrderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, the layout's root layout attributes have nothing to resolve against. Use
        // the parent-taking overload when the view goes into a list or other container.
        return ViewDataBinding.<ItemTicketOrderBinding>inflateInternal(inflater, R.layout.item_ticket_order, null, false, component);
    }

    public static ItemTicketOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTicketOrderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from item_ticket_order. The layout id tells the
        // library which binding to build.
        return (ItemTicketOrderBinding)bind(component, view, R.layout.item_ticket_order);
    }
}
