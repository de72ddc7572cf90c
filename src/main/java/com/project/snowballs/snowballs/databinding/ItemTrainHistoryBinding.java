/*
 * Wraps the seven text views of the item_train_history layout in final fields so callers can fill
 * them without id lookups. The static inflate overloads create the layout and bind attaches to an
 * existing tree. In both cases ViewDataBinding locates the views and feeds them to the protected
 * constructor. Overloads that omit the component use DataBindingUtil's default and forward to the
 * deprecated overloads that accept one.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemTrainHistoryBinding extends ViewDataBinding {

    @NonNull
    public final TextView txtAdd;

    @NonNull
    public final TextView txtCoach;

    @NonNull
    public final TextView txtDetail;

    @NonNull
    public final TextView txtMember;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final TextView txtPin;

    @NonNull
    public final TextView txtTime;

    /**
     * All seven parameters are TextViews, so only their order ties each one to its field: the
     * first goes to txtAdd and the last to txtTime.
     */
    protected ItemTrainHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView txtAdd, TextView txtCoach, TextView txtDetail, TextView txtMember, TextView txtName,
        TextView txtPin, TextView txtTime) {
        // _localFieldCount tells the base class how many observable fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.txtAdd = txtAdd;
        this.txtCoach = txtCoach;
        this.txtDetail = txtDetail;
        this.txtMember = txtMember;
        this.txtName = txtName;
        this.txtPin = txtPin;
        this.txtTime = txtTime;
    }

    @NonNull
    public static ItemTrainHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTrainHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only provides layout parameters and the caller adds the
        // view.
        return ViewDataBinding.<ItemTrainHistoryBinding>inflateInternal(inflater, R.layout.item_train_history, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTrainHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTrainHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the layout's root layout attributes have nothing to resolve
        // against.
        return ViewDataBinding.<ItemTrainHistoryBinding>inflateInternal(inflater, R.layout.item_train_history, null, false, component);
    }

    public static ItemTrainHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTrainHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of an item_train_history layout.
        return (ItemTrainHistoryBinding)bind(component, view, R.layout.item_train_history);
    }
}
