/*
 * Binds a sign-in repair record row under a ConstraintLayout root: two ImageViews, a plain View
 * and seventeen TextViews, five of them title and value pairs. The public constructor collects all
 * twenty mapped views with one mapBindings walk into a twenty-one-slot array. The private
 * constructor casts them in slot order. With no variables or observed fields, the methods only
 * set, test and clear the shared dirty mask under the lock on this.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.project.snowballs.snowballs.R;

public class ItemSignFixRecordBindingImpl extends ItemSignFixRecordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivAvatar, 1);
        sViewsWithIds.put(R.id.ivState, 2);
        sViewsWithIds.put(R.id.line2, 3);
        sViewsWithIds.put(R.id.txt, 4);
        sViewsWithIds.put(R.id.txtDes, 5);
        sViewsWithIds.put(R.id.txtName, 6);
        sViewsWithIds.put(R.id.txtSiteName, 7);
        sViewsWithIds.put(R.id.txtSiteTime, 8);
        sViewsWithIds.put(R.id.txtState, 9);
        sViewsWithIds.put(R.id.txtTime, 10);
        // The five title ids take consecutive slots 11 to 15.
        sViewsWithIds.put(R.id.txtTitle1, 11);
        sViewsWithIds.put(R.id.txtTitle2, 12);
        sViewsWithIds.put(R.id.txtTitle3, 13);
        sViewsWithIds.put(R.id.txtTitle4, 14);
        sViewsWithIds.put(R.id.txtTitle5, 15);
        // The matching value ids take slots 16 to 20, so txtTitleN and txtValueN sit five slots
        // apart; for example, txtTitle1 is slot 11 and txtValue1 is slot 16.
        sViewsWithIds.put(R.id.txtValue1, 16);
        sViewsWithIds.put(R.id.txtValue2, 17);
        sViewsWithIds.put(R.id.txtValue3, 18);
        sViewsWithIds.put(R.id.txtValue4, 19);
        sViewsWithIds.put(R.id.txtValue5, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSignFixRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 = one root slot + 20 ids. Raising the id count without raising this number would
        // overflow the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ItemSignFixRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (line2) is passed as a plain View. Every slot from 4 to 20 must be a TextView in
        // the layout or its cast fails.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the root's plain tag once mapping is done; the binding is then attached by
        // setRootTag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after all superclass fields and mboundView0 are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true after construction, because invalidateAll left 0x1.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The mask ends at 0 until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
