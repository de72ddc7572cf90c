/*
 * Holds typed references to the check image and two name texts of a voice choice row, plus static
 * methods that inflate item_voice_choice or bind to an existing view of it. The overloads without
 * a component fetch the default component from DataBindingUtil and delegate, and all routes end in
 * ViewDataBinding calls with the fixed layout id.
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
 * Abstract; a subclass passes in the three views, and callers get instances only from the static
 * methods.
 */
public abstract class ItemVoiceChoiceBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final TextView txtName2;

    /**
     * Both text parameters are TextViews, so swapping txtName and txtName2 here or in a subclass
     * would compile but show each label in the other's place.
     */
    protected ItemVoiceChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivCheck, TextView txtName, TextView txtName2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCheck = ivCheck;
        this.txtName = txtName;
        this.txtName2 = txtName2;
    }

    @NonNull
    public static ItemVoiceChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component, which DataBindingUtil returns as null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemVoiceChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the new row to root at once; false with a non-null root only
        // borrows its layout parameters.
        return ViewDataBinding.<ItemVoiceChoiceBinding>inflateInternal(inflater, R.layout.item_voice_choice, root, attachToRoot, component);
    }

    @NonNull
    public static ItemVoiceChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemVoiceChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated row is returned unattached.
        return ViewDataBinding.<ItemVoiceChoiceBinding>inflateInternal(inflater, R.layout.item_voice_choice, null, false, component);
    }

    /**
     * For a view already inflated from item_voice_choice, reuses it instead of inflating a copy.
     */
    public static ItemVoiceChoiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemVoiceChoiceBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the looked-up binding, so a view bound to another layout's binding type throws
        // ClassCastException.
        return (ItemVoiceChoiceBinding)bind(component, view, R.layout.item_voice_choice);
    }
}
