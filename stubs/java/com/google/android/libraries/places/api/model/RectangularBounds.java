// Stand-in for the Places SDK (com.google.android.libraries.places): a box that predictions
// lean towards. The stand-in server's place list is small, so it does not rank by it.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class RectangularBounds implements LocationBias {
    private RectangularBounds() {
    }

    public static RectangularBounds newInstance(LatLng southwest, LatLng northeast) {
        return new RectangularBounds();
    }
}
