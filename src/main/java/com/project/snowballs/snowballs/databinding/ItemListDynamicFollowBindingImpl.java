/*
 * Builds the follow-feed row binding from an inflated view tree. The static table maps view ids to
 * slots, mapBindings walks the tree into a 28-slot array, and the private constructor hands those
 * slots to the superclass fields. Because the layout declares no variables and no observable
 * fields, the dirty-flag bookkeeping only marks a first pass pending and clears it, and
 * executeBindings writes nothing to the views.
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

public class ItemListDynamicFollowBindingImpl extends ItemListDynamicFollowBinding  {

    /**
     * No included sub-layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 1 to 27 of the bindings array; slot 0 is absent here and is what
        // the constructor reads as the root ConstraintLayout.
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

    public ItemListDynamicFollowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots are the root at 0 plus the 27 ids in sViewsWithIds; changing the table without
        // this count would leave slots out of range or unfilled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ItemListDynamicFollowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed; the casts below follow the
        // superclass parameter order, so bindings[21] becomes clComment, bindings[0] becomes root
        // and bindings[11] becomes txtTime.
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
        // Clears the tag that mapBindings read from the root, then setRootTag records this binding
        // on the root view.
        this.root.setTag(null);
        setRootTag(root);
        // Runs last so all fields are set before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists; setting it keeps hasPendingBindings true until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock so scheduling the rebind never holds the binding's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag value, including the initial all-ones value, counts as pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags in one locked step so a concurrent invalidateAll is not lost;
        // with no expressions the copied value is not used further.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so a pending rebind is reported even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
