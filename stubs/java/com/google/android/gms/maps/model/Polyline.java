// Stand-in for Google Maps (play-services-maps): a line on the map. Nothing here draws one.
package com.google.android.gms.maps.model;

public final class Polyline {
    public void remove() {
    }
}
