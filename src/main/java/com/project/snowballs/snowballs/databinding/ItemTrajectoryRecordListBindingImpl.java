/*
 * Concrete binding for the trajectory record list item. It finds the layout's views once and hands
 * them, by slot, to the abstract parent's constructor. Static setup builds a table from view
 * resource id to slot number, and mapBindings walks the root's view tree with it to fill a 28-slot
 * array. A single dirty-flag word, guarded by the instance lock, records whether a rebind is
 * pending. invalidateAll sets the word and requests a rebind, and executeBindings later takes the
 * word and clears it.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.project.snowballs.snowballs.R;

public class ItemTrajectoryRecordListBindingImpl extends ItemTrajectoryRecordListBinding  {

    /**
     * No included sub-layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view's resource id to its index in the bindings array; slot 0 is the root, which is
     * not listed here and so stays at index 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 27 are filled in this order, so each id's number is the array index the
        // constructor later casts from; for example R.id.line goes to 27 and becomes bindings[27],
        // the line field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297448, 1);
        sViewsWithIds.put(2131299914, 2);
        sViewsWithIds.put(2131297094, 3);
        sViewsWithIds.put(2131299633, 4);
        sViewsWithIds.put(2131299952, 5);
        sViewsWithIds.put(2131299654, 6);
        sViewsWithIds.put(2131298924, 7);
        sViewsWithIds.put(2131298873, 8);
        sViewsWithIds.put(2131299652, 9);
        sViewsWithIds.put(R.id.textView11, 10);
        sViewsWithIds.put(R.id.textView12, 11);
        sViewsWithIds.put(2131299655, 12);
        sViewsWithIds.put(R.id.textView13, 13);
        sViewsWithIds.put(R.id.textView14, 14);
        sViewsWithIds.put(2131299698, 15);
        sViewsWithIds.put(R.id.textView17, 16);
        sViewsWithIds.put(R.id.textView18, 17);
        sViewsWithIds.put(2131299785, 18);
        sViewsWithIds.put(R.id.textView19, 19);
        sViewsWithIds.put(R.id.textView20, 20);
        sViewsWithIds.put(2131299930, 21);
        sViewsWithIds.put(R.id.textView21, 22);
        sViewsWithIds.put(R.id.textView22, 23);
        sViewsWithIds.put(2131297251, 24);
        sViewsWithIds.put(2131299913, 25);
        sViewsWithIds.put(2131296477, 26);
        sViewsWithIds.put(R.id.line, 27);
    }

    /**
     * The 28 passed to mapBindings is the array size: the root at slot 0 plus the 27 ids below, so
     * any new id needs both a new slot and a bigger count.
     */
    public ItemTrajectoryRecordListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument casts a fixed slot to the parent's parameter type, in the parent's parameter
     * order; for example R.id.textView11 was given slot 10, so bindings[10] becomes the textView11
     * field.
     */
    private ItemTrajectoryRecordListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because this binding observes no fields, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag that inflation left on the root container, then setRootTag records this
        // binding on the root so the same view later maps back to this instance.
        this.recordRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right away so the first rebind pass runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with a single bit; any nonzero value means a
                // rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule a pass that will call executeBindings; the flags are set
        // first so that pass sees them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so a concurrent invalidateAll or
        // executeBindings is seen in full.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled: nothing is stored, and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class no observed change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags atomically under the lock; no view updates follow, so a pass
        // only resets the pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
