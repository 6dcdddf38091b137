// Stand-in for Play services' location settings check (play-services-location): the settings
// allow the requested updates.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
}
