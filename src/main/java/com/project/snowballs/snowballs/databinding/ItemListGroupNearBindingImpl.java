/*
 * Maps a ConstraintLayout row with twenty-five mapped views onto the fields of
 * ItemListGroupNearBinding; the views are image views, text views, a LinearLayout and a plain
 * View. The public constructor asks mapBindings to walk the root and fill a 26-slot array using
 * sViewsWithIds. The private constructor casts slots 1 to 25, in order, into the parent's
 * constructor arguments and keeps slot 0 as the root. The layout binds no variables or observable
 * fields, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear
 * mDirtyFlags.
 */
package com.project.snowballs.snowballs.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.project.snowballs.snowballs.R;

public class ItemListGroupNearBindingImpl extends ItemListGroupNearBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 25 in the alphabetical order of the IDs. Each slot number must stay
        // in step with the position of its cast in the private constructor.
        sViewsWithIds.put(R.id.imageView2, 1);
        sViewsWithIds.put(R.id.imageView4, 2);
        sViewsWithIds.put(R.id.ivAvatar1, 3);
        sViewsWithIds.put(R.id.ivAvatar2, 4);
        sViewsWithIds.put(R.id.ivAvatar3, 5);
        sViewsWithIds.put(R.id.ivAvatar4, 6);
        sViewsWithIds.put(R.id.ivAvatar5, 7);
        sViewsWithIds.put(R.id.ivBack, 8);
        sViewsWithIds.put(R.id.ivDetail, 9);
        sViewsWithIds.put(R.id.ivGender1, 10);
        sViewsWithIds.put(R.id.ivGender2, 11);
        sViewsWithIds.put(R.id.ivGender3, 12);
        sViewsWithIds.put(R.id.ivGender4, 13);
        sViewsWithIds.put(R.id.ivGender5, 14);
        sViewsWithIds.put(R.id.line, 15);
        sViewsWithIds.put(R.id.llOther, 16);
        sViewsWithIds.put(R.id.txtGroupNum, 17);
        sViewsWithIds.put(R.id.txtGroupTag, 18);
        sViewsWithIds.put(R.id.txtGroupTitle, 19);
        sViewsWithIds.put(R.id.txtLocation, 20);
        sViewsWithIds.put(R.id.txtOk, 21);
        sViewsWithIds.put(R.id.txtOther, 22);
        sViewsWithIds.put(R.id.txtOtherSmall, 23);
        sViewsWithIds.put(R.id.txtSelf, 24);
        sViewsWithIds.put(R.id.txtTime, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemListGroupNearBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is root slot 0 plus the 25 IDs mapped above, so the highest index the private
        // constructor reads is 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ItemListGroupNearBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the real class of the view in that slot: for example, slot 9 is
        // read as a TextView and slot 15 as a plain View.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared, and then setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding as dirty and asks the library to schedule a rebind.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any variableId without storing the value, since this binding holds
            // no variable fields.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count in the super call is 0), so
        // no change ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
