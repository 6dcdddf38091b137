// Stand-in for the Places SDK (com.google.android.libraries.places), whose predictions come from
// Google's server. Here they come from the stand-in server on this machine (system property
// merchant.server, by default http://127.0.0.1:8765/), matched from the place list it geocodes
// with.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient(System.getProperty("merchant.server", "http://127.0.0.1:8765/"), apiKey);
    }
}
