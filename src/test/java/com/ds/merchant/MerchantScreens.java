/*
 * Shared base for the merchant screen tests: opens a cluster's merchants and reaches into the
 * resulting views. openCluster sets controller and activity, and every helper below reads
 * activity, so openCluster must run before any of them. inner() finds the fragment currently shown
 * inside the nested navigation hosts; list, row and map lookups go through it and so follow each
 * switch between list and map. The map helpers wait until markers exist before returning.
 */
package com.ds.merchant;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.merchant.home.map.BottomSheetModal;
import com.ds.merchant.home.map.HomeMapFragment;
import com.ds.merchant.location.LocationLiveData;
import com.ds.merchant.maps.GmapView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a cluster's merchants in MerchantActivity, as the cluster sheet does, on a screen tall
 * enough for all of its rows.
 */
@Config(qualifiers = "h1000dp")
public abstract class MerchantScreens extends AppTest {
    // KRM-1's not-visited merchants: Sri Sai Stores (1001) and Fresh Mart (1006), grocery, and
    // Udupi Grand (1002), restaurant. 1003 to 1005 are visited.
    static final double LAT = 12.9350, LNG = 77.6240;

    /**
     * Kept so that tests can recreate the activity.
     */
    protected ActivityController<MerchantActivity> controller;
    protected MerchantActivity activity;

    /**
     * The permission and login must be in place before the activity is built.
     */
    protected MerchantActivity openCluster(String name, double lat, double lng) throws Exception {
        grantLocation();
        loggedIn();
        // The agent comes from the cluster screen, where the location is already known.
        LocationLiveData.getInstance(app()).observeForever(location -> { });
        idle();
        // The device is moved to the cluster's own point, which is also passed as the lat and lng
        // extras.
        moveTo(lat, lng);
        Intent intent = new Intent(app(), MerchantActivity.class)
                .putExtra("clusterName", name).putExtra("lat", lat).putExtra("lng", lng);
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        controller = Robolectric.buildActivity(MerchantActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /**
     * Walks main_nav_fragment, then its primary navigation fragment, then home_nav_fragment, then
     * its primary navigation fragment. The result is the list or map screen on show.
     */
    protected Fragment inner() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_nav_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().findFragmentById(R.id.home_nav_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected RecyclerView list() {
        return inner().requireView().findViewById(R.id.recycler);
    }

    /**
     * Reads only the row views the RecyclerView has attached. It counts laid-out rows and not
     * adapter items, which is why the class asks for a 1000dp-tall screen.
     */
    protected List<String> rowNames() {
        List<String> names = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i).findViewById(R.id.mer_name)));
        }
        return names;
    }

    /**
     * Returns null when no attached row has that name.
     */
    protected View row(String name) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i).findViewById(R.id.mer_name)))) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Three rows are KRM-1's three not-visited merchants.
     */
    protected void listShown() {
        waitFor("the list", () -> rowNames().size() == 3);
    }

    protected GmapView map() {
        return inner().requireView().findViewById(R.id.map);
    }

    protected void switchToMap() {
        ((SwitchMaterial) activity.findViewById(R.id.switch_material)).setChecked(true);
        // getMarkers can return null before markers are added, so that is checked before the size.
        waitFor("the map", () -> inner() instanceof HomeMapFragment && map().getMarkers(1001) != null
                && map().getMarkers(1001).size() == 1);
    }

    /**
     * Waits until the sheet's view exists, so callers can call requireView on the result.
     */
    protected BottomSheetModal tapMarker(int id) {
        tapMarker(map(), map().getMarkers(id).get(0));
        waitFor("the sheet", () -> sheet() != null && sheet().getView() != null);
        return sheet();
    }

    /**
     * Looks in the inner fragment's child manager, so it returns null when no sheet is open there.
     */
    protected BottomSheetModal sheet() {
        return (BottomSheetModal) inner().getChildFragmentManager().findFragmentByTag(BottomSheetModal.TAG);
    }
}
