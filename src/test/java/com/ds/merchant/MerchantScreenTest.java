/*
 * Drives the merchant screen of one cluster end to end: its list and map, legend filters, row and
 * sheet actions, and the search bar that leads back to the cluster screen. Each test starts with
 * openCluster from MerchantScreens, which opens MerchantActivity near a cluster's point. The test
 * then reaches the list or map fragment through inner() and waits on conditions with waitFor
 * before asserting. Most tests use KRM-1 at LAT/LNG, whose three not-visited merchants make
 * listShown's count of three rows the signal that loading finished.
 */
package com.ds.merchant;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.merchant.home.list.HomeListFragment;
import com.ds.merchant.home.map.HomeMapFragment;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.JsonObject;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MerchantScreenTest extends MerchantScreens {
    /**
     * The search bar sits on the activity and not in the inner fragment, so it stays the same view
     * when the list and map switch.
     */
    private PersistentSearchView search() {
        return activity.findViewById(R.id.search);
    }

    /**
     * openCluster must run first in every test, since it sets both activity and controller.
     */
    @Test
    public void theClustersMerchantsLoadAndTheSwitchMovesBetweenListAndMap() throws Exception {
        // Opening a cluster shows the list first, as the next assertion checks.
        openCluster("KRM-1", LAT, LNG);
        assertTrue(inner() instanceof HomeListFragment);
        listShown();
        // Unchecking the switch must bring the list back with all three rows reloaded.
        switchToMap();
        ((SwitchMaterial) activity.findViewById(R.id.switch_material)).setChecked(false);
        waitFor("the list again", () -> inner() instanceof HomeListFragment && rowNames().size() == 3);

        // Switched back within the map's 100 ms wait for the merchants it was handed
        FragmentManager screens = inner().getParentFragmentManager();
        ((SwitchMaterial) activity.findViewById(R.id.switch_material)).setChecked(true);
        // Running the pending transactions right away replaces the map before its delayed work can
        // run. The 200 ms idle below lets that 100 ms wait expire while the list is showing, and
        // the list must still be the inner screen afterwards.
        screens.executePendingTransactions();
        ((SwitchMaterial) activity.findViewById(R.id.switch_material)).setChecked(false);
        screens.executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(inner() instanceof HomeListFragment);
    }

    @Test
    public void merchantsAreSoughtWithinHalfAKilometreOfTheClustersPoint() throws Exception {
        // KRM-2's merchants lie about a kilometre south of this point.
        openCluster("KRM-2", 12.9390, 77.6210);
        // The test expects the empty-result message rather than a failure, so the search around
        // this point finds none of KRM-2's merchants.
        TextView error = activity.findViewById(R.id.list_error);
        waitFor("none", () -> isShown(error) && text(error).equals(activity.getString(R.string.merchant_acq_merchants_error_none)));
    }

    @Test
    public void theListShowsNotVisitedMerchantsWithTheirDistance() throws Exception {
        openCluster("KRM-1", LAT, LNG);
        listShown();
        assertTrue(rowNames().containsAll(List.of("Sri Sai Stores", "Udupi Grand", "Fresh Mart")));
        // Worked distance: 0.0005 degrees of latitude is about 55.6 m, and 0.001 degrees of
        // longitude at 12.935 degrees is about 108.5 m. Their hypotenuse, about 121.9 m, rounds to
        // 0.12 KM.
        View row = row("Sri Sai Stores");
        assertEquals("Grocery", text(row.findViewById(R.id.mer_type)));
        assertEquals("Not Visited", text(row.findViewById(R.id.mer_status)));
        // 0.0005 degrees of latitude and 0.001 of longitude from the fix
        assertEquals("0.12 KM", text(row.findViewById(R.id.mer_dist)));
    }

    @Test
    public void theLegendFiltersTheRowsByType() throws Exception {
        openCluster("KRM-1", LAT, LNG);
        listShown();
        RecyclerView legend = inner().requireView().findViewById(R.id.map_legend_recycler);
        // The two legend entries are KRM-1's two types, Grocery and Restaurant. Clicking the
        // text's parent clicks the whole legend item.
        assertEquals(2, legend.getAdapter().getItemCount());
        ((View) find(legend, TextView.class, "Grocery").getParent()).performClick();
        // Hiding Grocery removes Sri Sai Stores and Fresh Mart, leaving only the restaurant.
        waitFor("groceries hidden", () -> rowNames().equals(List.of("Udupi Grand")));

        // The toggle hides every type on the first click and shows every type again on the second.
        inner().requireView().findViewById(R.id.map_legend_toggle).performClick();
        waitFor("all hidden", () -> rowNames().isEmpty());
        inner().requireView().findViewById(R.id.map_legend_toggle).performClick();
        waitFor("all shown", () -> rowNames().size() == 3);
    }

    @Test
    public void tappingARowExpandsItsStatusChipsAndLogsAKpi() throws Exception {
        openCluster("KRM-1", LAT, LNG);
        listShown();
        // Only the tapped row expands; the check on Fresh Mart shows that expansion does not
        // spread to other rows.
        row("Udupi Grand").performClick();
        waitFor("the chips", () -> isShown(row("Udupi Grand").findViewById(R.id.chip_group)));
        assertFalse(isShown(row("Fresh Mart").findViewById(R.id.chip_group)));
        waitFor("the KPI", () -> !kpis("shown").isEmpty());
        // The first "shown" KPI must name the tapped merchant by its id, 1002, with the type
        // "merchant".
        JsonObject kpi = kpis("shown").get(0);
        assertEquals("merchant", kpi.get("poiType").getAsString());
        assertEquals(1002, kpi.get("poiId").getAsInt());

        // A second tap on the same row collapses it again.
        row("Udupi Grand").performClick();
        waitFor("no chips", () -> !isShown(row("Udupi Grand").findViewById(R.id.chip_group)));
    }

    @Test
    public void noMerchantsAndServerErrorsAreShown() throws Exception {
        // KRM-3 has no merchants, so the screen shows the empty message and not an error.
        openCluster("KRM-3", 12.9480, 77.6300);
        TextView error = activity.findViewById(R.id.list_error);
        waitFor("none", () -> isShown(error) && text(error).equals(activity.getString(R.string.merchant_acq_merchants_error_none)));

        // A token the server does not accept makes the merchant request fail with 401.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("userToken", "not.issued.token").commit();
        // Both statics are cleared so that the user and the merchant repository are built again
        // and take up the new token.
        clearStatic(User.class, "user");
        clearStatic(com.ds.merchant.data.merchant.MerchantRepo.class, "merchantRepo");
        // The rebuilt activity gets the same cluster intent, so only the token differs from the
        // first load.
        activity = Robolectric.buildActivity(MerchantActivity.class, activity.getIntent()).setup().get();
        TextView failed = activity.findViewById(R.id.list_error);
        // The failure message ends with the HTTP status code.
        waitFor("the error", () -> isShown(failed) && text(failed).equals(activity.getString(R.string.merchant_acq_merchants_error_failed) + " 401"));
    }

    @Test
    public void theMapShowsNotVisitedMerchantsAndItsLegendHidesThem() throws Exception {
        openCluster("KRM-1", LAT, LNG);
        listShown();
        switchToMap();
        // Only not-visited merchants get a marker: one each for 1001, 1002 and 1006, and none for
        // the visited 1003 to 1005.
        for (int id : new int[]{1001, 1002, 1006}) assertEquals(1, map().getMarkers(id).size());
        for (int id : new int[]{1003, 1004, 1005}) assertTrue(map().getMarkers(id).isEmpty());

        RecyclerView legend = inner().requireView().findViewById(R.id.map_legend_recycler);
        ((View) find(legend, TextView.class, "Grocery").getParent()).performClick();
        idle();
        // The legend hides the grocery markers, keeping them on the map, while the restaurant
        // marker stays visible.
        assertFalse(map().getMarkers(1001).get(0).isVisible());
        assertTrue(map().getMarkers(1002).get(0).isVisible());
        ((View) find(legend, TextView.class, "Grocery").getParent()).performClick();
        idle();
        assertTrue(map().getMarkers(1001).get(0).isVisible());
    }

    @Test
    public void theFitButtonFitsTheMarkers() throws Exception {
        // IND-1's two not-visited merchants lie further apart east to west than north to south.
        openCluster("IND-1", 12.9720, 77.6410);
        ((SwitchMaterial) activity.findViewById(R.id.switch_material)).setChecked(true);
        // The switch is set directly instead of through switchToMap, because IND-1 has no merchant
        // 1001; the wait uses 2002 instead.
        waitFor("the map", () -> inner() instanceof HomeMapFragment && map().getMarkers(2002) != null
                && map().getMarkers(2002).size() == 1);
        // After the fit button, both markers must be inside the visible map.
        inner().requireView().findViewById(R.id.map_fit).performClick();
        idle();
        assertOnScreen(map(), map().getMarkers(2001).get(0));
        assertOnScreen(map(), map().getMarkers(2002).get(0));
    }

    @Test
    public void aMarkerOpensTheMerchantsSheet() throws Exception {
        openCluster("KRM-1", LAT, LNG);
        listShown();
        switchToMap();
        // The sheet repeats the row's data for merchant 1001, including the 0.12 KM distance
        // worked out in the list test.
        View sheet = tapMarker(1001).requireView();
        assertEquals("Sri Sai Stores", text(sheet.findViewById(R.id.mer_name)));
        assertEquals("Grocery", text(sheet.findViewById(R.id.mer_type)));
        assertEquals("14, 5th Cross, Koramangala", text(sheet.findViewById(R.id.mer_address)));
        assertEquals("0.12 KM", text(sheet.findViewById(R.id.mer_dist)));
        assertEquals("Not Visited", text(sheet.findViewById(R.id.mer_status)));
        waitFor("the KPI", () -> !kpis("shown").isEmpty());

        // Turned with the sheet open, the screen comes back without it.
        activity = controller.recreate().get();
        // Recreating the activity, as a rotation does, rebuilds the map. The sheet must not come
        // back with it.
        waitFor("the map again", () -> inner() instanceof HomeMapFragment && map().getMarkers(1002) != null
                && map().getMarkers(1002).size() == 1);
        assertNull(sheet());
        // A tap after the recreation must still open a sheet, this time for 1002.
        tapMarker(1002);
        assertEquals("Udupi Grand", text(sheet().requireView().findViewById(R.id.mer_name)));
    }

    /**
     * Shared by the row and the sheet, which must start the same dialer and navigation intents.
     * Each waitFor checks that an activity was started, and the get call that follows takes it off
     * the queue, so the navigation check sees only its own intent.
     */
    private void assertDialAndNavigation(View call, View navigate) {
        call.performClick();
        waitFor("the dialer", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9800000001", dial.getData().toString());
        navigate.performClick();
        waitFor("the navigation", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent nav = shadowOf(activity).getNextStartedActivity();
        // The navigation target is Sri Sai Stores' point, 0.0005 degrees north and 0.001 east of
        // the fix.
        assertEquals("google.navigation:q=12.9355,77.625", nav.getData().toString());
        assertEquals("com.google.android.apps.maps", nav.getPackage());
        // Each of the two actions must log exactly one KPI.
        waitFor("the KPIs", () -> kpis("call").size() == 1 && kpis("navigate").size() == 1);
    }

    @Test
    public void aRowCallsAndNavigates() throws Exception {
        openCluster("KRM-1", LAT, LNG);
        listShown();
        View row = row("Sri Sai Stores");
        assertDialAndNavigation(row.findViewById(R.id.mer_call), row.findViewById(R.id.mer_navigate));
        // Fresh Mart's row must not show a call button.
        assertFalse(isShown(row("Fresh Mart").findViewById(R.id.mer_call)));
    }

    @Test
    public void theSheetCallsAndNavigates() throws Exception {
        openCluster("KRM-1", LAT, LNG);
        listShown();
        switchToMap();
        View sheet = tapMarker(1001).requireView();
        assertDialAndNavigation(sheet.findViewById(R.id.mer_call), sheet.findViewById(R.id.mer_navigate));
    }

    /**
     * Each of the four ways out of the search bar finishes MerchantActivity, so every case opens
     * the cluster again first.
     */
    @Test
    public void searchingHereGoesBackToTheClusterScreen() throws Exception {
        openCluster("KRM-1", LAT, LNG);
        // Searching a PIN from the keyboard passes it to MainActivity.pin.
        type(search(), "560038");
        find(search(), EditText.class, null).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(activity.isFinishing());
        assertEquals("560038", MainActivity.pin);

        openCluster("KRM-1", LAT, LNG);
        // Picking a place suggestion passes its text to MainActivity.query.
        type(search(), "indira");
        waitFor("the place", () -> find(search(), TextView.class, "Indiranagar, Bengaluru") != null);
        find(search(), TextView.class, "Indiranagar, Bengaluru").performClick();
        assertTrue(activity.isFinishing());
        assertEquals("Indiranagar, Bengaluru", MainActivity.query);

        openCluster("KRM-1", LAT, LNG);
        // The location button is taken as the last child of the bar that holds the text field.
        ViewGroup bar = (ViewGroup) find(search(), EditText.class, null).getParent();
        bar.getChildAt(bar.getChildCount() - 1).performClick(); // the location button
        assertTrue(activity.isFinishing());
        assertNotNull(MainActivity.curr);

        openCluster("KRM-1", LAT, LNG);
        // The first ImageView in the search view also finishes the screen.
        find(search(), ImageView.class, null).performClick();
        assertTrue(activity.isFinishing());
    }
}
