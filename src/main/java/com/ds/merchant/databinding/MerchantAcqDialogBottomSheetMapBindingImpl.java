/*
 * Binds a merchant record and its listeners to the views of a map bottom sheet. Each setter stores
 * a value, sets its bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears the flags, recomputes only the values whose input bits are set, and writes them to the
 * views: name, address, type, status, reject and visit reasons, call button visibility, distance
 * text and the save icon. Clicks on the call and navigate buttons come back through
 * _internalCallbackOnClick, which hands the current merchant to the matching listener. The flag
 * word is shared between the setters, invalidateAll, hasPendingBindings and executeBindings, and
 * each of them touches it only inside synchronized(this).
 */
package com.ds.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ds.merchant.BR;
import com.ds.merchant.R;

/**
 * Implements the callback OnClickListener.Listener interface so the two click callbacks built in
 * the constructor can call back into _internalCallbackOnClick on this object.
 */
public class MerchantAcqDialogBottomSheetMapBindingImpl extends MerchantAcqDialogBottomSheetMapBinding implements com.ds.merchant.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives binding-array slots 11 to 16 to six views that executeBindings never updates; they are
     * located by their id and only handed to the base constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mer_save_loader, 11);
        sViewsWithIds.put(R.id.divider, 12);
        sViewsWithIds.put(R.id.chip_group, 13);
        sViewsWithIds.put(R.id.chipVisited, 14);
        sViewsWithIds.put(R.id.chipOnboarded, 15);
        sViewsWithIds.put(R.id.chipRejected, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * mCallback1 serves merCall and mCallback2 serves merNavigate; both are built once and
     * attached only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the root view and fills a 17-slot array, slots 0 to 10 for views with
     * bindings and 11 to 16 from sViewsWithIds.
     */
    public MerchantAcqDialogBottomSheetMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private MerchantAcqDialogBottomSheetMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array entries are cast to their view types in the order the base constructor declares
        // its fields, so a wrong index here would throw ClassCastException or bind the wrong view.
        super(bindingComponent, root, 0
            , (com.google.android.material.chip.ChipGroup) bindings[13]
            , (com.google.android.material.chip.Chip) bindings[15]
            , (com.google.android.material.chip.Chip) bindings[16]
            , (com.google.android.material.chip.Chip) bindings[14]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // The tags used to locate the bound views are cleared once the views have been found.
        this.merAddress.setTag(null);
        this.merCall.setTag(null);
        this.merDist.setTag(null);
        this.merName.setTag(null);
        this.merNavigate.setTag(null);
        this.merRejectReason.setTag(null);
        this.merSave.setTag(null);
        this.merStatus.setTag(null);
        this.merType.setTag(null);
        this.merVisitReason.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.ds.merchant.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.ds.merchant.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial flag value with the single full-rebind bit and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is included in every mask executeBindings tests (0x84, 0xa0, 0xa2, 0xe0,
                // 0xe2, 0x80), so assigning it rather than OR-ing forces every view to be
                // rewritten; other pending bits are covered by it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means at least one input changed since the last executeBindings cleared
            // the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller knows the variable
        // was not taken.
        boolean variableSet = true;
        if (BR.onNavListener == variableId) {
            setOnNavListener((com.ds.merchant.home.MerchantAdapter.OnClickListener) variable);
        }
        else if (BR.removeSnakeListener == variableId) {
            setRemoveSnakeListener((com.ds.merchant.home.MerchantAdapter.OnRemoveSnakeCase) variable);
        }
        else if (BR.isSaved == variableId) {
            // The value is unboxed into a boolean parameter, so a null for isSaved or
            // isSaveLoading throws NullPointerException.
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
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnNavListener(@Nullable com.ds.merchant.home.MerchantAdapter.OnClickListener OnNavListener) {
        // Bit 0x1 appears in no mask of executeBindings; the nav listener is read only when the
        // navigate button is clicked.
        this.mOnNavListener = OnNavListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onNavListener);
        super.requestRebind();
    }
    @Override
    public void setRemoveSnakeListener(@Nullable com.ds.merchant.home.MerchantAdapter.OnRemoveSnakeCase RemoveSnakeListener) {
        // Bit 0x2 feeds the 0xa2 and 0xe2 masks, so a new listener rewrites merStatus, merType and
        // merVisitReason.
        this.mRemoveSnakeListener = RemoveSnakeListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.removeSnakeListener);
        super.requestRebind();
    }
    @Override
    public void setIsSaved(boolean IsSaved) {
        // Bit 0x4 feeds only the 0x84 mask, which swaps the save button icon.
        this.mIsSaved = IsSaved;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isSaved);
        super.requestRebind();
    }
    @Override
    public void setOnCallListener(@Nullable com.ds.merchant.home.MerchantAdapter.OnClickListener OnCallListener) {
        // Like the nav listener, this one is read only at click time, in case 1 of
        // _internalCallbackOnClick.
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
        // Bit 0x20 is in every merchant-dependent mask (0xa0, 0xa2, 0xe0), so a new merchant
        // recomputes text, visibility and distance.
        this.mMerchant = Merchant;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.merchant);
        super.requestRebind();
    }
    @Override
    public void setDistanceListener(@Nullable com.ds.merchant.home.MerchantAdapter.OnDistance DistanceListener) {
        // Bit 0x40 is only in the 0xe0 mask, which recomputes the distance text.
        this.mDistanceListener = DistanceListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.distanceListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the base constructor was given a local field count
        // of 0), so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable saveIcon = null;
        java.lang.String distanceText = null;
        // Each field is read once into a local so the whole pass works from one consistent set of
        // inputs.
        com.ds.merchant.home.MerchantAdapter.OnClickListener OnNavListener = mOnNavListener;
        com.ds.merchant.home.MerchantAdapter.OnRemoveSnakeCase removeSnakeListener = mRemoveSnakeListener;
        com.ds.merchant.data.api.merchant.MerchantResp.InternalDetails merchantInternalDetails = null;
        boolean IsSaved = mIsSaved;
        com.ds.merchant.home.MerchantAdapter.OnClickListener OnCallListener = mOnCallListener;
        java.lang.String merchantContact = null;
        java.lang.String merchantVisitedStatus = null;
        java.lang.String statusText = null;
        com.ds.merchant.data.api.merchant.MerchantResp.Data Merchant = mMerchant;
        java.lang.String merchantType = null;
        java.lang.String typeText = null;
        com.ds.merchant.home.MerchantAdapter.OnDistance DistanceListener = mDistanceListener;
        int callVisibility = 0;
        boolean visitedStatusNull = false;
        com.ds.merchant.data.api.merchant.MerchantResp.Geometry merchantGeometry = null;
        java.lang.String merchantName = null;
        int visitReasonVisibility = 0;
        java.lang.String snakeVisitedStatus = null;
        java.lang.String merchantAddress = null;
        int rejectReasonVisibility = 0;
        java.lang.String visitReasonText = null;
        java.lang.String merchantInProgressStatus = null;
        java.lang.String rejectReasonText = null;
        java.lang.String merchantRejectReason = null;

        // Example: after setIsSaved(true) the flags are 0x4, 0x4 & 0x84 is nonzero, and ic_check
        // is loaded with merSave's context; false loads ic_add.
        if ((dirtyFlags & 0x84L) != 0) {
            if ((dirtyFlags & 0x84L) != 0) {
                if(IsSaved) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            // read IsSaved ? @drawable/ic_check : @drawable/ic_add
            saveIcon = IsSaved ? androidx.appcompat.content.res.AppCompatResources.getDrawable(merSave.getContext(), R.drawable.ic_check) : androidx.appcompat.content.res.AppCompatResources.getDrawable(merSave.getContext(), R.drawable.ic_add);
        }
        // 0xe2 is the union of the merchant, distance, snake-listener and full-rebind bits, the
        // inputs that require reading the merchant.
        if ((dirtyFlags & 0xe2L) != 0) {

            // Entered on a merchant, snake-listener or full change; e.g. a snake-listener-only
            // change (0x2) re-reads the merchant but skips the 0xa0 parts below.
            if ((dirtyFlags & 0xa2L) != 0) {
                    // read Merchant?.internalDetails and Merchant?.type
                    if (Merchant != null) {
                        merchantInternalDetails = Merchant.internalDetails;
                        merchantType = Merchant.type;
                    }
                    // read Merchant?.internalDetails?.visited_status and in_progress_status
                    if (merchantInternalDetails != null) {
                        merchantVisitedStatus = merchantInternalDetails.visited_status;
                        merchantInProgressStatus = merchantInternalDetails.in_progress_status;
                    }
                    // read removeSnakeListener?.removeSnake(Merchant?.type)
                    if (removeSnakeListener != null) {
                        // With no snake listener typeText stays null, and merType is set to null
                        // text.
                        typeText = removeSnakeListener.removeSnake(merchantType);
                    }
                    if ((dirtyFlags & 0xa0L) != 0) {
                        // Calling equals on the literal gives false rather than throwing when
                        // visited_status is null.
                        boolean visitedStatusRejected = "rejected".equals(merchantVisitedStatus);
                        boolean visitedStatusInProgress = "in_progress".equals(merchantVisitedStatus);
                        if ((dirtyFlags & 0xa0L) != 0) {
                            if(visitedStatusRejected) {
                                dirtyFlags |= 0x20000L;
                            }
                            else {
                                dirtyFlags |= 0x10000L;
                            }
                        }
                        if ((dirtyFlags & 0xa0L) != 0) {
                            if(visitedStatusInProgress) {
                                dirtyFlags |= 0x8000L;
                            }
                            else {
                                dirtyFlags |= 0x4000L;
                            }
                        }
                        // read visited_status.equals("rejected") ? View.VISIBLE : View.GONE
                        rejectReasonVisibility = visitedStatusRejected ? android.view.View.VISIBLE : android.view.View.GONE;
                        // read visited_status.equals("in_progress") ? View.VISIBLE : View.GONE
                        visitReasonVisibility = visitedStatusInProgress ? android.view.View.VISIBLE : android.view.View.GONE;
                    }
                    // read Merchant?.internalDetails?.visited_status == null
                    visitedStatusNull = (merchantVisitedStatus) == (null);
                    // read ": " + Merchant?.internalDetails?.in_progress_status
                    java.lang.String inProgressStatusLabel = ": " + merchantInProgressStatus;
                    // Bit 0x400 records a non-null visited status and is what lets the removeSnake
                    // call further down run.
                    if ((dirtyFlags & 0xa2L) != 0) {
                        if(visitedStatusNull) {
                            dirtyFlags |= 0x800L;
                        }
                        else {
                            dirtyFlags |= 0x400L;
                        }
                    }
                    // The ": " prefix is added before removeSnake, so the listener receives and
                    // returns the whole label; a null in_progress_status becomes the string ":
                    // null" by Java concatenation.
                    if (removeSnakeListener != null) {
                        visitReasonText = removeSnakeListener.removeSnake(inProgressStatusLabel);
                    }
                    if ((dirtyFlags & 0xa0L) != 0) {
                        // read ": " + Merchant?.internalDetails?.reject_reason
                        if (merchantInternalDetails != null) {
                            merchantRejectReason = merchantInternalDetails.reject_reason;
                        }
                        // Unlike the visit reason, the reject reason text is not passed through
                        // removeSnake.
                        rejectReasonText = ": " + merchantRejectReason;
                    }
            }
            if ((dirtyFlags & 0xa0L) != 0) {
                    // read Merchant?.contact, Merchant?.name and Merchant?.address
                    if (Merchant != null) {
                        merchantContact = Merchant.contact;
                        merchantName = Merchant.name;
                        merchantAddress = Merchant.address;
                    }
                    // A merchant without a contact number hides the call button; a null merchant
                    // also leaves contact null and hides it.
                    boolean contactNull = (merchantContact) == (null);
                    if ((dirtyFlags & 0xa0L) != 0) {
                        if(contactNull) {
                            dirtyFlags |= 0x2000L;
                        }
                        else {
                            dirtyFlags |= 0x1000L;
                        }
                    }
                    // read Merchant?.contact == null ? View.GONE : View.VISIBLE
                    callVisibility = contactNull ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // Geometry is read under 0xe0 so that a change to the distance listener alone still
            // has the geometry to measure.
            if ((dirtyFlags & 0xe0L) != 0 && Merchant != null) {
                    // read Merchant?.geometry
                    merchantGeometry = Merchant.geometry;
            }
        }
        // read distanceListener?.getDistance(Merchant?.geometry)
        if ((dirtyFlags & 0xe0L) != 0 && DistanceListener != null) {
            // distanceText stays null when no distance listener is set, and merDist is then given
            // null text.
            distanceText = DistanceListener.getDistance(merchantGeometry);
        }
        // Runs only when bit 0x400 was set above, that is when visited_status is non-null, so
        // removeSnake is never asked to convert a missing status here.
        if ((dirtyFlags & 0x400L) != 0 && removeSnakeListener != null) {
            // read removeSnakeListener?.removeSnake(Merchant?.internalDetails?.visited_status)
            snakeVisitedStatus = removeSnakeListener.removeSnake(merchantVisitedStatus);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // read Merchant?.internalDetails?.visited_status == null ? "Not Visited" : removeSnakeListener?.removeSnake(Merchant?.internalDetails?.visited_status)
            statusText = visitedStatusNull ? "Not Visited" : snakeVisitedStatus;
        }

        // batch finished
        if ((dirtyFlags & 0xa0L) != 0) {
            // View writes are grouped by the same masks that guarded the computations, so each
            // view is touched only when one of its inputs changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merAddress, merchantAddress);
            this.merCall.setVisibility(callVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merName, merchantName);
            this.merRejectReason.setVisibility(rejectReasonVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merRejectReason, rejectReasonText);
            this.merVisitReason.setVisibility(visitReasonVisibility);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Click listeners are attached only on a full rebind (0x80), because the callback
            // objects never change.
            this.merCall.setOnClickListener(mCallback1);
            this.merNavigate.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merDist, distanceText);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // The icon is set only when isSaved changed or on a full rebind.
            this.merSave.setIcon(saveIcon);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // Status, type and visit-reason text all depend on the snake listener as well as the
            // merchant, hence the 0xa2 mask.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merStatus, statusText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merType, typeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merVisitReason, visitReasonText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 belongs to mCallback1 on merCall and 2 to mCallback2 on merNavigate, matching
        // the ids passed when the callbacks were built.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // Merchant
                com.ds.merchant.data.api.merchant.MerchantResp.Data Merchant = mMerchant;
                // OnCallListener
                com.ds.merchant.home.MerchantAdapter.OnClickListener OnCallListener = mOnCallListener;
                // OnCallListener != null
                boolean onCallListenerNotNull = false;

                // Fields are read at click time, so the listener receives whatever merchant is set
                // at that moment, possibly null; with no listener the click does nothing.
                onCallListenerNotNull = (OnCallListener) != (null);
                if (onCallListenerNotNull) {
                    OnCallListener.onClick(Merchant);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // OnNavListener
                com.ds.merchant.home.MerchantAdapter.OnClickListener OnNavListener = mOnNavListener;
                // Merchant
                com.ds.merchant.data.api.merchant.MerchantResp.Data Merchant = mMerchant;
                // OnNavListener != null
                boolean onNavListenerNotNull = false;

                // Same pattern as case 1, but the merchant goes to the nav listener.
                onNavListenerNotNull = (OnNavListener) != (null);
                if (onNavListenerNotNull) {
                    OnNavListener.onClick(Merchant);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
