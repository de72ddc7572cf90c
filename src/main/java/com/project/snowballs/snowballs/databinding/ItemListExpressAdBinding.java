/*
 * Wraps the item_list_express_ad row, whose one named view, the FrameLayout adContainer, is the
 * place for content added at run time. The inflate overloads create the row with its binding, and
 * the bind overloads attach a binding to a row already built. Overloads without a binding
 * component insert DataBindingUtil's default and then call the deprecated variants, which pass the
 * layout id to the library.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public abstract class ItemListExpressAdBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adContainer;

    /**
     * Only one view is handed over, so the order of parameters beyond the root and field count
     * cannot be mixed up here.
     */
    protected ItemListExpressAdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout adContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
    }

    @NonNull
    public static ItemListExpressAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListExpressAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the container's layout params from the
        // XML wait until the row is added somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemListExpressAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true makes the row a child of root at once; false keeps root only as the
        // source of layout params.
        return (ItemListExpressAdBinding)ViewDataBinding.<ItemListExpressAdBinding>inflateInternal(inflater, R.layout.item_list_express_ad, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ItemListExpressAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemListExpressAdBinding)ViewDataBinding.<ItemListExpressAdBinding>inflateInternal(inflater, R.layout.item_list_express_ad, null, false, bindingComponent);
    }
    /**
     * The view must be the root of an item_list_express_ad tree, since the binding is matched by
     * that layout id.
     */
    public static ItemListExpressAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemListExpressAdBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemListExpressAdBinding)bind(bindingComponent, view, R.layout.item_list_express_ad);
    }
}
