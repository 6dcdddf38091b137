// Stand-in for Play services' fused location provider (play-services-location), which needs
// Google Play services: how often updates are wanted.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 3_600_000L;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /**
     * The platform provider takes one interval; the fastest interval and the priority change
     * nothing here.
     */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
