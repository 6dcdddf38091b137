/*
 * Binds one merchant entry's views to eight variables: three click listeners, a text-cleaning
 * listener, a distance listener, an isSaved flag, an isSaveLoading flag and a merchant record.
 * Each setter stores its value, ORs a bit into mDirtyFlags under the object lock and asks for a
 * rebind. executeBindings later takes and clears those bits and recomputes only the view values
 * whose masks include a set bit, while bit 0x100 forces everything. Click wrappers built once in
 * the constructor route through _internalCallbackOnClick, which reads the merchant and listener
 * fields at click time. The constructor must create those wrappers before the first full binding
 * pass so that pass can attach them.
 */
package com.ds.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ds.merchant.BR;
import com.ds.merchant.R;

/**
 * Implements the callback Listener so that each click wrapper can hand its source id back to this
 * object for dispatch.
 */
public class MerchantAcqItemMerchantBindingImpl extends MerchantAcqItemMerchantBinding implements com.ds.merchant.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout passes no included layouts to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no bound expression to their slots in the bindings
        // array. Slots 10 to 15 follow the bound views in slots 0 to 9, which makes 16 slots in
        // all, the count passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mer_save_loader, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.chip_group, 12);
        sViewsWithIds.put(R.id.chipVisited, 13);
        sViewsWithIds.put(R.id.chipOnboarded, 14);
        sViewsWithIds.put(R.id.chipRejected, 15);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Each wrapper carries a fixed source id: mCallback5 uses 3 (merSave), mCallback4 uses 2
     * (merNavigate) and mCallback3 uses 1 (merCall), matching the cases in
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;

    public MerchantAcqItemMerchantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegates to the private constructor with the view array from mapBindings, sized 16 to
        // cover every slot up to index 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private MerchantAcqItemMerchantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each view is cast from its slot in the array. The third argument 0 registers no
        // observable fields, which is consistent with onFieldChange returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.chip.ChipGroup) bindings[12]
            , (com.google.android.material.chip.Chip) bindings[14]
            , (com.google.android.material.chip.Chip) bindings[15]
            , (com.google.android.material.chip.Chip) bindings[13]
            , (android.view.View) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags on the ten bound views in slots 0 to 9 so the lookup tags used while
        // mapping do not stay on them. setRootTag then links the root view to this binding.
        this.merCall.setTag(null);
        this.merConstraint.setTag(null);
        this.merDist.setTag(null);
        this.merName.setTag(null);
        this.merNavigate.setTag(null);
        this.merRejectReason.setTag(null);
        this.merSave.setTag(null);
        this.merStatus.setTag(null);
        this.merType.setTag(null);
        this.merVisitReason.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.ds.merchant.generated.callback.OnClickListener(this, 3);
        // Created after super() has assigned the views but before invalidateAll, because the first
        // full pass reads these fields to attach them. A null wrapper at that point would leave
        // the three buttons without listeners.
        mCallback4 = new com.ds.merchant.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.ds.merchant.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings runs every branch and fills every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x100 is the full-rebind bit, and each
                // variable-based mask tested in executeBindings includes it, so individual
                // variable bits add nothing while it is set.
                mDirtyFlags = 0x100L;
        }
        // Only schedules a rebind; the views change when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value of mDirtyFlags
            // before invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones passed to notifyPropertyChanged in each setter. An unknown id
        // returns false so the caller knows the variable was not taken. A wrong value type throws
        // ClassCastException. A null value for isSaved or isSaveLoading throws NullPointerException
        // when the Boolean is unboxed.
        if (BR.onNavListener == variableId) {
            setOnNavListener((com.ds.merchant.home.MerchantAdapter.OnClickListener) variable);
        }
        else if (BR.removeSnakeListener == variableId) {
            setRemoveSnakeListener((com.ds.merchant.home.MerchantAdapter.OnRemoveSnakeCase) variable);
        }
        else if (BR.isSaved == variableId) {
            setIsSaved((java.lang.Boolean) variable);
        }
        else if (BR.onCallListener == variableId) {
            setOnCallListener((com.ds.merchant.home.MerchantAdapter.OnClickListener) variable);
        }
        else if (BR.isSaveLoading == variableId) {
            setIsSaveLoading((java.lang.Boolean) variable);
        }
        else if (BR.merchant == variableId) {
            setMerchant((com.ds.merchant.data.api.merchant.MerchantResp.Data) variable);
        }
        else if (BR.distanceListener == variableId) {
            setDistanceListener((com.ds.merchant.home.MerchantAdapter.OnDistance) variable);
        }
        else if (BR.onSaveListener == variableId) {
            setOnSaveListener((com.ds.merchant.home.MerchantAdapter.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnNavListener(@Nullable com.ds.merchant.home.MerchantAdapter.OnClickListener OnNavListener) {
        // Bit 0x1 appears in no mask tested by executeBindings, so this changes no view. The new
        // listener is picked up only when merNavigate is clicked.
        this.mOnNavListener = OnNavListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onNavListener);
        super.requestRebind();
    }
    @Override
    public void setRemoveSnakeListener(@Nullable com.ds.merchant.home.MerchantAdapter.OnRemoveSnakeCase RemoveSnakeListener) {
        // Bit 0x2 is in masks 0x162 and 0x122. A new listener therefore re-runs the type, status
        // and visit-reason texts, but not the 0x120-only work such as visibilities, name or reject
        // reason.
        this.mRemoveSnakeListener = RemoveSnakeListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.removeSnakeListener);
        super.requestRebind();
    }
    @Override
    public void setIsSaved(boolean IsSaved) {
        // Bit 0x4 falls only in mask 0x104, so changing it reloads just the merSave icon.
        this.mIsSaved = IsSaved;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isSaved);
        super.requestRebind();
    }
    @Override
    public void setOnCallListener(@Nullable com.ds.merchant.home.MerchantAdapter.OnClickListener OnCallListener) {
        // As with onNavListener, bit 0x8 is in no mask. merCall's click reads this field directly.
        this.mOnCallListener = OnCallListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.onCallListener);
        super.requestRebind();
    }
    @Override
    public void setIsSaveLoading(boolean IsSaveLoading) {
        this.mIsSaveLoading = IsSaveLoading;
    }
    @Override
    public void setMerchant(@Nullable com.ds.merchant.data.api.merchant.MerchantResp.Data Merchant) {
        // Bit 0x20 is in every variable mask except 0x104. A new merchant recomputes all texts,
        // visibilities and the distance but leaves the save icon alone.
        this.mMerchant = Merchant;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.merchant);
        super.requestRebind();
    }
    @Override
    public void setDistanceListener(@Nullable com.ds.merchant.home.MerchantAdapter.OnDistance DistanceListener) {
        // With only bit 0x40 set, the outer 0x162 block is entered, but only its 0x160 part runs.
        // That part reads merchant.geometry, so just the distance text is recomputed.
        this.mDistanceListener = DistanceListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.distanceListener);
        super.requestRebind();
    }
    @Override
    public void setOnSaveListener(@Nullable com.ds.merchant.home.MerchantAdapter.OnClickListener OnSaveListener) {
        // Bit 0x80 is in no mask; merSave's click reads this field at click time.
        this.mOnSaveListener = OnSaveListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.onSaveListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no field change to react to. Rebinding
        // comes only from the setters and invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A setter that runs while the views are being
        // updated leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String distanceListenerGetDistanceMerchantGeometry = null;
        java.lang.String typeRemoved = null;
        int merchantContactNullViewGONEViewVISIBLE = 0;
        // Each variable field is read once here, so every branch of this pass sees the same value
        // for it.
        com.ds.merchant.home.MerchantAdapter.OnRemoveSnakeCase removeSnakeListener = mRemoveSnakeListener;
        android.graphics.drawable.Drawable drawableMerSaveIsSavedAppCompatResourcesGetDrawableMerSaveContextR_drawable_icCheckMerSaveContextR_drawable_icAdd = null;
        com.ds.merchant.home.MerchantAdapter.OnClickListener onNavListener = mOnNavListener;
        com.ds.merchant.data.api.merchant.MerchantResp.InternalDetails merchantInternalDetails = null;
        boolean isSaved = mIsSaved;
        java.lang.String merchantContact = null;
        java.lang.String merchantType = null;
        com.ds.merchant.home.MerchantAdapter.OnClickListener onCallListener = mOnCallListener;
        com.ds.merchant.data.api.merchant.MerchantResp.Data merchant = mMerchant;
        java.lang.String merchantName = null;
        com.ds.merchant.home.MerchantAdapter.OnDistance distanceListener = mDistanceListener;
        com.ds.merchant.data.api.merchant.MerchantResp.Geometry geometry = null;
        com.ds.merchant.home.MerchantAdapter.OnClickListener onSaveListener = mOnSaveListener;
        java.lang.String merchantInternalDetailsVisitedStatus = null;
        java.lang.String merchantInternalDetailsInProgressStatus = null;
        java.lang.String merchantInternalDetailsRejectReason = null;
        boolean merchantInternalDetailsVisitedStatusNull = false;
        java.lang.String visitedStatusRemoved = null;
        java.lang.String statusText = null;
        java.lang.String inProgressStatusRemoved = null;
        java.lang.String rejectReasonText = null;
        int rejectedVisibility = 0;
        int inProgressVisibility = 0;

        // Resolves the icon with AppCompatResources against merSave's context: ic_check when
        // saved, ic_add otherwise.
        if ((dirtyFlags & 0x104L) != 0) {
            // read isSaved
            if((dirtyFlags & 0x104L) != 0) {
                if(isSaved) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read isSaved ? @drawable/ic_check : @drawable/ic_add
            drawableMerSaveIsSavedAppCompatResourcesGetDrawableMerSaveContextR_drawable_icCheckMerSaveContextR_drawable_icAdd = androidx.appcompat.content.res.AppCompatResources.getDrawable(merSave.getContext(), isSaved ? R.drawable.ic_check : R.drawable.ic_add);
        }
        // Outer guard for everything derived from merchant, removeSnakeListener or
        // distanceListener; the inner masks narrow the work per variable.
        if ((dirtyFlags & 0x162L) != 0) {

            if ((dirtyFlags & 0x122L) != 0) {

                // A null merchant leaves internalDetails and type null, and a null internalDetails
                // leaves both status strings null. This method never dereferences them, so a
                // sparse record still binds.
                if (merchant != null) {
                    // read merchant.internalDetails
                    merchantInternalDetails = merchant.internalDetails;
                    // read merchant.type
                    merchantType = merchant.type;
                }
                if (merchantInternalDetails != null) {
                    // read merchantInternalDetails.visited_status
                    merchantInternalDetailsVisitedStatus = merchantInternalDetails.visited_status;
                    // read merchantInternalDetails.in_progress_status
                    merchantInternalDetailsInProgressStatus = merchantInternalDetails.in_progress_status;
                }
                // The type text goes through removeSnakeListener. With no listener, typeRemoved
                // stays null and merType is given null text.
                if (removeSnakeListener != null) {
                    // read removeSnakeListener.removeSnake(merchantType)
                    typeRemoved = removeSnakeListener.removeSnake(merchantType);
                }
                // Visibility depends only on merchant, so it sits under 0x120. A visited_status of
                // "rejected" shows merRejectReason and "in_progress" shows merVisitReason. Any
                // other value, including null, hides both with GONE, because the literal's equals
                // returns false for null.
                if ((dirtyFlags & 0x120L) != 0) {
                    boolean visitedStatusRejected = "rejected".equals(merchantInternalDetailsVisitedStatus);
                    boolean visitedStatusInProgress = "in_progress".equals(merchantInternalDetailsVisitedStatus);
                    if((dirtyFlags & 0x120L) != 0) {
                        if(visitedStatusRejected) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                    if((dirtyFlags & 0x120L) != 0) {
                        if(visitedStatusInProgress) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    // read ("rejected".equals(merchantInternalDetails.visited_status)) ? (View.VISIBLE) : (View.GONE)
                    rejectedVisibility = ((visitedStatusRejected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ("in_progress".equals(merchantInternalDetails.visited_status)) ? (View.VISIBLE) : (View.GONE)
                    inProgressVisibility = ((visitedStatusInProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // read (merchantInternalDetails.visited_status) == (null)
                merchantInternalDetailsVisitedStatusNull = merchantInternalDetailsVisitedStatus == null;
                // read (": ") + (merchantInternalDetails.in_progress_status)
                java.lang.String inProgressStatusText = ": " + merchantInternalDetailsInProgressStatus;
                // Bit 0x800 marks a non-null visited_status. It is kept only in the local
                // dirtyFlags so that removeSnake is called on the status only in that case.
                if((dirtyFlags & 0x122L) != 0) {
                    if(merchantInternalDetailsVisitedStatusNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // The prefix is added before removeSnake. For an in_progress_status of "x" the
                // listener receives ": x", and for a null status Java concatenation passes ":
                // null".
                if (removeSnakeListener != null) {
                    // read removeSnakeListener.removeSnake((": ") + (merchantInternalDetails.in_progress_status))
                    inProgressStatusRemoved = removeSnakeListener.removeSnake(inProgressStatusText);
                }
                // reject_reason is read under 0x120 and prefixed the same way, giving ": null"
                // when it is absent.
                if ((dirtyFlags & 0x120L) != 0) {
                    if (merchantInternalDetails != null) {
                        // read merchantInternalDetails.reject_reason
                        merchantInternalDetailsRejectReason = merchantInternalDetails.reject_reason;
                    }
                    // read (": ") + (merchantInternalDetails.reject_reason)
                    rejectReasonText = ": " + merchantInternalDetailsRejectReason;
                }
            }
            // merCall becomes GONE when merchant.contact is null and VISIBLE otherwise. A null
            // merchant also leaves contact null, so it hides the button too.
            if ((dirtyFlags & 0x120L) != 0) {
                if (merchant != null) {
                    // read merchant.contact
                    merchantContact = merchant.contact;
                    // read merchant.name
                    merchantName = merchant.name;
                }
                // read merchant.contact == null
                boolean merchantContactNull = merchantContact == null;
                if((dirtyFlags & 0x120L) != 0) {
                    if(merchantContactNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read (merchant.contact == null) ? (View.GONE) : (View.VISIBLE)
                merchantContactNullViewGONEViewVISIBLE = ((merchantContactNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x160L) != 0) {
                // read merchant.geometry
                if (merchant != null) {
                    geometry = merchant.geometry;
                }
            }
        }
        // geometry stays null for a null merchant and is still passed to getDistance. With no
        // distanceListener, the distance text is null.
        if ((dirtyFlags & 0x160L) != 0) {
                if (distanceListener != null) {
                    // read distanceListener.getDistance(merchant.geometry)
                    distanceListenerGetDistanceMerchantGeometry = distanceListener.getDistance(geometry);
                }
        }
        // Runs only when visited_status was non-null in this pass. No setter sets 0x800 and
        // mDirtyFlags was cleared, so this bit comes solely from the branch above.
        if ((dirtyFlags & 0x800L) != 0) {
            if (removeSnakeListener != null) {
                // read removeSnakeListener.removeSnake(merchantInternalDetails.visited_status)
                visitedStatusRemoved = removeSnakeListener.removeSnake(merchantInternalDetailsVisitedStatus);
            }
        }
        // Example: a null visited_status gives "Not Visited". A status of "rejected" gives
        // whatever removeSnake returns for "rejected", or null text when no listener is set.
        if ((dirtyFlags & 0x122L) != 0) {
            // read ((merchantInternalDetails.visited_status) == (null)) ? ("Not Visited") : (removeSnakeListener.removeSnake(merchantInternalDetails.visited_status))
            statusText = ((merchantInternalDetailsVisitedStatusNull) ? ("Not Visited") : (visitedStatusRemoved));
        }
        // View writes come last, each under the same mask that computed its value, so a local left
        // at its default is never written to a view.
        if((dirtyFlags & 0x120L) != 0) {
            this.merCall.setVisibility(merchantContactNullViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merName, merchantName);
            this.merRejectReason.setVisibility(rejectedVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merRejectReason, rejectReasonText);
            this.merVisitReason.setVisibility(inProgressVisibility);
        }
        // The wrapper objects never change, so they are attached only on a full pass. Replacing a
        // click listener needs no re-attachment, because the wrapper reads the field on each
        // click.
        if ((dirtyFlags & 0x100L) != 0) {
            this.merCall.setOnClickListener(mCallback3);
            this.merNavigate.setOnClickListener(mCallback4);
            this.merSave.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merDist, distanceListenerGetDistanceMerchantGeometry);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            merSave.setIcon(drawableMerSaveIsSavedAppCompatResourcesGetDrawableMerSaveContextR_drawable_icCheckMerSaveContextR_drawable_icAdd);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merStatus, statusText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merType, typeRemoved);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merVisitReason, inProgressStatusRemoved);
        }
    }
    /**
     * Dispatches on the source id fixed in each wrapper: 1 is merCall, 2 merNavigate and 3
     * merSave. Each case reads the listener and merchant fields at click time and does nothing if
     * the listener is null. The merchant passed may itself be null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Passes the merchant set most recently, even if no binding pass has run since that
            // setter.
            case 1: {
                // localize variables for thread safety
                // onCallListener != null
                boolean onCallListenerJavaLangObjectNull = false;
                // onCallListener
                com.ds.merchant.home.MerchantAdapter.OnClickListener onCallListener = mOnCallListener;
                // merchant
                com.ds.merchant.data.api.merchant.MerchantResp.Data merchant = mMerchant;



                // onCallListener != null
                onCallListenerJavaLangObjectNull = (onCallListener) != (null);
                if (onCallListenerJavaLangObjectNull) {
                    onCallListener.onClick(merchant);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // onNavListener
                com.ds.merchant.home.MerchantAdapter.OnClickListener onNavListener = mOnNavListener;
                // merchant
                com.ds.merchant.data.api.merchant.MerchantResp.Data merchant = mMerchant;
                // onNavListener != null
                boolean onNavListenerJavaLangObjectNull = false;



                // onNavListener != null
                onNavListenerJavaLangObjectNull = (onNavListener) != (null);
                if (onNavListenerJavaLangObjectNull) {





                    onNavListener.onClick(merchant);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // onSaveListener != null
                boolean onSaveListenerJavaLangObjectNull = false;
                // merchant
                com.ds.merchant.data.api.merchant.MerchantResp.Data merchant = mMerchant;
                // onSaveListener
                com.ds.merchant.home.MerchantAdapter.OnClickListener onSaveListener = mOnSaveListener;



                // onSaveListener != null
                onSaveListenerJavaLangObjectNull = (onSaveListener) != (null);
                if (onSaveListenerJavaLangObjectNull) {
                    onSaveListener.onClick(merchant);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onNavListener
        flag 1 (0x2L): removeSnakeListener
        flag 2 (0x4L): isSaved
        flag 3 (0x8L): onCallListener
        flag 4 (0x10L): isSaveLoading
        flag 5 (0x20L): merchant
        flag 6 (0x40L): distanceListener
        flag 7 (0x80L): onSaveListener
        flag 8 (0x100L): null
        flag 9 (0x200L): isSaved ? @drawable/ic_check : @drawable/ic_add (false)
        flag 10 (0x400L): isSaved ? @drawable/ic_check : @drawable/ic_add (true)
        flag 11 (0x800L): internalDetails.visited_status == null (false)
        flag 12 (0x1000L): internalDetails.visited_status == null (true)
        flag 13 (0x2000L): merchant.contact == null (false)
        flag 14 (0x4000L): merchant.contact == null (true)
        flag 15 (0x8000L): internalDetails.visited_status is in_progress (false)
        flag 16 (0x10000L): internalDetails.visited_status is in_progress (true)
        flag 17 (0x20000L): internalDetails.visited_status is rejected (false)
        flag 18 (0x40000L): internalDetails.visited_status is rejected (true)
    flag mapping end*/
}
