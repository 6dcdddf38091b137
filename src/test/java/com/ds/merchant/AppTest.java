package com.ds.merchant;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.ds.merchant.data.api.RetrofitSource;
import com.ds.merchant.data.api.user.UserReq;
import com.ds.merchant.data.cluster.ClusterRepo;
import com.ds.merchant.data.merchant.MerchantRepo;
import com.ds.merchant.home.map.HomeClusterMapFragment;
import com.ds.merchant.location.LocationLiveData;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the stand-in server, started once in this JVM and put back
 * to its data file before each test. The app's process-wide singletons are cleared too, as a new
 * process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String AGENT_PHONE = "9876543210";
    public static final int AGENT_ID = 7;
    protected static StandInServer server;

    @Before
    public void startServerAndResetApp() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty(RetrofitSource.SERVER_PROPERTY, server.getUrl());
        }
        server.reset();
        // AndroidX keeps the first application for all view models; each test has a new one.
        clearStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        clearStatic(User.class, "user");
        clearStatic(ClusterRepo.class, "clusterRepo");
        clearStatic(MerchantRepo.class, "merchantRepo");
        clearStatic(LocationLiveData.class, "locationLiveData");
        clearStatic(RetrofitSource.class, "retrofitSource");
        clearStatic(HomeClusterMapFragment.class, "bottomSheetModal");
        MainActivity.query = null;
        MainActivity.pin = null;
        MainActivity.curr = null;
        ShadowLog.clear();
    }

    /**
     * The KPI events with this action that the server received in this test, oldest first.
     */
    protected static List<JsonObject> kpis(String action) {
        List<JsonObject> kpis = new ArrayList<>();
        for (JsonElement kpi : server.getKpis()) {
            if (action.equals(kpi.getAsJsonObject().get("action").getAsString())) kpis.add(kpi.getAsJsonObject());
        }
        return kpis;
    }

    protected static void clearStatic(Class<?> type, String field) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Stores a token that the server issued for the agent, as a finished login does.
     */
    protected static void loggedIn() throws IOException {
        String token = RetrofitSource.getInstance().getService()
                .signIn(new UserReq(AGENT_PHONE, System.getProperty(LoginActivity.PASSWORD_PROPERTY))).execute().body().token;
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("userToken", token).putInt("userId", AGENT_ID).commit();
    }

    protected static void grantLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    protected static void moveTo(double latitude, double longitude) {
        // Updates come at most once a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    /**
     * Runs the main looper, letting its clock move on, until the condition holds; answers from the
     * server arrive on it.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean isShown(View view) {
        return view != null && view.isShown();
    }

    protected static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * The first view under root of the type whose text is the given one, or any of the type when
     * text is null.
     */
    protected static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || (root instanceof TextView && text.equals(text((TextView) root))))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The GoogleMap of a GmapView or GmapViewC, whose first child is the MapView.
     */
    protected static GoogleMap googleMap(ViewGroup map) {
        GoogleMap[] googleMap = new GoogleMap[1];
        ((MapView) map.getChildAt(0)).getMapAsync(m -> googleMap[0] = m);
        idle();
        return googleMap[0];
    }

    protected static void tapMarker(ViewGroup map, Marker marker) {
        Point point = googleMap(map).getProjection().toScreenLocation(marker.getPosition());
        point.y -= marker.getIcon().getBitmap().getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        View mapView = map.getChildAt(0);
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y, 0));
        idle();
    }

    protected static void assertOnScreen(ViewGroup map, Marker marker) {
        Point p = googleMap(map).getProjection().toScreenLocation(marker.getPosition());
        assertTrue(p + " is outside the map", p.x >= 0 && p.x <= map.getWidth() && p.y >= 0 && p.y <= map.getHeight());
    }

    protected static void type(View searchView, String text) {
        find(searchView, EditText.class, null).setText(text);
    }
}
