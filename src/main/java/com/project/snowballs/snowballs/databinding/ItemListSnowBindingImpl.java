/*
 * Binds a list-item layout with a ConstraintLayout root by finding 17 child views through their
 * resource ids and passing them to the superclass in a fixed order. Construction runs mapBindings,
 * hands over the views, tags the root with this binding and marks everything dirty. The only
 * shared state is the dirty flags, guarded by this object's lock: invalidateAll sets them,
 * hasPendingBindings reads them and executeBindings clears them. No variables are stored and no
 * observable fields are watched.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.project.snowballs.snowballs.R;

public class ItemListSnowBindingImpl extends ItemListSnowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 of the bindings array belongs to the root, so the 17 ids below take slots 1 to
        // 17, and each slot number must match the index that the private constructor casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivBusiness, 1);
        sViewsWithIds.put(R.id.ivCover, 2);
        sViewsWithIds.put(R.id.ivSnowState, 3);
        sViewsWithIds.put(R.id.ivWeather, 4);
        sViewsWithIds.put(R.id.llPrice, 5);
        sViewsWithIds.put(R.id.spView, 6);
        sViewsWithIds.put(R.id.textView29, 7);
        sViewsWithIds.put(R.id.txtCommentNum, 8);
        sViewsWithIds.put(R.id.txtDes, 9);
        sViewsWithIds.put(R.id.txtName, 10);
        sViewsWithIds.put(R.id.txtPrice, 11);
        sViewsWithIds.put(R.id.txtPriceHeight, 12);
        sViewsWithIds.put(R.id.txtTime, 13);
        sViewsWithIds.put(R.id.txtTitle, 14);
        sViewsWithIds.put(R.id.txtView1, 15);
        sViewsWithIds.put(R.id.txtView2, 16);
        sViewsWithIds.put(R.id.txtWeather, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemListSnowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size, made of the root slot plus 17 id slots, and it has to grow with
        // every id added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ItemListSnowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields. Each cast follows the slot table: spView is slot
        // 6, so bindings[6] is cast to the star progress view. If the layout changes that view's
        // type, this cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.brivatec.snowball.ui.widget.StarProgressView) bindings[6]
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
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Resets the root layout's tag once the view has been kept in its own field.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the binding can be found from that view later.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 1 and asks for the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag any method here sets, so a full invalidation is just 1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value. No included
            // layouts exist whose bindings would also need checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and value, stores nothing and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was told there are zero observed fields, so no field change ever calls
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under one lock places a concurrent invalidateAll
            // either before or after this pass. Afterwards hasPendingBindings returns false until
            // the next invalidation.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
