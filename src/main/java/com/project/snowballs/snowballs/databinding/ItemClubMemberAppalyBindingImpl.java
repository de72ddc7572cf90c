/*
 * Concrete binding for item_club_member_appaly. It maps view ids to slots in a ten-entry array,
 * lets ViewDataBinding fill that array from the inflated tree, and hands the slots to the abstract
 * parent's constructor. No variable is stored and the local field count is 0, so setVariable,
 * onFieldChange and executeBindings make no view updates. The only state is mDirtyFlags:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it, all under the
 * object's lock.
 */
package com.project.snowballs.snowballs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public class ItemClubMemberAppalyBindingImpl extends ItemClubMemberAppalyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconImage, 1);
        sViewsWithIds.put(2131299334, 2);
        sViewsWithIds.put(2131300086, 3);
        sViewsWithIds.put(R.id.ivCiecle, 4);
        sViewsWithIds.put(R.id.iconLevel, 5);
        sViewsWithIds.put(R.id.tvMiller, 6);
        sViewsWithIds.put(R.id.tvPos, 7);
        sViewsWithIds.put(R.id.tvAgree, 8);
        sViewsWithIds.put(R.id.tvDelete, 9);
    }

    public ItemClubMemberAppalyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns 10 views indexed by the slot numbers above. A
        // slot stays null if its id is not found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemClubMemberAppalyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its parameter type. For example, slot 0 (the root) becomes
        // itemRoot, slot 2 tvName and slot 3 txtAge. A view of the wrong class throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            );
        // Clears the layout tag that mapBindings read from the root view.
        this.itemRoot.setTag(null);
        // Stores this binding on root, so a later bind on the same view returns this instance
        // instead of mapping again.
        setRootTag(root);
        // Runs last, once every field is assigned, so the scheduled rebind sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now.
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
        // Returns true for any id and stores nothing, so no call here changes mDirtyFlags.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no field is observed, so this reports no change and
        // triggers no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the same lock as invalidateAll, so hasPendingBindings
        // returns false once this has run.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
