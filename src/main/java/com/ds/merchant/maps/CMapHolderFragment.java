/*
 * Fragment that forwards its lifecycle callbacks (create with saved state, start, resume, pause,
 * stop, save state, low memory, destroy) to a GmapViewC that a subclass supplies through
 * setMapView. The view must be set before onCreateView runs for the map to receive onCreate. After
 * onDestroyView, the reference is cleared and every forward becomes a no-op.
 */
package com.ds.merchant.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class CMapHolderFragment extends Fragment {

    /**
     * Null until setMapView is called and again after onDestroyView; each forward checks for null
     * first.
     */
    private GmapViewC gmapView;

    /**
     * Must be called before onCreateView, or the map never receives onCreate with the saved state.
     */
    protected void setMapView(GmapViewC mapView) {
        this.gmapView = mapView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view itself comes from the base class; this override only adds the onCreate forward.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        if (gmapView != null)
            gmapView.onCreate(savedInstanceState);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (gmapView != null)
            gmapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (gmapView != null)
            gmapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (gmapView != null)
            gmapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (gmapView != null)
            gmapView.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (gmapView != null)
            gmapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (gmapView != null)
            gmapView.onDestroy();
        // Cleared so that later callbacks and setMapMarkerListener do nothing until setMapView
        // provides a new view.
        gmapView = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (gmapView != null)
            gmapView.onLowMemory();
    }

    /**
     * Has no effect if no map view has been set yet.
     */
    protected void setMapMarkerListener(GmapViewC.OnMarkerSelectedListener mapMarkerListener) {
        if (gmapView != null)
            gmapView.setOnMarkerSelectedListener(mapMarkerListener);
    }

}
