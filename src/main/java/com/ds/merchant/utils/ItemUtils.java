/*
 * Helpers for displaying merchant items. They turn snake_case labels into spaced, capitalised text
 * and format the distance from the device location to a merchant's point. They also drop merchants
 * whose visited status is set to anything other than "Not Visited". Both filter overloads apply
 * the same rule; the MerchantResp one builds a new response and carries over forQueryString.
 */
package com.ds.merchant.utils;

import android.location.Location;

import com.ds.merchant.data.api.merchant.MerchantResp;
import com.ds.merchant.data.api.merchant.MerchantResp.Data;
import com.ds.merchant.data.api.merchant.MerchantResp.Geometry;
import com.mapbox.geojson.Point;
import com.mapbox.turf.TurfMeasurement;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ItemUtils {

    /**
     * Convert snake case to normal string.
     */
    public static String removeSnakeCase(String in) {
        if (in == null) return null;
        // Empty input returns here because the final charAt(0) would throw on an empty builder.
        if (in.isEmpty()) return in;
        StringBuilder out = new StringBuilder(in);
        // Each underscore becomes a space and the following character is upper-cased, so
        // "open_now" gives "Open Now". A trailing underscore just becomes a space, and other
        // letters keep their case.
        for (int i = 0; i < out.length(); i++) {
            if (out.charAt(i) == '_') {
                out.replace(i, i + 1, " ");
                if (i + 1 < out.length()) {
                    out.replace(i + 1, i + 2, String.valueOf(Character.toUpperCase(out.charAt(i + 1))));
                }
            }
        }
        out.replace(0, 1, String.valueOf(Character.toUpperCase(out.charAt(0))));
        return out.toString();
    }

    public static String getPoiDistance(Geometry dest, Location location) {
        // A missing location or point, or fewer than two coordinates, yields the "- KM"
        // placeholder, as does an unparsable coordinate below.
        if (location == null || dest == null || dest.coordinates == null || dest.coordinates.length < 2) {
            return "- KM";
        }
        double destLatitude, destLongitude;
        try {
            // Coordinates are stored [longitude, latitude], as every other reader takes them.
            destLatitude = Double.parseDouble(dest.coordinates[1]);
            destLongitude = Double.parseDouble(dest.coordinates[0]);
        } catch (NumberFormatException e) {
            return "- KM";
        }
        Point from = Point.fromLngLat(location.getLongitude(), location.getLatitude());
        Point to = Point.fromLngLat(destLongitude, destLatitude);
        // Turf returns the great-circle distance in kilometres. Locale.US keeps a dot as the
        // decimal separator, so 3.456 is shown as "3.46 KM".
        double distance = TurfMeasurement.distance(from, to, "kilometers");
        return String.format(Locale.US, "%.2f KM", distance);
    }

    public static  List<Data> filterNotVisited(List<Data> data) {
        LinkedList<Data> notVisited = new LinkedList<>();
        if (data == null) return notVisited;

        for (Data item : data) {
            // Items with no internal details or a null status are kept; only a non-null status
            // other than "Not Visited" hides an item.
            if (item.internalDetails != null &&
                    item.internalDetails.visited_status != null &&
                    !"Not Visited".equals(item.internalDetails.visited_status)) {
                // do nothing hide it
            } else {
                notVisited.add(item);
            }
        }
        return notVisited;
    }


    public static  MerchantResp filterNotVisited(MerchantResp data) {
        MerchantResp resp = new MerchantResp();
        // The returned response always carries a non-null list, even when the input or its data is
        // null.
        List<Data> notVisited = resp.data = new LinkedList<>();
        if (data == null) return resp;
        // Copied before the data check so the query string survives when the input has no list.
        resp.forQueryString = data.forQueryString;
        if (data.data == null) return resp;
        for (Data item : data.data) {
            if (item.internalDetails != null &&
                    item.internalDetails.visited_status != null &&
                    !"Not Visited".equals(item.internalDetails.visited_status)) {
                // do nothing hide it
            } else {
                notVisited.add(item);
            }
        }
        return resp;
    }
}
