package com.ds.merchant;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ds.merchant.data.api.RetrofitSource;
import com.ds.merchant.data.api.user.UserReq;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the stand-in server, started once in this JVM. Before each
 * test the app's process-wide singletons are cleared, as a new process would have them.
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
        clearStatic(androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        clearStatic(User.class, "user");
        clearStatic(com.ds.merchant.data.cluster.ClusterRepo.class, "clusterRepo");
        clearStatic(com.ds.merchant.data.merchant.MerchantRepo.class, "merchantRepo");
        clearStatic(com.ds.merchant.location.LocationLiveData.class, "locationLiveData");
        clearStatic(RetrofitSource.class, "retrofitSource");
        clearStatic(com.ds.merchant.home.map.HomeClusterMapFragment.class, "bottomSheetModal");
        MainActivity.query = null;
        MainActivity.pin = null;
        MainActivity.curr = null;
        ShadowLog.clear();
    }

    /**
     * The KPI events that the server received in this test, oldest first.
     */
    protected List<JsonObject> kpis() {
        List<JsonObject> kpis = new ArrayList<>();
        for (JsonElement kpi : server.getKpis()) kpis.add(kpi.getAsJsonObject());
        return kpis;
    }

    protected int kpis(String action) {
        int count = 0;
        for (JsonObject kpi : kpis()) {
            if (action.equals(kpi.get("action").getAsString())) count++;
        }
        return count;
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
                .signIn(new UserReq(AGENT_PHONE, "strong-password")).execute().body().token;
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
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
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

    protected static void type(View searchView, String text) {
        find(searchView, EditText.class, null).setText(text);
    }
}
