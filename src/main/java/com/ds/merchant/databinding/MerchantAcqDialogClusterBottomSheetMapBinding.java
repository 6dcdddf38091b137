/*
 * Declares the binding for the cluster map bottom sheet: it holds the five views that a cluster
 * summary is shown in and a bindable cluster value. A concrete subclass implements setCluster.
 * Views and binding are obtained through the static inflate and bind factories, which delegate to
 * ViewDataBinding with this layout's resource id. The overloads that take no binding component
 * pass DataBindingUtil's default component.
 */
package com.ds.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ds.merchant.data.api.cluster.ClusterResp;

/**
 * The view fields are final and filled once by the constructor from the views the subclass found
 * in the layout.
 */
public abstract class MerchantAcqDialogClusterBottomSheetMapBinding extends ViewDataBinding {
    @NonNull
    public final TextView clusterName;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView merchantCount;
    @NonNull
    public final TextView pincode;
    @NonNull
    public final Button viewMerchantBtn;
    /**
     * Read by getCluster; only subclass code writes it, through setCluster.
     */
    @Bindable
    protected ClusterResp.DataC mCluster;
    /**
     * @param bindingComponent The binding component.
     * @param root The view that the ViewDataBinding class will wrap.
     * @param _localFieldCount The local BR constants count.
     * @param clusterName The view to be bound.
     * @param divider The view to be bound.
     * @param merchantCount The view to be bound.
     * @param pincode The view to be bound.
     * @param viewMerchantBtn The view to be bound.
     */
    protected MerchantAcqDialogClusterBottomSheetMapBinding(Object bindingComponent, View root,
            int _localFieldCount, TextView clusterName, View divider,
            TextView merchantCount, TextView pincode, Button viewMerchantBtn) {
        // _localFieldCount is the number of observable fields the subclass tracks.
        super(bindingComponent, root, _localFieldCount);
        this.clusterName = clusterName;
        this.divider = divider;
        this.merchantCount = merchantCount;
        this.pincode = pincode;
        this.viewMerchantBtn = viewMerchantBtn;
    }
    /**
     * Left abstract so the subclass can record the value and schedule its own rebind.
     */
    public abstract void setCluster(@Nullable ClusterResp.DataC Cluster);
    @Nullable
    public ClusterResp.DataC getCluster() {
        return this.mCluster;
    }
    @NonNull
    public static MerchantAcqDialogClusterBottomSheetMapBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MerchantAcqDialogClusterBottomSheetMapBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MerchantAcqDialogClusterBottomSheetMapBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // inflateInternal inflates this layout, attaching it to root only when attachToRoot is
        // true.
        return ViewDataBinding.<MerchantAcqDialogClusterBottomSheetMapBinding>inflateInternal(inflater, com.ds.merchant.R.layout.merchant_acq_dialog_cluster_bottom_sheet_map, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static MerchantAcqDialogClusterBottomSheetMapBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<MerchantAcqDialogClusterBottomSheetMapBinding>inflateInternal(inflater, com.ds.merchant.R.layout.merchant_acq_dialog_cluster_bottom_sheet_map, null, false, bindingComponent);
    }
    @NonNull
    public static MerchantAcqDialogClusterBottomSheetMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MerchantAcqDialogClusterBottomSheetMapBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from this layout; binding a view from another
        // layout would produce a different binding type.
        return (MerchantAcqDialogClusterBottomSheetMapBinding)bind(bindingComponent, view, com.ds.merchant.R.layout.merchant_acq_dialog_cluster_bottom_sheet_map);
    }
}
