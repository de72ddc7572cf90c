/*
 * Concrete binding for item_ticket_order. It finds the layout's views once, hands them to the
 * abstract parent's fields and keeps a dirty-flag word that drives rebinding. The constructor
 * calls mapBindings to walk the root view and fill an array indexed by the numbers in
 * sViewsWithIds. It then casts each slot into the parent's positional parameters. The layout
 * declares no variables or observable fields, so onFieldChange and executeBindings touch no views.
 * executeBindings only clears the flags that invalidateAll set.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.project.snowballs.snowballs.R;

public class ItemTicketOrderBindingImpl extends ItemTicketOrderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the 22
     * entries use 1 to 22.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txt_order, 1);
        sViewsWithIds.put(R.id.txt_state, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.iv_img, 4);
        sViewsWithIds.put(R.id.siteName, 5);
        sViewsWithIds.put(R.id.natureName, 6);
        // Entries keyed by plain integers work like the rest: slots 7, 8, 9, 12 and 19 become
        // txtName, txtTime, ivQuanyiTip, txtPrice and line2 in the constructor.
        sViewsWithIds.put(2131300114, 7);
        sViewsWithIds.put(2131299952, 8);
        sViewsWithIds.put(2131297278, 9);
        sViewsWithIds.put(R.id.txt_good_price, 10);
        sViewsWithIds.put(R.id.txt_nums2, 11);
        sViewsWithIds.put(2131300131, 12);
        sViewsWithIds.put(R.id.txt_nums, 13);
        sViewsWithIds.put(R.id.ivSafeCover, 14);
        sViewsWithIds.put(R.id.txt_safe_name, 15);
        sViewsWithIds.put(R.id.txt_safe_time, 16);
        sViewsWithIds.put(R.id.txt_safe_good_price, 17);
        sViewsWithIds.put(R.id.txt_safe_nums2, 18);
        sViewsWithIds.put(2131298100, 19);
        sViewsWithIds.put(R.id.btn_action1, 20);
        sViewsWithIds.put(R.id.btn_action2, 21);
        sViewsWithIds.put(R.id.btn_action3, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTicketOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the 22 mapped views plus the root at index 0. sIncludes is null because the layout
        // includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ItemTicketOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not index order. For example,
        // R.id.btn_action1 maps to 20, and bindings[20] is the first view argument, so it becomes
        // btnAction1. The 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Resets the root's plain tag before setRootTag records this binding on the root view, so
        // the binding can be found from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so a first executeBindings pass gets
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the single bit 0x1, which also replaces the all-ones
                // starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. This stays true from construction until
            // executeBindings runs, because the field starts as all ones and invalidateAll leaves
            // 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases exist: with zero observable local fields, no field change is ever reported
        // here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so an invalidateAll racing with this pass
            // sets them again rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
