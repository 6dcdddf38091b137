// Stand-in for Google Maps (play-services-maps): what GoogleMap.addMarker makes a marker from.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        // The stand-in shows no info windows, so the title is not kept.
        return this;
    }

    /**
     * Taps find a marker by its image standing on its bottom centre, the anchor (0.5, 1) that
     * the app gives every marker.
     */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
