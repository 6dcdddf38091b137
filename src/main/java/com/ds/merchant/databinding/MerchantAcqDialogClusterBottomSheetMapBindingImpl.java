/*
 * Keeps the cluster bottom sheet's three text views in step with one cluster object. setCluster
 * stores the object and sets a dirty bit. The data binding runtime later calls executeBindings,
 * which clears the bits under the lock and writes all three texts. Two more views are held by
 * reference here but never changed. There are no observed fields, so changes inside the cluster
 * object are seen only when setCluster is called again.
 */
package com.ds.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ds.merchant.BR;
import com.ds.merchant.R;

/**
 * Binds the cluster bottom sheet: the cluster's name, its merchant count and its pincode. Dirty
 * bits: 0x1 cluster, 0x2 rebind everything.
 */
public class MerchantAcqDialogClusterBottomSheetMapBindingImpl extends MerchantAcqDialogClusterBottomSheetMapBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These two take slots 4 and 5, after the root (slot 0) and the three bound text views
        // (slots 1 to 3).
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.view_merchant_btn, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MerchantAcqDialogClusterBottomSheetMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count. mapBindings fills the array from the root view's tags and from the
        // ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MerchantAcqDialogClusterBottomSheetMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which is why onFieldChange below has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[5]
            );
        // mapBindings found these views by their tags; each tag is cleared once its view is held
        // in a field.
        this.clusterName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.merchantCount.setTag(null);
        this.pincode.setTag(null);
        setRootTag(root);
        // The first pass runs with only the full-rebind bit set, so the texts are written even if
        // setCluster is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending cluster bit is dropped; bit 0x2
                // already covers it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is due, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, such as BR.merchant (9), which tells the caller this
        // layout has no such variable.
        boolean variableSet = true;
        if (BR.cluster == variableId) {
            setCluster((com.ds.merchant.data.api.cluster.ClusterResp.DataC) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCluster(@Nullable com.ds.merchant.data.api.cluster.ClusterResp.DataC Cluster) {
        // The field is written before the lock is taken; the lock guards only the dirty bits.
        this.mCluster = Cluster;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the change at once, while the views change only at the
        // next executeBindings.
        notifyPropertyChanged(BR.cluster);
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
            // The bits are read and cleared in one locked step, so a setCluster that lands during
            // this pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ds.merchant.data.api.cluster.ClusterResp.DataC cluster = mCluster;
        java.lang.String clusterName = null;
        com.ds.merchant.data.api.cluster.ClusterResp.InternalDetailsC clusterInternalDetails = null;
        java.lang.String clusterInternalDetailsMerchantCount = null;
        java.lang.String clusterInternalDetailsPincode = null;
        java.lang.String merchantCountText = null;
        java.lang.String pincodeText = null;

        // 0x3 matches either a new cluster or a full rebind. For example, after setCluster the
        // flags are 0x1; 0x1 & 0x3 = 1, so all three texts are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
                // read cluster?.name and cluster?.internalDetails
                if (cluster != null) {
                    // A null cluster, or a cluster without internal details, leaves the matching
                    // locals null instead of throwing.
                    clusterName = cluster.name;
                    clusterInternalDetails = cluster.internalDetails;
                }
                // read cluster?.internalDetails?.merchantCount and cluster?.internalDetails?.pincode
                if (clusterInternalDetails != null) {
                    clusterInternalDetailsMerchantCount = clusterInternalDetails.merchantCount;
                    clusterInternalDetailsPincode = clusterInternalDetails.pincode;
                }
                // read @string/merchant_acq_cluster_merchants(merchantCount) and @string/merchant_acq_cluster_pincode(pincode)
                merchantCountText = merchantCount.getResources().getString(R.string.merchant_acq_cluster_merchants, clusterInternalDetailsMerchantCount);
                // Like the merchant count text, this string is formatted even when its value is
                // null, so both texts are always written.
                pincodeText = pincode.getResources().getString(R.string.merchant_acq_cluster_pincode, clusterInternalDetailsPincode);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clusterName, clusterName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merchantCount, merchantCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pincode, pincodeText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cluster
        flag 1 (0x2L): null
    flag mapping end*/
}
