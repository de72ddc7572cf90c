/*
 * Holds typed, final references to the views of a video comment list item and gives static methods
 * to inflate item_video_comments_list or bind to a view already inflated from it. The plain
 * inflate and bind overloads look up the default component from DataBindingUtil and delegate to
 * the deprecated overloads that take a component. Those overloads then call ViewDataBinding with
 * the fixed layout id. A subclass supplies the views through the protected constructor.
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
 * Abstract: an instance comes only from the static factories, which pick the concrete subclass for
 * this layout.
 */
public abstract class ItemVideoCommentsListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final ImageView ivLike;

    /**
     * Declared as a TextView even though its name starts like the image fields, so code must set
     * text on it rather than an image.
     */
    @NonNull
    public final TextView ivName;

    @NonNull
    public final ConstraintLayout linearLayout4;

    @NonNull
    public final TextView tvCertification;

    @NonNull
    public final TextView tvCommentsContent;

    @NonNull
    public final TextView tvLikeCount;

    @NonNull
    public final TextView tvReplyCount;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvdelete;

    @NonNull
    public final TextView txtAge;

    @NonNull
    public final TextView txtHobby;

    @NonNull
    public final View view1;

    /**
     * Parameters are matched to fields by position; because ten of them are TextViews, a wrong
     * order would compile and put text in the wrong place.
     */
    protected ItemVideoCommentsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivHead, ImageView ivLike, TextView ivName, ConstraintLayout linearLayout4,
        TextView tvCertification, TextView tvCommentsContent, TextView tvLikeCount, TextView tvReplyCount,
        TextView tvTime, TextView tvdelete, TextView txtAge, TextView txtHobby, View view1) {
        // The base class takes the component, root and observed-field count before the view fields
        // are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHead = ivHead;
        this.ivLike = ivLike;
        this.ivName = ivName;
        this.linearLayout4 = linearLayout4;
        this.tvCertification = tvCertification;
        this.tvCommentsContent = tvCommentsContent;
        this.tvLikeCount = tvLikeCount;
        this.tvReplyCount = tvReplyCount;
        this.tvTime = tvTime;
        this.tvdelete = tvdelete;
        this.txtAge = txtAge;
        this.txtHobby = txtHobby;
        this.view1 = view1;
    }

    /**
     * For adapters: inflate under a parent such as a RecyclerView with attachToRoot false, so the
     * parent supplies layout parameters but the row is not added yet.
     */
    @NonNull
    public static ItemVideoCommentsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemVideoCommentsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // All inflation routes meet here with R.layout.item_video_comments_list, which ties this
        // binding to that one layout.
        return ViewDataBinding.<ItemVideoCommentsListBinding>inflateInternal(inflater, R.layout.item_video_comments_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemVideoCommentsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so the row's layout parameters are unset until it is added to a
     * container.
     */
    @NonNull
    @Deprecated
    public static ItemVideoCommentsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemVideoCommentsListBinding>inflateInternal(inflater, R.layout.item_video_comments_list, null, false, component);
    }

    /**
     * Wraps an existing view from this layout in a binding instead of inflating a new one.
     */
    public static ItemVideoCommentsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemVideoCommentsListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast fails with ClassCastException if the binding returned for the view is of
        // another type.
        return (ItemVideoCommentsListBinding)bind(component, view, R.layout.item_video_comments_list);
    }
}
