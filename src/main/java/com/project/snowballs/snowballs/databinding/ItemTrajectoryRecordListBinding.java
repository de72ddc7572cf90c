/*
 * Holds typed, final references to the views of the trajectory record list item layout, and gives
 * factory methods that either inflate that layout or attach to a view that was already inflated
 * from it. Every inflate and bind overload without a component argument adds the default component
 * from DataBindingUtil and passes the call on to its deprecated twin. The twin then goes through
 * ViewDataBinding with the fixed layout id. A concrete subclass fills the fields through the
 * protected constructor, so callers get instances only from these static methods.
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
 * Abstract so that only a subclass that knows the mapping from the layout's views to constructor
 * arguments can create an instance; callers should depend on this type rather than on the
 * subclass.
 */
public abstract class ItemTrajectoryRecordListBinding extends ViewDataBinding {

    /**
     * Final and marked non-null: assigned exactly once in the constructor and never replaced, so
     * holding a reference to this view for the life of the binding is fine.
     */
    @NonNull
    public final TextView btnAction;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView ivLocation;

    @NonNull
    public final ImageView ivRecord;

    @NonNull
    public final View line;

    /**
     * The root container of the item, kept as a public field so callers can reach the whole row as
     * well as its parts.
     */
    @NonNull
    public final ConstraintLayout recordRoot;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView14;

    @NonNull
    public final TextView textView17;

    @NonNull
    public final TextView textView18;

    @NonNull
    public final TextView textView19;

    @NonNull
    public final TextView textView20;

    @NonNull
    public final TextView textView21;

    @NonNull
    public final TextView textView22;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtDistance;

    @NonNull
    public final TextView txtDrop;

    @NonNull
    public final TextView txtDu;

    @NonNull
    public final TextView txtHeight;

    @NonNull
    public final TextView txtNums;

    @NonNull
    public final TextView txtSiteName;

    @NonNull
    public final TextView txtSiteNameTitle;

    @NonNull
    public final TextView txtSpeed;

    @NonNull
    public final TextView txtTime;

    /**
     * The argument order must match the field order the subclass passes; two swapped views of the
     * same type, such as txtDate and txtDistance, would still compile but would fill the wrong
     * text boxes.
     */
    protected ItemTrajectoryRecordListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnAction, ImageView imageView6, ImageView ivLocation, ImageView ivRecord, View line,
        ConstraintLayout recordRoot, TextView textView10, TextView textView11, TextView textView12,
        TextView textView13, TextView textView14, TextView textView17, TextView textView18, TextView textView19,
        TextView textView20, TextView textView21, TextView textView22, TextView textView9, TextView txtDate,
        TextView txtDistance, TextView txtDrop, TextView txtDu, TextView txtHeight, TextView txtNums,
        TextView txtSiteName, TextView txtSiteNameTitle, TextView txtSpeed, TextView txtTime) {
        // The base class must be set up with the component, root view and count of observed local
        // fields before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAction = btnAction;
        this.imageView6 = imageView6;
        this.ivLocation = ivLocation;
        this.ivRecord = ivRecord;
        this.line = line;
        this.recordRoot = recordRoot;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.textView9 = textView9;
        this.txtDate = txtDate;
        this.txtDistance = txtDistance;
        this.txtDrop = txtDrop;
        this.txtDu = txtDu;
        this.txtHeight = txtHeight;
        this.txtNums = txtNums;
        this.txtSiteName = txtSiteName;
        this.txtSiteNameTitle = txtSiteNameTitle;
        this.txtSpeed = txtSpeed;
        this.txtTime = txtTime;
    }

    /**
     * Convenience overload for list adapters: inflates with the default component, so callers need
     * not know about binding components.
     */
    @NonNull
    public static ItemTrajectoryRecordListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a non-null root and attachToRoot false, LayoutInflater only uses the root for layout
     * parameters; with true, the new view is added to the root.
     */
    @NonNull
    @Deprecated
    public static ItemTrajectoryRecordListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout id passed here is the only link between this type and
        // item_trajectory_record_list; the cast to this type is carried by the generic argument.
        return ViewDataBinding.<ItemTrajectoryRecordListBinding>inflateInternal(inflater, R.layout.item_trajectory_record_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTrajectoryRecordListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attaching, so the root view gets no parent layout parameters
     * until it is added somewhere.
     */
    @NonNull
    @Deprecated
    public static ItemTrajectoryRecordListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemTrajectoryRecordListBinding>inflateInternal(inflater, R.layout.item_trajectory_record_list, null, false, component);
    }

    /**
     * Use this for a view that already exists, for example one inflated elsewhere from the same
     * layout, instead of inflating again.
     */
    public static ItemTrajectoryRecordListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTrajectoryRecordListBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so a binding of another type found for the view would
        // throw ClassCastException here.
        return (ItemTrajectoryRecordListBinding)bind(component, view, R.layout.item_trajectory_record_list);
    }
}
