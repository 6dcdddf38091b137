// Stand-in for Google Maps (play-services-maps): the map's UI switches.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * The stand-in shows no map toolbar.
     */
    public void setMapToolbarEnabled(boolean enabled) {
    }
}
