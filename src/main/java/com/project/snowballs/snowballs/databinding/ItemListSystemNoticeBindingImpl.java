/*
 * Concrete binding for item_list_system_notice: it locates the layout's views once and passes them
 * to the abstract parent. The public constructor calls mapBindings to fill a 24-slot array from
 * sViewsWithIds. The private constructor then casts each slot into the parent's parameter order.
 * One long, mDirtyFlags, guarded by synchronized blocks, records whether a rebind is pending.
 */
package com.project.snowballs.snowballs.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.R;

public class ItemListSystemNoticeBindingImpl extends ItemListSystemNoticeBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Assigns each view id a slot in the bindings array, leaving slot 0 for the root. For example,
    // R.id.txtTitle maps to 1, and bindings[1] is passed as the twenty-second view argument, which
    // is the txtTitle parameter.
    sViewsWithIds.put(R.id.txtTitle, 1);
    sViewsWithIds.put(R.id.line, 2);
    sViewsWithIds.put(R.id.iv_cover, 3);
    sViewsWithIds.put(R.id.txtName, 4);
    sViewsWithIds.put(R.id.textView1, 5);
    sViewsWithIds.put(R.id.txtOrder, 6);
    sViewsWithIds.put(R.id.textView2, 7);
    sViewsWithIds.put(R.id.txtGood, 8);
    sViewsWithIds.put(R.id.textView3, 9);
    sViewsWithIds.put(R.id.txtType, 10);
    sViewsWithIds.put(R.id.textView4, 11);
    sViewsWithIds.put(R.id.txtPrice, 12);
    sViewsWithIds.put(R.id.textView5, 13);
    sViewsWithIds.put(R.id.txtInstrun, 14);
    sViewsWithIds.put(R.id.textView6, 15);
    sViewsWithIds.put(R.id.txtTime, 16);
    sViewsWithIds.put(R.id.textView7, 17);
    sViewsWithIds.put(R.id.txtGroupState, 18);
    sViewsWithIds.put(R.id.textView8, 19);
    sViewsWithIds.put(R.id.txtOrderState, 20);
    sViewsWithIds.put(R.id.line2, 21);
    sViewsWithIds.put(R.id.txtBottom, 22);
    sViewsWithIds.put(R.id.ivEnter, 23);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemListSystemNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 24 slots are the 23 ids in sViewsWithIds plus the root at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  private ItemListSystemNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order follows the parent constructor, not the slot numbers, so ivCover takes bindings[3]
    // and ivEnter takes bindings[23]. The 0 is the local field count, because no observable fields
    // are tracked.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[23]
        , (android.view.View) bindings[2]
        , (android.view.View) bindings[21]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[10]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root view's tag before setRootTag records this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flags to 1 and requests a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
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
      // Returns true for every variable id and stores nothing.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Reads and zeroes the flags under the lock. The layout binds no variables, so there are no
    // view updates to make afterwards.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
