/*
 * Layout that hosts a Google MapView showing merchant markers tinted by level, follows the device
 * location, and reports which merchant is selected. The host must call onCreate first, which
 * creates the MapView and requests the map asynchronously, and must then forward the other
 * lifecycle calls. Until onMapReady stores the GoogleMap, most methods return false, return null
 * or do nothing. Each marker carries a MarkerTag with its id, type, level and two visibility
 * flags, which the select, centre, filter and remove methods match on. The camera follows
 * onLocation fixes while isAutoCenter is set; user gestures and marker centring clear it, and the
 * my-location button sets it again. Selections reach the listener as a marker id, or -1 when
 * cleared.
 */
package com.ds.merchant.maps;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ds.merchant.R;
import com.ds.merchant.data.api.merchant.MerchantResp;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GmapView extends LinearLayout implements OnMapReadyCallback {

    //region - Fields
    public static final int MAP_MARKER_COLOUR_OTHERS = 0xFF9C9C9C;
    /**
     * Like the grey colour, each level colour is the multiply colour of a LightingColorFilter, so
     * each RGB channel of the asset is scaled by channel/255. For example, red 0xFF keeps full red
     * and green 0x9A scales green to about 60%.
     */
    public static final int MAP_MARKER_COLOUR_HIGH = 0xFFE2F0CB;
    public static final int MAP_MARKER_COLOUR_MID = 0xFFFFE185;
    public static final int MAP_MARKER_COLOUR_LOW = 0xFFFF9AA2;
    /**
     * Joined to the asset name minus ".png" to form the legend names returned by getImagesPerType.
     */
    private static final String MAP_MARKER_LEGEND_PREFIX = "ic_map_l_";
    /**
     * The MapView's own state is nested under this key inside the host's bundle.
     */
    private static final String MAPVIEW_BUNDLE_KEY = "mapViewBundle";

    /**
     * Every marker currently on the map; it is searched linearly by tag id.
     */
    private final List<Marker> markers = new LinkedList<>();
    /**
     * One legend pair per merchant type, where a later add overwrites the earlier one; only
     * removeAllMarkers clears it.
     */
    private final Map<String, Pair<String, String>> imagesPerType = new HashMap<>();
    /**
     * Tinted bitmaps keyed by type followed directly by level, so type "shop" at level "Low" uses
     * the key "shopLow". Nothing in this class removes entries.
     */
    private final Map<String, Bitmap> markerForType = new HashMap<>();

    /**
     * Null until onMapReady.
     */
    private GoogleMap googleMap;
    private MapView mapView;
    /**
     * Last fix given to onLocation; it is stored even before the map is ready.
     */
    private Location location;
    private Polyline route;
    private OnMarkerSelectedListener onMarkerSelectedListener;

    /**
     * Whether onLocation moves the camera.
     */
    private boolean isAutoCenter = true;
    /**
     * True until the first fix arrives with a ready map; that fix jumps the camera without
     * animation.
     */
    private boolean isInitialCenter = true;
    /**
     * When set, the next followed fix also zooms to 17; after that, fixes only pan.
     */
    private boolean shouldZoomClose = true;
    //endregion

    //region - Life Cycle
    public GmapView(Context context) {
        this(context, null);
    }

    public GmapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GmapView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GmapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The MapView is created here, not in a constructor, so every lifecycle forward is a no-op
     * until this runs.
     */
    public void onCreate(Bundle savedInstanceState) {
        MapView mapView = new MapView(this.getContext());
        addView(mapView);
        this.mapView = mapView;

        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }

        this.mapView.onCreate(mapViewBundle);
        // onMapReady is called later with the map; until then googleMap stays null.
        this.mapView.getMapAsync(this);
    }

    public void setOnMarkerSelectedListener(OnMarkerSelectedListener onMarkerSelectedListener) {
        this.onMarkerSelectedListener = onMarkerSelectedListener;
    }

    /**
     * Reuses or creates the nested bundle and stores it first, so the MapView writes its state
     * under the key onCreate reads.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Bundle mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            savedInstanceState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle);
        }

        if (mapView != null)
            mapView.onSaveInstanceState(mapViewBundle);
    }

    public void onResume() {
        if (mapView != null)
            mapView.onResume();
    }

    public void onStart() {
        if (mapView != null)
            mapView.onStart();
    }

    public void onStop() {
        if (mapView != null)
            mapView.onStop();
    }

    public void onPause() {
        if (mapView != null)
            mapView.onPause();
    }

    public void onDestroy() {
        if (mapView != null)
            mapView.onDestroy();
    }

    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }
    //endregion

    //region - Overrides
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // Posted with a delay; see hideLocationButton.
        hideLocationButton();
        this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style));
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        // Needs the location permission to be granted already, or the map throws
        // SecurityException.
        this.googleMap.setMyLocationEnabled(true);

        // Only user gestures stop following; the camera moves this class starts itself have other
        // reasons and leave the flag alone.
        this.googleMap.setOnCameraMoveStartedListener(reason -> {
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                isAutoCenter = false;
            }
        });

        // A tap on empty map clears any dimming and reports -1.
        this.googleMap.setOnMapClickListener(latLng -> {
            resetAllMarkerAlpha();
            if (this.onMarkerSelectedListener != null) {
                this.onMarkerSelectedListener.onMarkerSelected(-1);
            }
        });

        // Returning true consumes the tap, so the map's default marker handling does not run.
        this.googleMap.setOnMarkerClickListener(marker -> {
            onMarkerSelected(marker);
            return true;
        });

        // Following resumes with a close zoom at the next fix; returning true stops the default
        // camera move, so the camera waits for onLocation.
        this.googleMap.setOnMyLocationButtonClickListener(() -> {
            removeRoute();

            isAutoCenter = true;
            shouldZoomClose = true;
            resetAllMarkerAlpha();
            if (this.onMarkerSelectedListener != null) {
                this.onMarkerSelectedListener.onMarkerSelected(-1);
            }
            return true;
        });

        isAutoCenter = true;
    }
    //endregion

    //region - Methods
    private void moveLocationButton() {
        if (mapView == null)
            return;

        // Get the button view
        View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
        // and next place it, for example, on bottom right (as Google Maps app)
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)
                locationButton.getLayoutParams();
        // position on right bottom
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlp.setMargins(0, 0, 30, 30);
    }

    private void hideLocationButton() {
        // Runs 250 ms later on a Handler tied to the calling thread's looper, and only if the
        // MapView is still set.
        new Handler().postDelayed(() -> {
            if (mapView != null) {
                View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
                locationButton.setVisibility(View.GONE);
            }
        }, 250);
    }

    /**
     * If the map is not ready yet, the fix is only stored and the initial jump waits for a later
     * fix.
     */
    public void onLocation(Location location) {
        this.location = location;

        if (googleMap == null)
            return;

        if (isInitialCenter) {
            isInitialCenter = false;
            // The first fix jumps directly to zoom 17 and clears isInitialCenter, so later fixes
            // only animate, and only while following.
            LatLng locCenter = new LatLng(location.getLatitude(), location.getLongitude());
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locCenter, 17f));
        } else if (isAutoCenter) {
            LatLng locCenter = new LatLng(location.getLatitude(), location.getLongitude());
            if (shouldZoomClose) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locCenter, 17f));
                shouldZoomClose = false;
            } else
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(locCenter));
        }
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Returns false when the map is not ready or the list is null; otherwise it replaces every
     * marker and fits the camera to the visible ones. Only entries with exactly two coordinates
     * get a marker.
     */
    public boolean setMerchantMarkers(List<MerchantResp.Data> merchants) {
        if (googleMap == null || merchants == null)
            return false;

        if (!removeAllMarkers())
            return false;

        for (MerchantResp.Data merchant : merchants) {
            if (merchant.geometry != null && merchant.geometry.coordinates != null && merchant.geometry.coordinates.length == 2) {
                // Index 1 is read as latitude and index 0 as longitude; for example, {"-0.12",
                // "51.5"} gives lat 51.5, lon -0.12. The score field supplies the level here. A
                // non-numeric coordinate throws NumberFormatException.
                addMarker(merchant.id,
                        Double.parseDouble(merchant.geometry.coordinates[1]),
                        Double.parseDouble(merchant.geometry.coordinates[0]),
                        merchant.name, merchant.type, merchant.score);
            }
        }

        centerMarker(-1);
        return true;
    }

    public boolean removeAllMarkers() {
        // The legend is cleared even when the map is not ready and false is returned.
        imagesPerType.clear();

        if (googleMap == null)
            return false;

        Iterator<Marker> iterator = markers.iterator();
        while (iterator.hasNext()) {
            Marker marker = iterator.next();
            marker.remove();
            iterator.remove();
        }

        return true;
    }

    /**
     * Returns false when the map is not ready or the map returns no marker; the legend entry and
     * tag are recorded only on success. The (0.5, 1) anchor puts the bottom centre of the icon on
     * the point.
     */
    private boolean addMarker(int markerId, double latitude, double longitude, String name, String type, String level) {
        if (googleMap == null)
            return false;

        String markerName = MerchantResp.getMarkerName(type);
        LatLng latLng = new LatLng(latitude, longitude);

        Bitmap bitmap = getMarkerBitmap(type, markerName, level);

        Marker marker = googleMap.addMarker(new MarkerOptions().position(latLng).title(name).anchor(0.5f, 1f).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));

        if (marker != null) {
            imagesPerType.put(type, new Pair<>(type, markerNameToLegendName(markerName)));

            marker.setTag(new MarkerTag(markerId, type, level));
            markers.add(marker);

            return true;
        }

        return false;
    }

    /**
     * Removes every marker with the id, writes the new level into each matching merchant in the
     * caller's list, and adds the marker again with the matching colour. If no merchant matches,
     * the marker is only removed.
     */
    public void changeMarkerLevel(int markerId, String newStatus, List<MerchantResp.Data> merchants) {
        removeMarker(markerId);

        for (MerchantResp.Data merchant : merchants) {
            if (merchant.id == markerId) {
                merchant.level = newStatus;

                if (merchant.geometry != null && merchant.geometry.coordinates != null && merchant.geometry.coordinates.length == 2) {
                    addMarker(merchant.id,
                            Double.parseDouble(merchant.geometry.coordinates[1]),
                            Double.parseDouble(merchant.geometry.coordinates[0]),
                            merchant.name, merchant.type, merchant.level);
                }
            }
        }
    }

    /**
     * Builds a tinted bitmap only on the first request for a type and level pair; later requests
     * reuse the cached copy.
     */
    private Bitmap getMarkerBitmap(String type, String markerName, String status) {
        Bitmap bitmap = markerForType.get(type + status);
        if (bitmap != null)
            return bitmap;

        bitmap = getBitmapFromAsset(getContext(), markerName);
        bitmap = colorBitmapByLevel(status, bitmap);

        markerForType.put(type + status, bitmap);
        return bitmap;
    }

    private Bitmap colorBitmapByLevel(String status, Bitmap bitmap) {
        int colour;
        // Any level other than "Low", "Medium" or "High" is treated as "None" and gets the grey
        // colour.
        switch (status) {
            default:
            case "None": {
                colour = MAP_MARKER_COLOUR_OTHERS;
                break;
            }
            case "Low": {
                colour = MAP_MARKER_COLOUR_LOW;
                break;
            }
            case "Medium": {
                colour = MAP_MARKER_COLOUR_MID;
                break;
            }
            case "High": {
                colour = MAP_MARKER_COLOUR_HIGH;
                break;
            }
        }

        // A mutable copy is made, and then that copy is redrawn onto itself through the lighting
        // filter to apply the tint.
        Bitmap resultBitmap = bitmap.copy(bitmap.getConfig(), true);
        Paint paint = new Paint();
        ColorFilter filter = new LightingColorFilter(colour, 0);
        paint.setColorFilter(filter);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, paint);
        // The decoded source is referenced only here and is never cached, so it is recycled right
        // after the copy.
        bitmap.recycle();
        return resultBitmap;
    }

    /**
     * Returns null when the context is null or the asset cannot be opened or read;
     * try-with-resources closes the stream.
     */
    private static Bitmap getBitmapFromAsset(Context context, String strName) {
        if (context == null)
            return null;

        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try (InputStream istr = assetManager.open(strName)) {
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private String markerNameToLegendName(String markerName) {
        // Example: "shop.png" becomes "ic_map_l_shop".
        return MAP_MARKER_LEGEND_PREFIX + markerName.split(".png")[0];
    }

    public List<Pair<String, String>> getImagesPerType() {
        // A fresh list, in HashMap order, with one pair of type and legend name per type.
        return new ArrayList<>(imagesPerType.values());
    }

    /**
     * Removes every marker with the id and returns true whenever the map is ready, even if none
     * matched; legend entries are left as they are.
     */
    public boolean removeMarker(int markerId) {
        if (googleMap == null)
            return false;

        Iterator<Marker> iterator = markers.iterator();
        while (iterator.hasNext()) {
            Marker marker = iterator.next();
            Object tag = marker.getTag();

            if (tag instanceof MarkerTag) {
                MarkerTag markerTag = (MarkerTag) tag;
                if (markerTag.markerId == markerId) {
                    marker.remove();
                    iterator.remove();
                }
            }
        }

        return true;
    }

    /**
     * Returns null when the map is not ready; otherwise returns a new, possibly empty list of
     * markers with the id.
     */
    public List<Marker> getMarkers(int markerId) {
        if (googleMap == null)
            return null;

        List<Marker> foundMarkers = new ArrayList<>();
        for (Marker marker : markers) {

            Object tag = marker.getTag();

            if (tag instanceof MarkerTag) {
                MarkerTag markerTag = (MarkerTag) tag;
                if (markerTag.markerId == markerId) {
                    foundMarkers.add(marker);
                }
            }
        }

        return foundMarkers;
    }

    /**
     * With -1, includes every visible marker; with any other id, includes the markers carrying
     * that id whether visible or not. If nothing matches, the camera stays put and following is
     * not changed.
     */
    public void centerMarker(int markerId) {
        if (googleMap == null)
            return;

        LatLngBounds.Builder bounds = LatLngBounds.builder();
        boolean isMarkersFound = false;

        for (Marker marker : markers) {
            if ((marker.getTag() instanceof MarkerTag && ((MarkerTag) marker.getTag()).markerId == markerId) || (markerId == -1 && marker.isVisible())) {
                LatLng point = marker.getPosition();
                bounds.include(point);
                isMarkersFound = true;
            }
        }

        if (isMarkersFound) {
            // Centring on markers stops location following until a user action sets it again.
            isAutoCenter = false;

            if (markerId == -1) {
                if (this.mapView != null) {
                    int height = this.mapView.getHeight();
                    int width = this.mapView.getWidth();
                    // Fits the bounds into an area 90% of the map width and 80% of its height,
                    // with no padding; for example, a 1000×2000 px map gives a 900×1600 px area.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), (int) (width * .9), (int) (height * 0.8), 0));
                } else
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 200));
            } else
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.build().getCenter(), 18));
        }
    }

    private void resetAllMarkerAlpha() {
        if (googleMap == null)
            return;

        for (Marker marker : markers) {
            marker.setAlpha(1f);
        }

    }

    /**
     * Dims every other tagged marker to half alpha, and optionally clears the route and centres on
     * the selected one. The selection is reported from the next camera-idle event, not at once. If
     * no marker has the id, all markers stay opaque and nothing is reported.
     */
    public void selectMarker(int markerId, boolean isZoom) {
        if (googleMap == null)
            return;

        resetAllMarkerAlpha();
        List<Marker> foundMarkers = getMarkers(markerId);
        if (foundMarkers != null && foundMarkers.size() > 0) {

            for (Marker marker : markers) {
                Object tag = marker.getTag();
                if (tag instanceof MarkerTag) {
                    if (((MarkerTag) tag).markerId == markerId) {
                        marker.setAlpha(1f);
                    } else {
                        marker.setAlpha(.5f);
                    }
                }
            }

            if (isZoom) {
                removeRoute();
                centerMarker(markerId);
            }

            GoogleMap.OnCameraIdleListener listener = () -> {
                if (this.onMarkerSelectedListener != null) {
                    this.onMarkerSelectedListener.onMarkerSelected(markerId);
                }
                // Unregistering here limits it to one report per selection; a newer selection
                // replaces a pending listener.
                googleMap.setOnCameraIdleListener(null);
            };

            googleMap.setOnCameraIdleListener(listener);
        }
    }

    /**
     * Matches the exact type string. A marker is shown only when both its type flag and its level
     * flag are true, so showing a type leaves markers hidden whose level is filtered out.
     */
    public void setVisibilityForType(String filter, boolean visible) {
        if (googleMap == null)
            return;

        if (markers != null && markers.size() > 0) {
            for (Marker marker : markers) {
                Object tag = marker.getTag();
                if (tag instanceof MarkerTag) {
                    MarkerTag markerTag = (MarkerTag) tag;
                    if (filter.equals(markerTag.type)) {
                        markerTag.isVisibleByType = visible;
                        marker.setVisible(markerTag.isVisibleByLevel && markerTag.isVisibleByType);
                    }
                }
            }
        }
    }

    /**
     * Matches the tag's level string and uses the same two-flag rule as setVisibilityForType; the
     * visible markers also decide what centerMarker(-1) fits.
     */
    public void setVisibilityForScore(String filter, boolean visible) {
        if (googleMap == null)
            return;

        if (markers != null && markers.size() > 0) {
            for (Marker marker : markers) {
                Object tag = marker.getTag();
                if (tag instanceof MarkerTag) {
                    MarkerTag markerTag = (MarkerTag) tag;
                    if (filter.equals(markerTag.level)) {
                        markerTag.isVisibleByLevel = visible;
                        marker.setVisible(markerTag.isVisibleByLevel && markerTag.isVisibleByType);
                    }
                }
            }
        }
    }

    /**
     * A tapped tagged marker is selected by id with zoom, so every marker sharing that id is
     * highlighted.
     */
    private void onMarkerSelected(Marker marker) {
        if (googleMap == null)
            return;

        Object tag = marker.getTag();
        if (tag instanceof MarkerTag) {
            MarkerTag markerTag = (MarkerTag) tag;
            int markerId = markerTag.markerId;
            selectMarker(markerId, true);
        }
    }

    private void removeRoute() {
        if (route != null) {
            route.remove();
            route = null;
        }
    }
    //endregion

    //region - Helpers
    public interface OnMarkerSelectedListener {
        /**
         * Receives the selected marker id, or -1 when a map tap or the location button clears the
         * selection.
         */
        void onMarkerSelected(int markerId);
    }
    //endregion
}
