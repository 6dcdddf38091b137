/*
 * Drives MainActivity's cluster map in Robolectric. A test grants location, stores a token and
 * opens the activity, then waits for the cluster fragment. It then feeds locations, chip checks,
 * search text or MainActivity's static query, pin and curr fields, and checks which cluster
 * markers the GmapViewC holds under each cluster id. Server answers arrive on the main looper, so
 * every check after a request goes through waitFor rather than a single idle. The activity
 * controller is kept in a field so tests can pause, resume or recreate the same activity.
 */
package com.ds.merchant;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.ds.merchant.home.HomeClusterFragment;
import com.ds.merchant.home.map.ClusterBottomSheetModal;
import com.ds.merchant.home.map.HomeClusterMapFragment;
import com.ds.merchant.location.LocationLiveData;
import com.ds.merchant.maps.GmapViewC;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClusterSearchTest extends AppTest {
    // Koramangala: KRM-1 is 60 m away, KRM-2 700 m, KRM-3 1.5 km, IND-1 4 km.
    static final double LAT = 12.9352, LNG = 77.6245;

    /**
     * Kept so tests can run pause/resume, which makes MainActivity read its static search fields
     * again, or recreate to turn the screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * setup() runs create, start and resume; the idle then runs work posted during start-up before
     * any test looks at the screen.
     */
    private MainActivity openMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    private NavController nav() {
        return Navigation.findNavController(activity, R.id.main_nav_fragment);
    }

    /**
     * The nav host's primary navigation fragment is the destination fragment on screen; tests
     * check its type to know the cluster screen is attached.
     */
    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_nav_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Permission and token are put in place before the activity opens, so the first launch already
     * finds both; the permission test below opens without the grant to take the other path.
     */
    private void clusterScreen() throws Exception {
        grantLocation();
        loggedIn();
        openMain();
        waitFor("the cluster screen", () -> current() instanceof HomeClusterFragment);
    }

    /**
     * Leaves the cluster screen for the saved merchants, at once, without running what is queued.
     */
    private void leave() {
        // executePendingTransactions switches fragments now rather than on a later looper pass, so
        // answers still queued for the cluster screen arrive after it is gone.
        nav().navigate(R.id.savedMerchantFragment);
        activity.getSupportFragmentManager().findFragmentById(R.id.main_nav_fragment)
                .getChildFragmentManager().executePendingTransactions();
    }

    private GmapViewC map() {
        return activity.findViewById(R.id.map);
    }

    /**
     * True only when every id has exactly one marker: a null list (id never drawn) or two markers
     * for one id both fail. With no ids at all it is true.
     */
    private boolean hasMarkers(int... ids) {
        for (int id : ids) {
            List<Marker> markers = map().getMarkers(id);
            if (markers == null || markers.size() != 1) return false;
        }
        return true;
    }

    private PersistentSearchView search() {
        return activity.findViewById(R.id.search);
    }

    private TextView mapError() {
        return activity.findViewById(R.id.map_error);
    }

    /**
     * Without the grant the app requests fine location; a denial shows the explanatory toast and
     * leaves the permission destination current.
     */
    @Test
    public void withoutPermissionItAsksAndARefusalIsExplained() throws Exception {
        loggedIn();
        openMain();
        waitFor("the request", () -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.merchant_acq_perm_loc_req), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.permissionFragment, nav().getCurrentDestination().getId());

        // The screen resumes as the refused request closes; it does not ask again at once.
        Object refused = shadowOf(activity).getLastRequestedPermission();
        // pause().resume() plays the activity coming back as the refused dialog closes; assertSame
        // checks that no new request object was recorded by that resume.
        controller.pause().resume();
        idle();
        assertSame(refused, shadowOf(activity).getLastRequestedPermission());
    }

    /**
     * The observer is removed at once, while the location settings check started by the first
     * observer is still pending; a later location update must then leave the value null.
     */
    @Test
    public void locationUpdatesStayOffWhenTheLastObserverLeavesDuringTheSettingsCheck() {
        grantLocation();
        LocationLiveData location = LocationLiveData.getInstance(app());
        Observer<Location> observer = l -> { };
        location.observeForever(observer);
        location.removeObserver(observer);
        moveTo(LAT, LNG);
        assertNull(location.getValue());
    }

    @Test
    public void withPermissionTheSplashMovesToTheClusterScreen() throws Exception {
        clusterScreen();
        assertEquals(R.id.homeClusterFragment, nav().getCurrentDestination().getId());
    }

    @Test
    public void theDrawerOpensTheScreensAndLogsOut() throws Exception {
        clusterScreen();
        // The first ImageView inside the search view is taken as the drawer button.
        find(search(), ImageView.class, null).performClick();
        idle();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer's slide moves forward in computeScroll, which runs while the view draws, so
        // each poll draws the window onto a 1×1 bitmap until isOpen turns true.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        waitFor("the drawer", () -> {
            activity.getWindow().getDecorView().draw(canvas);
            return drawer.isOpen();
        });

        NavigationView menu = activity.findViewById(R.id.nav_drawer);
        menu.getMenu().performIdentifierAction(R.id.savedMerchantFragment, 0);
        idle();
        assertEquals(R.id.savedMerchantFragment, nav().getCurrentDestination().getId());
        menu.getMenu().performIdentifierAction(R.id.homeClusterFragment, 0);
        idle();
        assertEquals(R.id.homeClusterFragment, nav().getCurrentDestination().getId());

        // Logging out must finish this activity, start LoginActivity and remove the stored token;
        // all three are checked right after the menu action, with no idle.
        menu.getMenu().performIdentifierAction(R.id.logoutPlaceholderId, 0);
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("userToken", null));
    }

    /**
     * With the distances in the class comment: the first location finds only 101 (60 m, inside 500
     * m); chip one adds 102 (700 m) but not 103; chip two adds 103 (1.5 km) but not 201 (4 km).
     */
    @Test
    public void theFirstFixSearchesHalfAKilometreAndTheChipsWiden() throws Exception {
        clusterScreen();
        moveTo(LAT, LNG);
        waitFor("KRM-1", () -> hasMarkers(101));
        assertTrue(map().getMarkers(102).isEmpty());

        ChipGroup chips = activity.findViewById(R.id.chip_group);
        chips.check(R.id.chip_radius_one);
        waitFor("KRM-2", () -> hasMarkers(101, 102));
        assertTrue(map().getMarkers(103).isEmpty());
        chips.check(R.id.chip_radius_two);
        waitFor("KRM-3", () -> hasMarkers(101, 102, 103));
        assertTrue(map().getMarkers(201).isEmpty());

        // A later fix does not search again; the location button does.
        moveTo(12.9719, 77.6412);
        // A condition that is already true makes waitFor run the looper for one 50 ms step and
        // return, giving a wrongly started search a chance to show.
        waitFor("no new search", () -> true);
        assertTrue(map().getMarkers(201).isEmpty());
        // The location button is the fifth child (index 4) of the layout holding the search
        // EditText.
        View locationButton = ((android.view.ViewGroup) find(search(), EditText.class, null).getParent()).getChildAt(4);
        locationButton.performClick();
        waitFor("IND-1", () -> hasMarkers(201));
    }

    /**
     * After the fit button, both markers 101 and 102 must project inside the map's width and
     * height.
     */
    @Test
    public void theFitButtonFitsTheClusters() throws Exception {
        clusterScreen();
        moveTo(LAT, LNG);
        ((ChipGroup) activity.findViewById(R.id.chip_group)).check(R.id.chip_radius_one);
        waitFor("clusters", () -> hasMarkers(101, 102));
        activity.findViewById(R.id.map_fit).performClick();
        idle();
        assertOnScreen(map(), map().getMarkers(101).get(0));
        assertOnScreen(map(), map().getMarkers(102).get(0));
    }

    @Test
    public void noClustersAndServerErrorsAreShown() throws Exception {
        clusterScreen();
        // The server has no cluster for this position, so the map shows the "none" text.
        moveTo(12.9698, 77.7500);
        waitFor("none", () -> isShown(mapError()));
        assertEquals(activity.getString(R.string.merchant_acq_clusters_error_none), text(mapError()));
    }

    /**
     * A token the server never issued makes it answer 401; the map shows the failure text, a space
     * and that status code.
     */
    @Test
    public void aServerErrorShowsItsCode() throws Exception {
        grantLocation();
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("userToken", "not.issued.token").commit();
        openMain();
        waitFor("the cluster screen", () -> current() instanceof HomeClusterFragment);
        moveTo(LAT, LNG);
        waitFor("the error", () -> isShown(mapError()));
        assertEquals(activity.getString(R.string.merchant_acq_clusters_error_failed) + " 401", text(mapError()));
    }

    /**
     * Six digits offer a "Pincode: " suggestion; picking it shows 101 and 102 but not 201 and
     * hides the radius chips. The IME search action on a second pincode searches without choosing
     * a suggestion.
     */
    @Test
    public void sixDigitsAreAPincode() throws Exception {
        clusterScreen();
        type(search(), "560034");
        idle();
        TextView suggestion = find(search(), TextView.class, "Pincode: 560034");
        assertNotNull(suggestion);
        suggestion.performClick();
        waitFor("the pincode's clusters", () -> hasMarkers(101, 102));
        assertTrue(map().getMarkers(201).isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.chip_group).getVisibility());

        type(search(), "560038");
        find(search(), EditText.class, null).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the other pincode", () -> hasMarkers(201));
    }

    /**
     * "56003a" is not all digits, so no pincode suggestion appears; other text is looked up as a
     * place and offered as a suggestion.
     */
    @Test
    public void otherTextIsAPlace() throws Exception {
        clusterScreen();
        type(search(), "56003a");
        idle();
        assertNull(find(search(), TextView.class, "Pincode: 56003a"));
        find(search(), EditText.class, null).onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        type(search(), "indira");
        waitFor("the place", () -> find(search(), TextView.class, "Indiranagar, Bengaluru") != null);
        find(search(), TextView.class, "Indiranagar, Bengaluru").performClick();
        waitFor("its clusters", () -> hasMarkers(201));
    }

    /**
     * MainActivity.pin, query and curr set on another screen are read on resume: pin is cleared
     * after use, query searches a place, and "current" searches around the latest location.
     */
    @Test
    public void aSearchChosenOnTheMerchantScreenRunsOnReturn() throws Exception {
        clusterScreen();
        moveTo(LAT, LNG);
        waitFor("KRM-1", () -> hasMarkers(101));
        MainActivity.pin = "560038";
        controller.pause().resume();
        waitFor("the pincode's cluster", () -> hasMarkers(201) && map().getMarkers(101).isEmpty());
        assertNull(MainActivity.pin);

        MainActivity.query = "Koramangala, Bengaluru";
        controller.pause().resume();
        waitFor("the place's cluster", () -> hasMarkers(101) && map().getMarkers(201).isEmpty());

        moveTo(12.9719, 77.6412);
        MainActivity.curr = "current";
        controller.pause().resume();
        waitFor("the cluster here", () -> hasMarkers(201));

        // Left before the place is found, and before the map takes the search it was handed
        MainActivity.query = "Koramangala, Bengaluru";
        // Both fields are set and the screen is left at once, so the place answer and the pin
        // search come after the cluster fragment is gone.
        MainActivity.pin = "560034";
        controller.pause().resume();
        leave();
        long end = System.currentTimeMillis() + 2000;
        // Used as a two-second pump: the condition turns true only when the deadline passes, and
        // in the meantime the looper runs so late answers are handled.
        waitFor("the place's answer", () -> System.currentTimeMillis() > end);
        // The late answers must leave navigation on the saved merchants screen.
        assertEquals(R.id.savedMerchantFragment, nav().getCurrentDestination().getId());
    }

    /**
     * A place with no geocoding results shows the no-results toast rather than moving the map.
     */
    @Test
    public void aPlaceThatCannotBeFoundIsSaid() throws Exception {
        clusterScreen();
        MainActivity.query = "Atlantis";
        controller.pause().resume();
        waitFor("the toast", () -> activity.getString(R.string.merchant_acq_geocoding_no_results).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Tapping marker 101 opens its sheet with name, merchant count and pincode and sends a "shown"
     * KPI of poiType "cluster"; the merchants button starts MerchantActivity with the cluster's
     * name and position and sends "view_merchants" with poiId 101.
     */
    @Test
    public void aClusterMarkerOpensItsSheetAndItsMerchants() throws Exception {
        clusterScreen();
        moveTo(LAT, LNG);
        waitFor("KRM-1", () -> hasMarkers(101));
        tapMarker(map(), map().getMarkers(101).get(0));
        waitFor("the sheet", () -> HomeClusterMapFragment.bottomSheetModal != null && HomeClusterMapFragment.bottomSheetModal.binding != null);
        ClusterBottomSheetModal sheet = HomeClusterMapFragment.bottomSheetModal;
        assertEquals("KRM-1", text(sheet.binding.clusterName));
        assertEquals("6 merchants", text(sheet.binding.merchantCount));
        assertEquals("Pincode 560034", text(sheet.binding.pincode));
        waitFor("the KPI", () -> !kpis("shown").isEmpty());
        assertEquals("cluster", kpis("shown").get(0).get("poiType").getAsString());

        sheet.binding.viewMerchantBtn.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("KRM-1", intent.getStringExtra("clusterName"));
        // Coordinates are doubles sent through the intent, so they are compared within 1e-9.
        assertEquals(12.9350, intent.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(77.6240, intent.getDoubleExtra("lng", 0), 1e-9);
        waitFor("the second KPI", () -> !kpis("view_merchants").isEmpty());
        JsonObject kpi = kpis("view_merchants").get(0);
        assertEquals("view_merchants", kpi.get("action").getAsString());
        assertEquals(101, kpi.get("poiId").getAsInt());

        // Turned with the sheet open, the screen comes back without it, and a marker opens a new one.
        activity = controller.recreate().get();
        waitFor("KRM-1 again", () -> current() instanceof HomeClusterFragment && map() != null && hasMarkers(101));
        tapMarker(map(), map().getMarkers(101).get(0));
        waitFor("a new sheet", () -> HomeClusterMapFragment.bottomSheetModal != null && HomeClusterMapFragment.bottomSheetModal.binding != null);
    }
}
