/*
 * Holds typed references to the views of the layout_list_dyanmic_staggered item, including an
 * embedded JCVideoPlayerStandard from the jiecao player library. It also gives static methods that
 * inflate that layout or bind to a view already made from it. Overloads without a component look
 * up DataBindingUtil's default component and delegate. All routes end in ViewDataBinding calls
 * with the fixed layout id. A subclass supplies the views through the protected constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Abstract; callers obtain instances only through the static factories, which build the subclass
 * for this layout.
 */
public abstract class LayoutListDyanmicStaggeredBinding extends ViewDataBinding {

    /**
     * The item's content container, typed as a ConstraintLayout despite its name, so code that
     * needs its layout parameters must use ConstraintLayout types.
     */
    @NonNull
    public final ConstraintLayout flContent;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final ImageView ivLike;

    /**
     * The video player view placed in the item, exposed so an adapter can set it up per row; the
     * image fields sit alongside it in the same item.
     */
    @NonNull
    public final JCVideoPlayerStandard jcVideo;

    /**
     * LinearLayout groups that callers can reach as units, for example to set one click listener
     * on the like area instead of on ivLike and txtLike separately.
     */
    @NonNull
    public final LinearLayout llAt;

    @NonNull
    public final LinearLayout llLike;

    @NonNull
    public final TextView txtContent;

    @NonNull
    public final TextView txtImage;

    @NonNull
    public final TextView txtLike;

    @NonNull
    public final TextView txtName;

    /**
     * Parameters are assigned by position; the three ImageViews and four TextViews could be
     * swapped without a compile error, so the subclass's order must match.
     */
    protected LayoutListDyanmicStaggeredBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout flContent, ImageView ivHead, ImageView ivImage, ImageView ivLike,
        JCVideoPlayerStandard jcVideo, LinearLayout llAt, LinearLayout llLike, TextView txtContent,
        TextView txtImage, TextView txtLike, TextView txtName) {
        // The base binding gets the component, root and observed-field count before the fields are
        // set.
        super(_bindingComponent, _root, _localFieldCount);
        this.flContent = flContent;
        this.ivHead = ivHead;
        this.ivImage = ivImage;
        this.ivLike = ivLike;
        this.jcVideo = jcVideo;
        this.llAt = llAt;
        this.llLike = llLike;
        this.txtContent = txtContent;
        this.txtImage = txtImage;
        this.txtLike = txtLike;
        this.txtName = txtName;
    }

    @NonNull
    public static LayoutListDyanmicStaggeredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component, which is null unless one was set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutListDyanmicStaggeredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // All inflation with a parent ends here; attachToRoot true adds the item to root at once,
        // false only uses root for layout parameters.
        return ViewDataBinding.<LayoutListDyanmicStaggeredBinding>inflateInternal(inflater, R.layout.layout_list_dyanmic_staggered, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutListDyanmicStaggeredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutListDyanmicStaggeredBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the returned item is detached and has no parent layout
        // parameters yet.
        return ViewDataBinding.<LayoutListDyanmicStaggeredBinding>inflateInternal(inflater, R.layout.layout_list_dyanmic_staggered, null, false, component);
    }

    /**
     * Reuses an existing view from this layout instead of inflating a new one.
     */
    public static LayoutListDyanmicStaggeredBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutListDyanmicStaggeredBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding found or created for the view; a binding of another type throws
        // ClassCastException.
        return (LayoutListDyanmicStaggeredBinding)bind(component, view, R.layout.layout_list_dyanmic_staggered);
    }
}
