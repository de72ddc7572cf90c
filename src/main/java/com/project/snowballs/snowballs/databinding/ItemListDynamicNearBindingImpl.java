/*
 * Wires one list row layout to the view fields of ItemListDynamicNearBinding; the row has no data
 * variables. The public constructor has mapBindings walk the inflated tree into a 28-slot array,
 * with slot 0 for the root and sViewsWithIds placing each view that has an id. The private
 * constructor passes those slots to the superclass and asks for a first rebind. mDirtyFlags, read
 * and written under synchronized(this), is the only state: invalidateAll raises it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package com.project.snowballs.snowballs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.project.snowballs.snowballs.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ItemListDynamicNearBindingImpl extends ItemListDynamicNearBinding  {

    /**
     * Null because this layout includes no other layouts, so mapBindings has no nested bindings to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot, 1 to 27. The private constructor reads the slots back by
        // the same numbers, so renumbering an entry needs the matching cast changed too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297152, 1);
        sViewsWithIds.put(2131297102, 2);
        sViewsWithIds.put(2131299765, 3);
        sViewsWithIds.put(2131298244, 4);
        sViewsWithIds.put(2131299673, 5);
        sViewsWithIds.put(2131299618, 6);
        sViewsWithIds.put(2131300086, 7);
        sViewsWithIds.put(R.id.ivCiecle, 8);
        sViewsWithIds.put(2131300103, 9);
        sViewsWithIds.put(2131297456, 10);
        sViewsWithIds.put(2131299952, 11);
        sViewsWithIds.put(2131297440, 12);
        sViewsWithIds.put(2131299742, 13);
        sViewsWithIds.put(R.id.space_left, 14);
        sViewsWithIds.put(2131296611, 15);
        sViewsWithIds.put(R.id.line, 16);
        sViewsWithIds.put(2131297247, 17);
        sViewsWithIds.put(2131299738, 18);
        sViewsWithIds.put(2131297170, 19);
        sViewsWithIds.put(2131299601, 20);
        sViewsWithIds.put(2131296607, 21);
        sViewsWithIds.put(R.id.ivChat2, 22);
        sViewsWithIds.put(R.id.txtChat2, 23);
        sViewsWithIds.put(2131296609, 24);
        sViewsWithIds.put(2131298605, 25);
        sViewsWithIds.put(2131297482, 26);
        sViewsWithIds.put(2131298161, 27);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * reaches invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ItemListDynamicNearBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is one slot for the root plus the 27 ids in sViewsWithIds; any smaller count would
        // leave the higher slots out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ItemListDynamicNearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has nothing to
        // handle. Each cast must line up with the superclass parameter order: slot 21 is the first
        // argument, and slot 0, the root, is the sixteenth.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[21]
            , (ConstraintLayout) bindings[24]
            , (ConstraintLayout) bindings[15]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (ImageView) bindings[19]
            , (ImageView) bindings[22]
            , (View) bindings[8]
            , (ImageView) bindings[17]
            , (ImageView) bindings[12]
            , (ImageView) bindings[10]
            , (JCVideoPlayerStandard) bindings[26]
            , (View) bindings[16]
            , (FlexboxLayout) bindings[27]
            , (LinearLayout) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[25]
            , (View) bindings[14]
            , (TextView) bindings[7]
            , (TextView) bindings[20]
            , (TextView) bindings[23]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[18]
            , (TextView) bindings[13]
            , (TextView) bindings[3]
            , (TextView) bindings[11]
            );
        // Clears the root view's tag before setRootTag stores this binding on it, so a later bind
        // call on the root finds this object.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set, so the flags go from -1 to 1 here; requestRebind then
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and returns true, and the passed value is not kept.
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
            // Zeroing the flags under the lock turns hasPendingBindings false. With no variables,
            // no views are updated afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
