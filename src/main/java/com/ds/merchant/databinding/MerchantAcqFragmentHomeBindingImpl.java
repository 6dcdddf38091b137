/*
 * Applies the merchant screen's isDisabled flag to its search bar and its switch. setIsDisabled
 * records the value and sets a dirty bit. executeBindings, run later by the data binding runtime,
 * takes and clears the bits under the lock. It then sets both views' enabled state to the negated
 * flag. The navigation host and the switch holder are only looked up, never changed.
 */
package com.ds.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ds.merchant.BR;
import com.ds.merchant.R;

/**
 * Binds the merchant screen layout. Dirty bits: 0x1 isDisabled, 0x2 rebind everything.
 */
public class MerchantAcqFragmentHomeBindingImpl extends MerchantAcqFragmentHomeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id and no expression take the slots after the bound ones.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, 1 the search bar and 2 the switch; these two follow, making five
        // slots in all.
        sViewsWithIds.put(R.id.home_nav_fragment, 3);
        sViewsWithIds.put(R.id.switch_holder, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MerchantAcqFragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MerchantAcqFragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (com.paulrybitskyi.persistentsearchview.PersistentSearchView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings found the bound views by their tags; each tag is cleared once its view is
        // held in a field.
        this.mboundView0.setTag(null);
        this.search.setTag(null);
        this.switchMaterial.setTag(null);
        setRootTag(root);
        // Queues a first pass so the views' enabled state matches the default false flag even if
        // setIsDisabled is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces rather than ORs, since a full rebind covers the isDisabled bit.
                mDirtyFlags = 0x2L;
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
        if (BR.isDisabled == variableId) {
            // The Object is unboxed to boolean, so a null value throws NullPointerException and a
            // non-Boolean value throws ClassCastException.
            setIsDisabled((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsDisabled(boolean IsDisabled) {
        // The value is stored before the bit is set; requestRebind below schedules the pass that
        // reads it.
        this.mIsDisabled = IsDisabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isDisabled);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a change made during the pass leaves a
            // new bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isDisabled = mIsDisabled;
        boolean isDisabledBooleanFalseBooleanTrue = false;

        // For example, setIsDisabled(true) leaves the flags at 0x1. Since 0x1 & 0x3 is nonzero,
        // the local becomes false and both views are disabled.
        if ((dirtyFlags & 0x3L) != 0) {
                // read !isDisabled
                isDisabledBooleanFalseBooleanTrue = !isDisabled;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            this.search.setEnabled(isDisabledBooleanFalseBooleanTrue);
            this.switchMaterial.setEnabled(isDisabledBooleanFalseBooleanTrue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isDisabled
        flag 1 (0x2L): null
    flag mapping end*/
}
