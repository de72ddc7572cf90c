/*
 * Holds typed references to the views of the item_zonghe row and gives static methods to inflate
 * that layout or bind to a view of it. The overloads without a component delegate with
 * DataBindingUtil's default component, and every route passes the fixed layout id to
 * ViewDataBinding. A concrete subclass resolves the views and hands them to the protected
 * constructor in parameter order.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

/**
 * Abstract so that instances come from the static factories, which build the concrete subclass for
 * this layout.
 */
public abstract class ItemZongheBinding extends ViewDataBinding {

    /**
     * clInfo and clTime are two inner containers of the row, each exposed so callers can show,
     * hide or style a group of views at once.
     */
    @NonNull
    public final ConstraintLayout clInfo;

    @NonNull
    public final ConstraintLayout clTime;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final View line;

    @NonNull
    public final TextView txtLun;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final TextView txtNum;

    @NonNull
    public final TextView txtTimeFast;

    @NonNull
    public final TextView txtTimeTotal;

    /**
     * Order matters: the subclass passes views by position, and the two ConstraintLayout
     * parameters and five TextViews could be swapped without a compile error.
     */
    protected ItemZongheBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clInfo, ConstraintLayout clTime, ImageView ivAvatar, View line, TextView txtLun,
        TextView txtName, TextView txtNum, TextView txtTimeFast, TextView txtTimeTotal) {
        // Sets up the base binding before the fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.clInfo = clInfo;
        this.clTime = clTime;
        this.ivAvatar = ivAvatar;
        this.line = line;
        this.txtLun = txtLun;
        this.txtName = txtName;
        this.txtNum = txtNum;
        this.txtTimeFast = txtTimeFast;
        this.txtTimeTotal = txtTimeTotal;
    }

    @NonNull
    public static ItemZongheBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Typical adapter entry point: inflates under the parent for layout parameters, attaching
        // only if attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemZongheBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here with R.layout.item_zonghe.
        return ViewDataBinding.<ItemZongheBinding>inflateInternal(inflater, R.layout.item_zonghe, root, attachToRoot, component);
    }

    @NonNull
    public static ItemZongheBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemZongheBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the row is returned detached and without parent layout
        // parameters.
        return ViewDataBinding.<ItemZongheBinding>inflateInternal(inflater, R.layout.item_zonghe, null, false, component);
    }

    /**
     * Builds or looks up a binding for an existing item_zonghe view instead of inflating again.
     */
    public static ItemZongheBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemZongheBinding bind(@NonNull View view, @Nullable Object component) {
        // The returned binding is cast to this type, so a mismatched binding throws
        // ClassCastException.
        return (ItemZongheBinding)bind(component, view, R.layout.item_zonghe);
    }
}
