/*
 * Concrete binding for item_zonghe: a static table maps each view resource id to a slot, and
 * mapBindings walks the root's tree with it to fill a 10-slot array. The constructor casts those
 * slots into the parent's typed fields and keeps the root privately as mboundView0. Rebind state
 * is one flag word guarded by the instance lock: it is set by invalidateAll, checked by
 * hasPendingBindings and taken and cleared by executeBindings.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.project.snowballs.snowballs.R;

public class ItemZongheBindingImpl extends ItemZongheBinding  {

    /**
     * No included layouts, so no nested bindings are made while mapping.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource id to bindings-array index; slot 0 is the root and is not listed.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here are the indexes the constructor reads; for example R.id.line is
        // put at 9 and bindings[9] becomes the line field, and R.id.clTime at 5 becomes clTime.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131299784, 1);
        sViewsWithIds.put(R.id.clInfo, 2);
        sViewsWithIds.put(2131297152, 3);
        sViewsWithIds.put(2131299765, 4);
        sViewsWithIds.put(R.id.clTime, 5);
        sViewsWithIds.put(R.id.txtTimeFast, 6);
        sViewsWithIds.put(R.id.txtLun, 7);
        sViewsWithIds.put(R.id.txtTimeTotal, 8);
        sViewsWithIds.put(R.id.line, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The 10 is the array length: the root at slot 0 plus the nine ids in the table, so adding an
     * id means raising this count too.
     */
    public ItemZongheBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Passes each slot, cast to its parameter type, in the parent's parameter order; for example
     * slot 1 is passed as txtNum and slot 4 as txtName.
     */
    private ItemZongheBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // Slot 0 is always the root that mapBindings started from.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag inflation left on the root, then setRootTag stores this binding on the
        // root so the same view maps back to this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes a rebind pending as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending; this one bit is the only flag used.
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass that will call executeBindings, after the flag is set so that pass sees
        // it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locks the same monitor as the writers so the check sees a complete update.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever requests a rebind through here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags in one locked step; no view updates follow, so the pass only
        // clears the pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
