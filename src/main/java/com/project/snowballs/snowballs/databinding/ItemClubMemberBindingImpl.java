/*
 * Concrete binding for item_club_member. It maps view ids to slots 1 to 17 of an eighteen-entry
 * array, lets ViewDataBinding fill the array from the inflated tree, and passes the slots to the
 * abstract parent. Unlike the parent's fields, the RelativeLayout root in slot 0 is kept privately
 * as mboundView0. No variable or observed field drives any view, so a rebind only moves
 * mDirtyFlags from set to clear, under the object's lock.
 */
package com.project.snowballs.snowballs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public class ItemClubMemberBindingImpl extends ItemClubMemberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so ids start at slot 1. Two ids given as raw numbers
        // fill slots 3 and 4, which become tvName and txtAge.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemRoot, 1);
        sViewsWithIds.put(R.id.iconImage, 2);
        sViewsWithIds.put(2131299334, 3);
        sViewsWithIds.put(2131300086, 4);
        sViewsWithIds.put(R.id.ivCiecle, 5);
        sViewsWithIds.put(R.id.iconLevel, 6);
        sViewsWithIds.put(R.id.tvMiller, 7);
        sViewsWithIds.put(R.id.tvPos, 8);
        sViewsWithIds.put(R.id.image, 9);
        sViewsWithIds.put(R.id.tvFollow, 10);
        sViewsWithIds.put(R.id.tvTimes, 11);
        sViewsWithIds.put(R.id.linHidden, 12);
        sViewsWithIds.put(R.id.imageClose, 13);
        sViewsWithIds.put(R.id.tv1, 14);
        sViewsWithIds.put(R.id.tv2, 15);
        sViewsWithIds.put(R.id.tv3, 16);
        sViewsWithIds.put(R.id.tv4, 17);
    }
    /**
     * Holds the root from slot 0. The parent class has no field for it, so it lives here.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemClubMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 equals the root slot plus the seventeen id slots mapped above. A slot whose id is not
        // found stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ItemClubMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. For example, the first parameter, iconImage,
        // takes slot 2, while itemRoot, the fifth, takes slot 1. A view of the wrong class throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[6]
            , (ImageView) bindings[9]
            , (ImageView) bindings[13]
            , (ConstraintLayout) bindings[1]
            , (View) bindings[5]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (ImageView) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings read from the root.
        this.mboundView0.setTag(null);
        // Attaches this binding to root so a later bind on that view finds it instead of mapping
        // again.
        setRootTag(root);
        // Called after every field is set, so the first scheduled rebind sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag ever set. Any nonzero value makes hasPendingBindings
                // report true.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing a value, so nothing here marks the binding dirty.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the parent is 0, so no field is observed and no change
        // is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps this consistent with
            // invalidateAll on another thread.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
