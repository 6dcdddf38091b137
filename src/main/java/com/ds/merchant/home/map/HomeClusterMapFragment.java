/*
 * Hosts the cluster map: it follows the shared location feed, draws the view model's cluster
 * responses as markers and opens a ClusterBottomSheetModal when a marker is picked. Each response
 * reaches onMerchants 100 ms later through the handler, which then shows a loader, an error line
 * or the markers. Marker selection searches the clusters list stored by the last non-empty
 * response, so before one arrives a marker pick opens nothing.
 */
package com.ds.merchant.home.map;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.ds.merchant.R;
import com.ds.merchant.data.api.RetrofitResponse;
import com.ds.merchant.data.api.cluster.ClusterResp;
import com.ds.merchant.databinding.MerchantAcqFragmentHomeClusterMapBinding;
import com.ds.merchant.home.HomeClusterViewModel;
import com.ds.merchant.location.LocationLiveData;
import com.ds.merchant.maps.CMapHolderFragment;

import java.util.List;

public class HomeClusterMapFragment extends CMapHolderFragment {
    /**
     * Static, so the last shown sheet is shared across instances and dismissed when any marker is
     * next selected. It is let go with the fragment that showed it.
     */
    public static ClusterBottomSheetModal bottomSheetModal;
    /**
     * The no-argument Handler posts to the looper of the thread that creates the fragment;
     * onDestroyView empties its queue.
     */
    private final Handler handler = new Handler();
    private HomeClusterViewModel viewModel;
    private Location location;
    private List<ClusterResp.DataC> clusters;

    private MerchantAcqFragmentHomeClusterMapBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState
    ) {
        binding = MerchantAcqFragmentHomeClusterMapBinding.inflate(inflater, parent, false);
        setMapView(binding.map);
        super.onCreateView(inflater, parent, savedInstanceState);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LocationLiveData.getInstance(requireContext()).observe(
                getViewLifecycleOwner(),
                this::onNewLocation
        );

        // Scoped to the activity, so the view model and its latest response outlive this view, and
        // a new view's observer receives that response again.
        viewModel = new ViewModelProvider(requireActivity()).get(HomeClusterViewModel.class);
        viewModel.getCurrentMerchants().observe(
                getViewLifecycleOwner(),
                response -> handler.postDelayed(() -> onMerchants(response), 100)
        );

        setMapMarkerListener(this::onMarkerSelected);

        binding.mapFit.setOnClickListener(v -> binding.map.centerMarker(-1));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any binding use after this point throws NullPointerException, so clusters still waiting
        // are dropped; a new view gets the current ones from the view model.
        handler.removeCallbacksAndMessages(null);
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bottomSheetModal = null;
    }

    /**
     * Dismisses the previous sheet even when the id matches no cluster. The loop has no break, so
     * if two clusters share the id, one sheet is shown per match and the field keeps the last.
     */
    public void onMarkerSelected(int id) {
        if (bottomSheetModal != null) {
            bottomSheetModal.dismiss();
        }
        // clusters is only set by a response with at least one cluster, so it stays null until
        // then.
        if (clusters == null || clusters.size() == 0) return;
        for (int i = 0; i < clusters.size(); i++) {

            ClusterResp.DataC c = clusters.get(i);
            if (c.getId() == id) {
                bottomSheetModal = new ClusterBottomSheetModal(getContext(), c);
                bottomSheetModal.show(getChildFragmentManager(), ClusterBottomSheetModal.TAG);
            }
        }
    }

    private void onNewLocation(Location location) {
        this.location = location;
        binding.map.onLocation(location);
    }

    private void onMerchants(RetrofitResponse<ClusterResp> resp) {
        if (resp == null) return;

        // While loading, the markers and clusters from the last response stay in place; only the
        // loader and error line change.
        if (resp.isLoading) {
            binding.homeMapLoader.show();
            binding.mapError.setVisibility(View.GONE);
            return;
        }
        // The message is the failed-text resource, one space, then errorMessage. Without a Context
        // the loader is still hidden, but the error line is left as it was.
        if (resp.errorMessage != null) {
            binding.homeMapLoader.hide();
            Context context = getContext();
            if (context != null) {
                String error = String.format(
                        "%s %s",
                        context.getString(R.string.merchant_acq_clusters_error_failed),
                        resp.errorMessage
                );

                Log.i("cluster fail", error);
                binding.mapError.setVisibility(View.VISIBLE);
                binding.mapError.setText(error);
            }
        } else if (resp.response != null &&
                resp.response.data != null &&
                resp.response.data.size() > 0) {
            binding.mapError.setVisibility(View.GONE);
            binding.homeMapLoader.hide();
            clusters = resp.response.getData();
            if (clusters.size() == 0) {
                onNoMerchants(false);
                return;
            }
            binding.map.setClusterMarkers(clusters);
        } else {
            // A null response or null data is treated as no search and only hides the error line,
            // while an empty list shows the none message. In both cases the markers are removed.
            onNoMerchants(resp.response == null || resp.response.data == null);
        }
    }

    /**
     * Without a Context the none message cannot be read, so the error line is hidden instead; the
     * loader and all markers go in every case.
     */
    private void onNoMerchants(boolean isNoSearch) {
        if (isNoSearch) {
            binding.mapError.setVisibility(View.GONE);
        } else {
            Context context = getContext();
            if (context != null) {
                binding.mapError.setVisibility(View.VISIBLE);
                binding.mapError.setText(
                        context.getString(R.string.merchant_acq_clusters_error_none)
                );
            } else {
                binding.mapError.setVisibility(View.GONE);
            }
        }
        binding.homeMapLoader.hide();
        binding.map.removeAllMarkers();
    }
}
