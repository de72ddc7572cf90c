/*
 * Gives typed access to the back image and title text of the item_trajectory_challenge_top layout.
 * The static inflate methods build that layout, and bind wraps a view already inflated from it.
 * ViewDataBinding finds both views and passes them to the protected constructor. Overloads without
 * a component use DataBindingUtil's default and forward to the deprecated overloads.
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

public abstract class ItemTrajectoryChallengeTopBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivTopBack;

    @NonNull
    public final TextView txtTitle;

    /**
     * ivTopBack comes before txtTitle. The types differ, so passing them in the wrong order fails
     * to compile rather than binding the wrong view.
     */
    protected ItemTrajectoryChallengeTopBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView ivTopBack, TextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTopBack = ivTopBack;
        this.txtTitle = txtTitle;
    }

    @NonNull
    public static ItemTrajectoryChallengeTopBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards the default component, so this overload and the explicit one share a path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTrajectoryChallengeTopBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the caller must add
        // the view.
        return ViewDataBinding.<ItemTrajectoryChallengeTopBinding>inflateInternal(inflater, R.layout.item_trajectory_challenge_top, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTrajectoryChallengeTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTrajectoryChallengeTopBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is passed, so the layout's root layout attributes are not resolved against a
        // container.
        return ViewDataBinding.<ItemTrajectoryChallengeTopBinding>inflateInternal(inflater, R.layout.item_trajectory_challenge_top, null, false, component);
    }

    public static ItemTrajectoryChallengeTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTrajectoryChallengeTopBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes view is the root of an item_trajectory_challenge_top layout.
        return (ItemTrajectoryChallengeTopBinding)bind(component, view, R.layout.item_trajectory_challenge_top);
    }
}
