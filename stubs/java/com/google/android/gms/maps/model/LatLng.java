// Stand-in for Google Maps (play-services-maps), whose map renderer lives inside Google Play
// services and cannot run here. A point in degrees.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
