/*
 * Hosts the navigation drawer and app bar around the main navigation graph, and keeps the app in
 * place until location is usable. Each resume runs checkPermissions: first a Play services
 * settings check for a high-accuracy request, then the fine-location permission, and only when
 * both pass does it navigate to the home cluster. A failed settings check opens the resolution
 * dialog and a missing permission opens the permission request; their answers return through
 * onActivityResult and onRequestPermissionsResult, matched by the two request codes. isRefused
 * makes the resume after a refusal skip one check. Fragments call showToolbar and openDrawer to
 * drive the app bar.
 */
package com.ds.merchant;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.ds.merchant.databinding.MerchantAcqActivityMainBinding;
import com.ds.merchant.location.LocationLiveData;
import com.ds.merchant.utils.ToastUtils;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

public class MainActivity extends AppCompatActivity {
    public static String query;
    public static String curr, pin;
    private MerchantAcqActivityMainBinding binding;

    /**
     * Request codes that route the answers back: the settings resolution to onActivityResult, the
     * permission request to onRequestPermissionsResult.
     */
    private static final int R_CODE_LOC_SETT = 778;
    private static final int R_CODE_LOC_PERM = 768;
    /**
     * Set when the user refuses the permission or the location settings, so that the resume which
     * follows the closing request does not ask again at once.
     */
    private boolean isRefused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MerchantAcqActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A refusal skips exactly one check and clears the flag, so the next resume asks again.
        if (isRefused) isRefused = false;
        else checkPermissions();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The app bar's navigation icon opens the drawer.
        binding.appBar.setNavigationOnClickListener(v -> openDrawer());
        binding.navDrawer.setNavigationItemSelectedListener(item -> {
            binding.drawerLayout.close();
            return true;
        });
        setupDrawer();
        // Looks up the logout entry; the null check keeps a menu without that entry from failing.
        MenuItem logoutId = binding.navDrawer.getMenu().findItem(R.id.logoutPlaceholderId);
        if (logoutId != null) {
            logoutId.setOnMenuItemClickListener(item -> {
                logout();
                return true;
            });
        }
    }

    private void logout() {
        // putString with null removes userToken, so LoginActivity's checkLogin no longer redirects
        // back here; finish() drops this activity from the back stack.
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putString("userToken", null)
                .apply();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void setupDrawer() {
        // Connects the drawer menu to the navigation graph, so its items open their destinations.
        NavController navController = Navigation.findNavController(this, R.id.main_nav_fragment);
        AppBarConfiguration.Builder builder = new AppBarConfiguration.Builder(navController.getGraph());

        // Build the app bar config with the drawer layout
        builder.setDrawerLayout(binding.drawerLayout).build();
        // Setup appropriate navigation
        NavigationUI.setupWithNavController(binding.navDrawer, navController);
    }

    public void openDrawer() {
        binding.drawerLayout.open();
    }

    public void showToolbar(boolean isShown, boolean skipAnim, String text) {
        // skipAnim applies the final position and visibility at once; otherwise the bar slides
        // over 500 ms.
        if (skipAnim) {
            if (isShown) {
                binding.appBar.setVisibility(View.VISIBLE);
                binding.appBar.setTranslationY(0);
            } else {
                // Moves the bar up by its own height, for example -168 px for a 168 px bar, so a
                // later slide-in starts off screen.
                binding.appBar.setTranslationY(-binding.appBar.getHeight());
                binding.appBar.setVisibility(View.GONE);
            }
            // A null title falls back to the fixed app name.
            if (text == null) {
                binding.appBar.setTitle("Merchant Acquisition");
            } else {
                binding.appBar.setTitle(text);
            }
        } else {
            if (isShown) {
                // The bar is made visible before it slides to 0, so the slide can be seen.
                binding.appBar.setVisibility(View.VISIBLE);
                binding.appBar.animate()
                        .setDuration(500L)
                        .translationY(0);
            } else {
                // Hiding slides the bar up by its height and sets GONE only when the animation
                // ends, so the bar stays visible while it moves.
                ViewPropertyAnimator animator = binding.appBar.animate();
                Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.appBar.setVisibility(View.GONE);
                        // The view's animator is shared, so the listener is removed; otherwise a
                        // later show animation would hide the bar when it ended.
                        animator.setListener(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                };
                animator
                        .setDuration(500L)
                        .translationY(-binding.appBar.getHeight())
                        .setListener(listener);
            }
            if (text == null) {
                binding.appBar.setTitle("Merchant Acquisition");
            } else {
                binding.appBar.setTitle(text);
            }
        }
        binding.appBar.setTitleTextColor(Color.WHITE);
    }

    /**
     * Result of the settings check: success, or failure with the resolvable exception when there
     * is one and null otherwise.
     */
    private interface OnLocSettResultListener {
        void onLocationResponse(boolean success, ResolvableApiException resolve);
    }

    private void checkPermissions() {
        // Settings are checked first, so the permission request happens only once location is on
        // at high accuracy.
        checkLocationSett((success, resolve) -> {
            if (success) {
                if (needLocation()) {
                    requestLocationPermission();
                } else {
                    try {
                        NavController nav = Navigation.findNavController(this, R.id.main_nav_fragment);
                        // Both checks passed, so the app moves on from the permission screen.
                        nav.navigate(R.id.action_permission_to_home_cluster);
                    } catch (IllegalArgumentException ignored) {
                        // action not available from the current destination
                    }
                }
            } else {
                // Passes resolve to changeLocationSettings; it is null when the error cannot be
                // resolved.
                showLocationSett(this::changeLocationSettings, resolve);
            }
        });
    }

    private void showLocationSett(Consumer<ResolvableApiException> listener, ResolvableApiException resolve) {
        listener.accept(resolve);
    }

    private boolean needLocation() {
        // True while fine location is not granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    private void checkLocationSett(OnLocSettResultListener callback) {
        // check location settings
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .setAlwaysShow(true)
                .addLocationRequest(createLocationRequest());

        SettingsClient client = LocationServices.getSettingsClient(this);
        // Play services checks the device settings against the request from createLocationRequest;
        // the callback runs from either the success listener or the failure listener.
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(locationSettingsResponse -> callback.onLocationResponse(true, null));

        // Only a ResolvableApiException can open the settings dialog; any other failure passes
        // null.
        task.addOnFailureListener(this, e -> {
            if (e instanceof ResolvableApiException) {
                callback.onLocationResponse(false, (ResolvableApiException) e);
            } else {
                callback.onLocationResponse(false, null);
            }
        });
    }

    private void requestLocationPermission() {
        // The answer arrives in onRequestPermissionsResult with R_CODE_LOC_PERM.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, R_CODE_LOC_PERM);
    }

    private void changeLocationSettings(ResolvableApiException resolve) {
        try {
            // Opens the system dialog whose answer comes to onActivityResult. A null resolve
            // throws NullPointerException here and, like a failed send, shows the toast instead.
            resolve.startResolutionForResult(this, R_CODE_LOC_SETT);
        } catch (NullPointerException | IntentSender.SendIntentException e) {
            ToastUtils.showLong(this, R.string.merchant_acq_perm_loc_acc_failed);
        }
    }

    private LocationRequest createLocationRequest() {
        // High accuracy, with LocationLiveData's update interval as both the normal and the
        // fastest rate; the settings check is made against this request.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(LocationLiveData.UPDATE_INTERVAL_MS);
        locationRequest.setFastestInterval(LocationLiveData.UPDATE_INTERVAL_MS);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == R_CODE_LOC_PERM) {
            // An empty result array counts as a refusal, just as a denial does.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                isRefused = true;
                ToastUtils.showLong(this, R.string.merchant_acq_perm_loc_req);
            } else {
                // On a grant the whole check runs again, and it now reaches navigation if the
                // settings still pass.
                checkPermissions();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == R_CODE_LOC_SETT) {
            // Only a non-OK result is handled here; after success, the following onResume runs
            // checkPermissions again.
            if (resultCode != RESULT_OK) {
                isRefused = true;
                ToastUtils.showLong(this, R.string.merchant_acq_perm_loc_acc_failed);
            }
        }
    }
}
