/*
 * Checks two ItemUtils helpers, the distance text from a location fix to a merchant's point and
 * the filter that keeps merchants not yet visited, under Robolectric so that
 * android.location.Location works on the JVM.
 */
package com.ds.merchant.utils;

import android.location.Location;
import android.location.LocationManager;

import com.ds.merchant.data.api.merchant.MerchantResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ItemUtilsTest {

    /**
     * Coordinates are strings, longitude first and then latitude.
     */
    private static MerchantResp.Geometry at(String longitude, String latitude) {
        MerchantResp.Geometry geometry = new MerchantResp.Geometry();
        geometry.coordinates = new String[]{longitude, latitude};
        return geometry;
    }

    private static MerchantResp.Data merchant(int id, boolean hasDetails, String status) {
        MerchantResp.Data merchant = new MerchantResp.Data();
        merchant.id = id;
        if (hasDetails) {
            merchant.internalDetails = new MerchantResp.InternalDetails();
            merchant.internalDetails.visited_status = status;
        }
        return merchant;
    }

    @Test
    public void distanceIsFromTheFixToTheLongitudeLatitudePoint() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9352);
        here.setLongitude(77.6245);
        // One hundredth of a degree north, about 1.11 km.
        assertEquals("1.11 KM", ItemUtils.getPoiDistance(at("77.6245", "12.9452"), here));
        // No fix, or a longitude that is not a number, gives the placeholder "- KM" instead of a
        // distance.
        assertEquals("- KM", ItemUtils.getPoiDistance(at("77.6245", "12.9452"), null));
        assertEquals("- KM", ItemUtils.getPoiDistance(at("east", "12.9452"), here));
    }

    @Test
    public void onlyMerchantsNotVisitedRemain() {
        MerchantResp resp = new MerchantResp();
        resp.data = Arrays.asList(merchant(1, false, null), merchant(2, true, null), merchant(3, true, "Not Visited"),
                merchant(4, true, "in_progress"), merchant(5, true, "onboarded"), merchant(6, true, "rejected"));
        // Kept are no details at all, a null status and "Not Visited"; the other three statuses
        // are dropped, and input order is kept.
        List<MerchantResp.Data> kept = ItemUtils.filterNotVisited(resp).data;
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(kept.get(0).id, kept.get(1).id, kept.get(2).id));
        // The ids are read first, so a list shorter than three fails above with an index error
        // rather than here.
        assertEquals(3, kept.size());
    }
}
