/*
 * Holds a map view supplied by a subclass through setMapView and forwards each fragment lifecycle
 * callback to it after the superclass call. setMapView must run before onCreateView, because that
 * is where the view's onCreate gets the saved state; a view set later never receives it.
 * onDestroyView destroys the view and drops the reference, so later forwards and
 * setMapMarkerListener do nothing.
 */
package com.ds.merchant.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class MapHolderFragment extends Fragment {
    private GmapView gmapView;

    protected void setMapView(GmapView mapView) {
        gmapView = mapView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map view is not inserted into the returned view here; it only receives onCreate with
        // the fragment's saved state.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (gmapView != null) {
            gmapView.onCreate(savedInstanceState);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (gmapView != null) {
            // Passes the whole outState, the same Bundle that onCreateView later hands to the
            // view's onCreate.
            gmapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gmapView != null) {
            gmapView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (gmapView != null) {
            gmapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (gmapView != null) {
            gmapView.onStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (gmapView != null) {
            gmapView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (gmapView != null) {
            gmapView.onDestroy();
        }
        // Cleared so that a recreated view must be supplied again through setMapView.
        gmapView = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (gmapView != null) {
            gmapView.onLowMemory();
        }
    }

    protected void setMapMarkerListener(GmapView.OnMarkerSelectedListener mapMarkerListener) {
        if (gmapView != null) {
            gmapView.setOnMarkerSelectedListener(mapMarkerListener);
        }
    }
}
