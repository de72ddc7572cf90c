/*
 * Provides typed fields for the two images and five text views of the
 * item_trajectory_challenge_list layout. The static inflate methods produce a new view tree from
 * that layout, and bind wraps a tree that already exists. Both routes end in ViewDataBinding,
 * which finds the views and passes them positionally to the protected constructor. Variants
 * without a component fetch DataBindingUtil's default component and delegate to the deprecated
 * variants.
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

public abstract class ItemTrajectoryChallengeListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView txtTag;

    /**
     * ivImg and ivTag share a type, and so do the five TextViews, so the compiler cannot catch a
     * reordering. A subclass must match this parameter order exactly.
     */
    protected ItemTrajectoryChallengeListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView ivImg, ImageView ivTag, TextView textView2,
        TextView textView3, TextView textView4, TextView textView5, TextView txtTag) {
        // The base class receives the component, the root view and the count of observable local
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.ivTag = ivTag;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.txtTag = txtTag;
    }

    @NonNull
    public static ItemTrajectoryChallengeListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so this and the explicit overload build the
        // binding the same way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTrajectoryChallengeListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the tree is added to root; otherwise root only lends layout
        // parameters.
        return ViewDataBinding.<ItemTrajectoryChallengeListBinding>inflateInternal(inflater, R.layout.item_trajectory_challenge_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTrajectoryChallengeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTrajectoryChallengeListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflated with no parent, so the caller must attach the returned root to a container.
        return ViewDataBinding.<ItemTrajectoryChallengeListBinding>inflateInternal(inflater, R.layout.item_trajectory_challenge_list, null, false, component);
    }

    public static ItemTrajectoryChallengeListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTrajectoryChallengeListBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes view was inflated from item_trajectory_challenge_list.
        return (ItemTrajectoryChallengeListBinding)bind(component, view, R.layout.item_trajectory_challenge_list);
    }
}
