/*
 * Holds typed references to the six views of the item_ticket_time layout and offers static
 * factories that produce them. The inflate overloads build the view tree from that layout, while
 * bind wraps a tree that already exists. In both cases ViewDataBinding finds the views and passes
 * them to the protected constructor. Overloads without a component substitute DataBindingUtil's
 * default and delegate to the deprecated ones that take it.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemTicketTimeBinding extends ViewDataBinding {

    @NonNull
    public final View bgSelect;

    @NonNull
    public final ConstraintLayout foreBg;

    @NonNull
    public final View lineLeft;

    @NonNull
    public final View lineTop;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtPrice;

    /**
     * Views are bound by position. The View parameters can be swapped silently, and so can the two
     * TextViews, so a subclass must keep this order.
     */
    protected ItemTicketTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View bgSelect, ConstraintLayout foreBg, View lineLeft, View lineTop, TextView txtDate,
        TextView txtPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgSelect = bgSelect;
        this.foreBg = foreBg;
        this.lineLeft = lineLeft;
        this.lineTop = lineTop;
        this.txtDate = txtDate;
        this.txtPrice = txtPrice;
    }

    @NonNull
    public static ItemTicketTimeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTicketTimeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new tree is added to root. With false, root only supplies
        // layout parameters.
        return ViewDataBinding.<ItemTicketTimeBinding>inflateInternal(inflater, R.layout.item_ticket_time, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTicketTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTicketTimeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflated with no parent, so the layout's root layout attributes are not resolved against
        // a container and the caller must attach the view.
        return ViewDataBinding.<ItemTicketTimeBinding>inflateInternal(inflater, R.layout.item_ticket_time, null, false, component);
    }

    public static ItemTicketTimeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTicketTimeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from item_ticket_time.
        return (ItemTicketTimeBinding)bind(component, view, R.layout.item_ticket_time);
    }
}
