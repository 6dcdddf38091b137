/*
 * Shows one map cluster in a bottom sheet, sends a KPI event when the sheet's view is built, and
 * on the view-merchant button sends a second KPI event and opens MerchantActivity for that
 * cluster. Both KPI calls use the Context given to the constructor rather than the view's.
 */
package com.ds.merchant.home.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ds.merchant.Constants;
import com.ds.merchant.MerchantActivity;
import com.ds.merchant.R;
import com.ds.merchant.data.api.cluster.ClusterResp;
import com.ds.merchant.data.api.kpi.KPICall;
import com.ds.merchant.databinding.MerchantAcqDialogClusterBottomSheetMapBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ClusterBottomSheetModal extends BottomSheetDialogFragment {
    public static final String TAG = "clusterMapBottomSheet";
    public Context context;

    public final ClusterResp.DataC data;
    public MerchantAcqDialogClusterBottomSheetMapBinding binding;

    /**
     * Keeps the caller's Context and cluster in fields. The class saves neither to state, so a
     * recreated sheet has only the nulls from the no-argument constructor.
     */
    public ClusterBottomSheetModal(Context context, ClusterResp.DataC data) {
        this.data = data;
        this.context = context;

    }

    /**
     * The framework recreates a shown sheet with this constructor, after a configuration change or
     * in a restored process. It then has no cluster, so it closes without showing.
     */
    public ClusterBottomSheetModal() {
        this(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing cluster turns the fragment into a non-dialog and removes it at once, so no
        // empty sheet appears.
        if (data == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState
    ) {
        // No view means onViewCreated is skipped, so data and binding are set whenever it runs.
        if (data == null) return null;

        binding = MerchantAcqDialogClusterBottomSheetMapBinding.inflate(
                inflater,
                parent,
                false
        );

        super.onCreateView(inflater, parent, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cluster is bound first, so the button handler below can read it back from the
        // binding.
        updateData();
        // Index 1 is read as latitude and 0 as longitude.
        new KPICall(
                context,
                data.getId(),
                Constants.KPIType[0],
                Constants.KPIAction[0],
                data.getGeometry().getCoordinates().get(1),
                data.getGeometry().getCoordinates().get(0)
        ).sendKPI();
        // Each tap sends a KPI event with action index 1, where display used index 0. It then
        // starts MerchantActivity with the cluster's name under clusterName, coordinate index 1 as
        // lat and index 0 as lng.
        view.findViewById(R.id.view_merchant_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is the same object updateData bound from data.
                        ClusterResp.DataC cluster = binding.getCluster();
                        new KPICall(
                                context,
                                data.getId(),
                                Constants.KPIType[0],
                                Constants.KPIAction[1],
                                data.getGeometry().getCoordinates().get(1),
                                data.getGeometry().getCoordinates().get(0)
                        ).sendKPI();
                        startActivity(
                                new Intent(getActivity(), MerchantActivity.class)
                                        .putExtra("clusterName", cluster.getName())
                                        .putExtra("lat", cluster.getGeometry().getCoordinates().get(1))
                                        .putExtra("lng", cluster.getGeometry().getCoordinates().get(0))

                        );


                    }
                }
        );

    }

    private void updateData() {
        binding.setCluster(data);

    }
}
