/*
 * Binds fourteen child views of a layout with a ConstraintLayout root, including two plain View
 * separators, located by resource id during construction. The constructor casts each slot to its
 * view type for the superclass, tags the root and flags a full rebind. The dirty flags are the one
 * piece of shared state: invalidateAll sets them, hasPendingBindings tests them and
 * executeBindings clears them, all under this object's lock. No variables or observed fields are
 * bound.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.project.snowballs.snowballs.R;

public class ItemOrderCutBindingImpl extends ItemOrderCutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids occupy slots 1 to 14, since slot 0 holds the root, and the constructor's casts
        // depend on these numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnAction1, 1);
        sViewsWithIds.put(R.id.btnAction2, 2);
        sViewsWithIds.put(R.id.btnAction3, 3);
        sViewsWithIds.put(R.id.ivImg, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.line2, 6);
        sViewsWithIds.put(R.id.txtDes, 7);
        sViewsWithIds.put(R.id.txtGoodPrice, 8);
        sViewsWithIds.put(R.id.txtName, 9);
        sViewsWithIds.put(R.id.txtNums, 10);
        sViewsWithIds.put(R.id.txtNums2, 11);
        sViewsWithIds.put(R.id.txtOrder, 12);
        sViewsWithIds.put(R.id.txtPrice, 13);
        sViewsWithIds.put(R.id.txtState, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemOrderCutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is fourteen id slots plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemOrderCutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. The casts follow the table: btnAction1 to btnAction3 at slots 1 to
        // 3 are TextView, line and line2 at slots 5 and 6 are plain View, and ivImg at slot 4 is
        // an ImageView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Resets the root layout's tag after it has been stored.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from there.
        setRootTag(root);
        // Sets the flags to 1 in place of the all-ones initializer and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, so it alone marks a full invalidation.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The read and clear happen together under the lock, leaving hasPendingBindings false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
