/*
 * Publishes one shared, most accurate recent device location from the fused location provider to
 * observers. When the first observer becomes active, it checks the location settings for a
 * high-accuracy request with a 1 s interval and then requests updates on the main looper. When the
 * last observer leaves, it removes the updates. Each fix goes into a short buffer that is bounded
 * by count and age, and the published value is the fix in that buffer with the smallest accuracy
 * radius.
 */
package com.ds.merchant.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.ds.merchant.R;
import com.ds.merchant.utils.ToastUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LocationLiveData extends LiveData<Location> {

    //region - Properties
    public static final int UPDATE_INTERVAL_MS = 1000;

    /**
     * Age limit in seconds; pushNewLocation multiplies it by 1000 to compare with
     * Location.getTime() milliseconds.
     */
    private static final int MAX_TIME_BUFFER = 10;
    private static final int MAX_STORED_LOCATIONS = 10;

    /**
     * Created by the first getInstance call; later calls return it and ignore the context they
     * pass.
     */
    private static LocationLiveData locationLiveData;

    private final Context context;
    /**
     * Recent fixes, oldest first, since new fixes are always appended at the tail.
     */
    private final List<Location> locations;
    private final FusedLocationProviderClient fusedLocationClient;
    private final LocationCallback locationCallback;
    private LocationRequest locationRequest;
    //endregion

    //region - Life Cycle
    private LocationLiveData(Context context) {
        super();

        this.locations = new LinkedList<>();
        // The long-lived singleton keeps only the application context, which is later used for
        // toasts and the settings client.
        this.context = context.getApplicationContext();

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                // Only the last fix of each batch is buffered.
                onNewLocation(locationResult.getLastLocation());
            }
        };

        // Must run here because onActive reads locationRequest both for the settings check and for
        // requesting updates.
        createLocationRequest();
    }

    public static LocationLiveData getInstance(Context context) {
        if (locationLiveData == null) {
            locationLiveData = new LocationLiveData(context);
        }

        return locationLiveData;
    }
    //endregion

    //region - Overrides
    @Override
    protected void onActive() {
        super.onActive();

        // Updates start only after the settings check succeeds, and only if an observer is still
        // active then. On failure or a SecurityException a toast is shown and the stored best fix
        // is published again, or null if none is stored.
        checkPermissions().addOnSuccessListener(locationSettingsResponse -> {
            // Observers may leave while the settings task runs; starting updates then would leave
            // them running after onInactive has already removed them.
            if (!hasActiveObservers()) return;
            try {
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            } catch (SecurityException e) {
                ToastUtils.show(context, R.string.merchant_acq_perm_loc_req);
                onNewLocation(null);
            }
        }).addOnFailureListener(error -> {
            ToastUtils.show(context, R.string.merchant_acq_perm_loc_req);
            onNewLocation(null);
        });
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        try {
            // The buffer is kept, so the next activation may publish an older stored fix before
            // new updates arrive.
            fusedLocationClient.removeLocationUpdates(locationCallback);
        } catch (SecurityException e) {
            onNewLocation(null);
        }
    }
    //endregion

    //region - Internal
    private void onNewLocation(Location location) {
        pushNewLocation(location);
        setValue(getMostAccurateLocation());
    }

    private void pushNewLocation(Location location) {
        if (location == null)
            return;

        // The count limit is applied before the age pruning, so the buffer never holds more than
        // 10 fixes after the add.
        if (locations.size() >= MAX_STORED_LOCATIONS)
            locations.remove(0);

        // Age is measured against the new fix's own timestamp, not the clock. Example: with a new
        // fix at 25000 ms, a stored fix at 14000 ms (diff 11000) is dropped and one at 15000 ms
        // (diff 10000) is kept.
        long currentTime = location.getTime();
        Iterator<Location> iterator = locations.iterator();

        while (iterator.hasNext()) {
            Location temp = iterator.next();
            long diff = currentTime - temp.getTime();
            if (diff > MAX_TIME_BUFFER * 1000) {
                iterator.remove();
            }
        }

        locations.add(location);
    }

    /**
     * Smaller getAccuracy() means a tighter radius. Because of <=, ties go to the later entry; for
     * example, accuracies 8, 5, 5 select the third fix. Returns null on an empty buffer.
     */
    private Location getMostAccurateLocation() {
        if (locations.size() == 0)
            return null;

        Location mostAccurate = locations.get(0);
        for (Location location : locations) {
            if (location.getAccuracy() <= mostAccurate.getAccuracy()) {
                mostAccurate = location;
            }
        }

        return mostAccurate;
    }

    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL_MS);
        locationRequest.setFastestInterval(UPDATE_INTERVAL_MS);
    }

    /**
     * Checks the device location settings against locationRequest; setAlwaysShow is passed to the
     * settings request, and onActive treats a failure like a denied permission.
     */
    private Task<LocationSettingsResponse> checkPermissions() {

        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest
                .Builder()
                .setAlwaysShow(true)
                .addLocationRequest(locationRequest);

        SettingsClient client = LocationServices.getSettingsClient(context);
        return client.checkLocationSettings(builder.build());
    }
    //endregion
}
