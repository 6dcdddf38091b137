// Stand-in for Google Maps (play-services-maps). Bounds are fitted with the Web Mercator
// projection of Projection.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(target, from.zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(target, zoom));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Before the map view is laid out its size is 0, and here that still yields a zoom from a
        // one-pixel span, where Google Maps throws IllegalStateException.
        return new CameraUpdate((from, w, h) -> fit(bounds, w, h, padding));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((from, w, h) -> fit(bounds, width, height, padding));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        double spanX = Projection.worldX(bounds.northeast.longitude) - Projection.worldX(bounds.southwest.longitude);
        double spanY = Projection.worldY(bounds.southwest.latitude) - Projection.worldY(bounds.northeast.latitude);
        double zoomX = spanX <= 0 ? MAX_ZOOM : log2(Math.max(1, width - 2 * padding) / spanX);
        double zoomY = spanY <= 0 ? MAX_ZOOM : log2(Math.max(1, height - 2 * padding) / spanY);
        float zoom = (float) Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        LatLng center = Projection.fromWorld(
                (Projection.worldX(bounds.southwest.longitude) + Projection.worldX(bounds.northeast.longitude)) / 2,
                (Projection.worldY(bounds.southwest.latitude) + Projection.worldY(bounds.northeast.latitude)) / 2);
        return new CameraPosition(center, zoom);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
