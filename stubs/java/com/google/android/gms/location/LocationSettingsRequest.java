// Stand-in for Play services' location settings check (play-services-location).
package com.google.android.gms.location;

/**
 * The check asks only whether location is on, so the request holds nothing.
 */
public final class LocationSettingsRequest {
    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
