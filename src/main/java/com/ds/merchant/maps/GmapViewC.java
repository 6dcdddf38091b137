/*
 * Wraps a Google Maps MapView in a LinearLayout that shows cluster markers, follows the device
 * location and reports which marker the user selects. The host must call onCreate first, which
 * builds the MapView and requests the map, and must then forward its lifecycle calls. Every map
 * operation does nothing, or returns false or null, until onMapReady stores the GoogleMap. Markers
 * live in one list, and each carries a MarkerTag that id lookup, selection dimming and the type
 * and score visibility filters read. Camera following is shared state: gestures and centerMarker
 * turn isAutoCenter off, and the my-location button turns it back on.
 */
package com.ds.merchant.maps;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ds.merchant.R;
import com.ds.merchant.data.api.cluster.ClusterResp;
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

@SuppressLint("ViewConstructor")
public class GmapViewC extends LinearLayout implements OnMapReadyCallback {

    /**
     * Key under which the MapView's own state is nested inside the host's saved-state Bundle.
     */
    private static final String MAPVIEW_BUNDLE_KEY = "mapViewBundle";
    private static final String MAP_MARKER_LEGEND_PREFIX = "ic_map_l_";

    /**
     * ARGB colours with full alpha; colorBitmapByLevel multiplies the marker image's RGB channels
     * by one of them.
     */
    public static final int MAP_MARKER_COLOUR_LOW = 0xffff9aa2;
    public static final int MAP_MARKER_COLOUR_MID = 0xffffe185;
    public static final int MAP_MARKER_COLOUR_HIGH = 0xffe2f0cb;
    public static final int MAP_MARKER_COLOUR_OTHERS = 0xff9c9c9c;

    /**
     * Receives the id of the marker the user selected, or -1 when a map tap or the my-location
     * button clears the selection.
     */
    public interface OnMarkerSelectedListener {
        void onMarkerSelected(int markerId);
    }

    private GoogleMap googleMap;
    private MapView mapView;
    /**
     * Every marker now on the map; several markers may share one id, so lookups by id gather all
     * matches.
     */
    private final List<Marker> markers = new LinkedList<>();
    private Location location;
    private Polyline route;
    /**
     * isAutoCenter lets onLocation follow the device; shouldZoomClose makes the next follow also
     * zoom to 17; isInitialCenter marks the first fix, which jumps there without animation.
     */
    private boolean isAutoCenter = true;
    private boolean shouldZoomClose = true;
    private boolean isInitialCenter = true;
    /**
     * Legend entries keyed by type, each valued (type, legend name); filled as markers are added
     * and cleared together with them.
     */
    private final Map<String, Pair<String, String>> imagesPerType = new HashMap<>();
    /**
     * Tinted marker bitmaps cached by type joined to score, e.g. type "cafe" and score "2" give
     * key "cafe2"; nothing here clears it, so each key's asset is decoded once.
     */
    private final Map<String, Bitmap> markerForType = new HashMap<>();

    private OnMarkerSelectedListener onMarkerSelectedListener;

    public GmapViewC(Context context) {
        this(context, null);
    }

    public GmapViewC(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GmapViewC(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GmapViewC(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must run before the other lifecycle methods, which skip their work while mapView is null;
     * restores the MapView from the Bundle written by onSaveInstanceState and asks for the map,
     * which arrives later in onMapReady.
     */
    public void onCreate(Bundle mapViewSavedInstanceState) {
        mapView = new MapView(getContext());
        addView(mapView);

        Bundle mapViewBundle = null;
        if (mapViewSavedInstanceState != null) {
            mapViewBundle = mapViewSavedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }

        mapView.onCreate(mapViewBundle);
        mapView.getMapAsync(this);
    }

    public void setOnMarkerSelectedListener(OnMarkerSelectedListener onMarkerSelectedListener) {
        this.onMarkerSelectedListener = onMarkerSelectedListener;
    }

    public void onSaveInstanceState(Bundle outState) {
        // An existing nested Bundle is reused so state already under the key is updated, not
        // replaced; a new one is put before filling because the MapView writes into that same
        // object.
        Bundle mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle);
        }
        if (mapView != null) {
            mapView.onSaveInstanceState(mapViewBundle);
        }
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onStart() {
        if (mapView != null) {
            mapView.onStart();
        }
    }

    public void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
    }

    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Listeners are set only once the map exists; from here on the googleMap null checks in
        // other methods pass.
        googleMap = map;
        hideLocationButton();
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style));
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // Showing the device location on the map needs location permission granted beforehand,
        // otherwise this call throws SecurityException.
        googleMap.setMyLocationEnabled(true);
        // Only user gestures stop auto-centering; camera moves started by this class's own
        // animations leave the flag as it is.
        googleMap.setOnCameraMoveStartedListener(reason -> {
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                isAutoCenter = false;
            }
        });
        // A tap on empty map clears the dimming and reports -1 as no selection.
        googleMap.setOnMapClickListener(latLng -> {
            resetAllMarkerAlpha();
            if (onMarkerSelectedListener != null) {
                onMarkerSelectedListener.onMarkerSelected(-1);
            }
        });
        // Returning true consumes the click, so the map's default info window and centering are
        // skipped in favour of selectMarker's own centering.
        googleMap.setOnMarkerClickListener(marker -> {
            onMarkerSelected(marker);
            return true;
        });
        // Returning true suppresses the default camera move; the next onLocation then animates to
        // the fix and zooms to 17 because shouldZoomClose is set.
        googleMap.setOnMyLocationButtonClickListener(() -> {
            removeRoute();
            isAutoCenter = true;
            shouldZoomClose = true;
            resetAllMarkerAlpha();
            if (onMarkerSelectedListener != null) {
                onMarkerSelectedListener.onMarkerSelected(-1);
            }
            return true;
        });
        isAutoCenter = true;
    }

    /**
     * Moves the view found by the same id lookup as hideLocationButton to the bottom edge with 30
     * px right and bottom margins; the top rule is cleared because it would conflict with
     * ALIGN_PARENT_BOTTOM.
     */
    private void moveLocationButton() {
        if (mapView == null) {
            return;
        }
        View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
        // position on right bottom
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlp.setMargins(0, 0, 30, 30);
    }

    private void hideLocationButton() {
        // Runs 250 ms later on the calling thread's looper and hides the view found by looking up
        // id 2 in the parent of the MapView's view with id 1.
        new Handler().postDelayed(() -> {
            if (mapView != null) {
                View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
                locationButton.setVisibility(View.GONE);
            }
        }, 250);
    }

    /**
     * The location is stored even before the map is ready, so getLocation works early;
     * isInitialCenter stays true until a fix arrives while the map is present.
     */
    public void onLocation(Location location) {
        this.location = location;
        if (googleMap == null) {
            return;
        }
        // The first fix jumps to zoom 17 without animation; later fixes animate only while
        // auto-centering, zooming to 17 once after re-enabling and otherwise keeping the user's
        // zoom.
        if (isInitialCenter) {
            isInitialCenter = false;
            LatLng locCenter = new LatLng(location.getLatitude(), location.getLongitude());
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locCenter, 17));
        } else if (isAutoCenter) {
            LatLng locCenter = new LatLng(location.getLatitude(), location.getLongitude());
            if (shouldZoomClose) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locCenter, 17));
                shouldZoomClose = false;
            } else {
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(locCenter));
            }
        }
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Replaces all markers with the given clusters and fits the camera to them; returns false if
     * the map is not ready, the list is null or clearing fails.
     */
    public boolean setClusterMarkers(List<ClusterResp.DataC> clusters) {
        if (googleMap == null || clusters == null) {
            return false;
        }
        if (!removeAllMarkers()) {
            return false;
        }
        for (ClusterResp.DataC cluster : clusters) {
            // Coordinates come in [longitude, latitude] order, so index 1 is passed as lat and
            // index 0 as lng; entries without exactly two values are skipped.
            if (cluster.getGeometry() != null && cluster.getGeometry().getCoordinates().size() == 2) {
                addMarker(cluster.getId(), cluster.getGeometry().getCoordinates().get(1), cluster.getGeometry().getCoordinates().get(0), cluster.getName(), cluster.getType(), cluster.getScore());
            }
        }
        // -1 makes centerMarker fit every visible marker, which also stops auto-centering.
        centerMarker(-1);
        return true;
    }

    public boolean removeAllMarkers() {
        // The legend is cleared even when the map is not ready, before the early return.
        imagesPerType.clear();
        if (googleMap == null) {
            return false;
        }
        // Removing through the iterator takes each marker off both the map and the list without a
        // ConcurrentModificationException.
        Iterator<Marker> it = markers.iterator();
        while (it.hasNext()) {
            Marker marker = it.next();
            marker.remove();
            it.remove();
        }
        return true;
    }

    /**
     * Gets the tinted icon, anchors it at bottom centre so the pin tip sits on the point, and
     * records the legend entry and tag only when the map returned a marker.
     */
    private boolean addMarker(int id, double lat, double lng, String title, String type, String score) {
        if (googleMap == null) {
            return false;
        }
        String markerName = ClusterResp.getMarkerName(type);
        LatLng latLng = new LatLng(lat, lng);
        Bitmap icon = getMarkerBitmap(type, markerName, score);
        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(title)
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromBitmap(icon)));
        if (marker != null) {
            // A type seen again overwrites its entry, so the legend holds one entry per type.
            imagesPerType.put(type, new Pair<>(type, markerNameToLegendName(markerName)));
            marker.setTag(new MarkerTag(id, type, score));
            markers.add(marker);
            return true;
        }
        return false;
    }

    private Bitmap getMarkerBitmap(String type, String markerName, String score) {
        // A hit returns the shared bitmap; on a miss the asset is decoded, tinted and stored, so
        // later markers with the same type and score reuse it.
        Bitmap bitmap = markerForType.get(type + score);
        if (bitmap != null) {
            return bitmap;
        }
        bitmap = getBitmapFromAsset(getContext(), markerName);
        bitmap = colorBitmapByLevel(score, bitmap);
        markerForType.put(type + score, bitmap);
        return bitmap;
    }

    @Nullable
    private Bitmap colorBitmapByLevel(String score, @NonNull Bitmap src) {
        // every level currently gets the same colour
        int colour = MAP_MARKER_COLOUR_OTHERS;
        // Copies into a mutable bitmap because Canvas needs one; drawing the copy onto itself
        // through the filter sets each pixel's RGB to RGB times the colour over 255, and the
        // source is recycled because only the copy is kept.
        Bitmap mutableBitmap = src.copy(src.getConfig(), true);
        Paint paint = new Paint();
        ColorFilter filter = new LightingColorFilter(colour, 0);
        paint.setColorFilter(filter);
        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawBitmap(mutableBitmap, 0, 0, paint);
        src.recycle();
        return mutableBitmap;
    }

    /**
     * Decodes an image from the app's assets; returns null when the context is null or the asset
     * cannot be opened or decoded, after printing any IOException.
     */
    private static Bitmap getBitmapFromAsset(Context context, String strName) {
        if (context == null) {
            return null;
        }
        AssetManager assetManager = context.getAssets();

        Bitmap bitmap = null;
        try (InputStream istr = assetManager.open(strName)) {
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Drops the extension and adds the prefix, e.g. "shop.png" gives "ic_map_l_shop".
     */
    private String markerNameToLegendName(String markerName) {
        return MAP_MARKER_LEGEND_PREFIX + markerName.split(".png")[0];
    }

    /**
     * Returns a new list, so callers can change it without touching the legend; order follows the
     * HashMap and is not fixed.
     */
    public List<Pair<String, String>> getImagesPerType() {
        return new ArrayList<>(imagesPerType.values());
    }

    /**
     * Removes every marker carrying this id, not just the first; returns true whenever the map is
     * ready, even if nothing matched.
     */
    public boolean removeMarker(int id) {
        if (googleMap == null) {
            return false;
        }
        Marker marker;
        Iterator<Marker> it = markers.iterator();
        while (it.hasNext()) {
            marker = it.next();
            Object tag = marker.getTag();
            if (tag instanceof MarkerTag) {
                MarkerTag markerTag = (MarkerTag) tag;
                if (markerTag.markerId == id) {
                    marker.remove();
                    it.remove();
                }
            }
        }
        return true;
    }
    
    /**
     * Returns null before the map is ready and an empty list when no marker has the id;
     * selectMarker stops in both cases.
     */
    public List<Marker> getMarkers(int id) {
        if (googleMap == null) {
            return null;
        }
        Marker marker;
        List<Marker> foundMarkers = new ArrayList<>();
        Iterator<Marker> it = markers.iterator();
        while (it.hasNext()) {
            marker = it.next();
            Object tag = marker.getTag();
            if (tag instanceof MarkerTag) {
                MarkerTag markerTag = (MarkerTag) tag;
                if (markerTag.markerId == id) {
                    foundMarkers.add(marker);
                }
            }
        }
        return foundMarkers;
    }

    /**
     * With id -1 it fits all visible markers; otherwise it zooms to 18 on the centre of the bounds
     * of the markers with that id. Nothing happens if no marker matches, and any match turns off
     * auto-centering so location updates don't pull the camera away.
     */
    public void centerMarker(int id) {
        if (googleMap == null) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        boolean isMarkersFound = false;
        for (Marker marker : markers) {
            if ((marker.getTag() instanceof MarkerTag && ((MarkerTag) marker.getTag()).markerId == id) ||
                    (id == -1 && marker.isVisible())) {
                LatLng point = marker.getPosition();
                builder.include(point);
                isMarkersFound = true;
            }
        }
        if (isMarkersFound) {
            isAutoCenter = false;
            if (id == -1) {
                if (mapView != null) {
                    // Leaves 100 px of padding between the bounds and the map edges.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
                } else {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
                }
            } else {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(builder.build().getCenter(), 18));
            }
        }
    }

    /**
     * Restores full opacity on every marker, undoing the 0.5 dimming from selectMarker.
     */
    private void resetAllMarkerAlpha() {
        if (googleMap == null) {
            return;
        }

        for (Marker marker: markers) {
            marker.setAlpha(1.0f);
        }
    }

    /**
     * Highlights the markers with this id by dimming all other tagged markers to half opacity,
     * optionally clears the route and centres on them, then reports the id. An unknown id leaves
     * every marker at full opacity and reports nothing.
     */
    public void selectMarker(int markerId, boolean isMoveToCenter) {
        if (googleMap == null) {
            return;
        }

        resetAllMarkerAlpha();
        List<Marker> foundMarkers = getMarkers(markerId);
        if (foundMarkers == null || foundMarkers.size() <= 0) {
            return;
        }

        for (Marker marker: markers) {
            Object tag = marker.getTag();
            if (tag instanceof MarkerTag) {
                if (((MarkerTag) tag).markerId == markerId) {
                    marker.setAlpha(1.0f);
                } else {
                    marker.setAlpha(0.5f);
                }
            }
        }
        if (isMoveToCenter) {
            removeRoute();
            centerMarker(markerId);
        }
        // The report waits until the camera is idle, so the listener runs after any centering
        // animation ends; it removes itself so it fires once, and a later selectMarker replaces it
        // so only the latest id is reported.
        final GoogleMap.OnCameraIdleListener onCameraIdleListener = new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                if (onMarkerSelectedListener != null) {
                    onMarkerSelectedListener.onMarkerSelected(markerId);
                }

                googleMap.setOnCameraIdleListener(null);
            }
        };

        googleMap.setOnCameraIdleListener(onCameraIdleListener);
    }

    /**
     * A marker shows only while both its type flag and its level flag are true: hiding type "cafe"
     * and then showing score "2" leaves a cafe with score 2 hidden.
     */
    public void setVisibilityForType(String type, boolean isVisible) {
        if (googleMap == null) {
            return;
        }
        if (markers != null && markers.size() > 0) {
            for (Marker marker : markers) {
                Object tag = marker.getTag();
                if (tag instanceof MarkerTag) {
                    MarkerTag markerTag = ((MarkerTag) tag);
                    if (type.equals(markerTag.type)) {
                        markerTag.isVisibleByType = isVisible;
                        marker.setVisible(markerTag.isVisibleByLevel && markerTag.isVisibleByType);
                    }
                }
            }
        }
    }

    /**
     * Matches score against MarkerTag.level, which addMarker fills with the cluster's score; the
     * two flags combine as in setVisibilityForType.
     */
    public void setVisibilityForScore(String score, boolean isVisible) {
        if (googleMap == null) {
            return;
        }
        if (markers != null && markers.size() > 0) {
            for (Marker marker : markers) {
                Object tag = marker.getTag();
                if (tag instanceof MarkerTag) {
                    MarkerTag markerTag = ((MarkerTag) tag);
                    if (score.equals(markerTag.level)) {
                        markerTag.isVisibleByLevel = isVisible;
                        marker.setVisible(markerTag.isVisibleByLevel && markerTag.isVisibleByType);
                    }
                }
            }
        }
    }

    /**
     * Marker clicks go through selectMarker with centering, so the listener hears the id after the
     * camera settles; markers without a MarkerTag are ignored.
     */
    private void onMarkerSelected(Marker marker) {
        if (googleMap == null) {
            return;
        }
        Object tag = marker.getTag();
        if (tag instanceof MarkerTag) {
            MarkerTag markerTag = ((MarkerTag) tag);
            int id = markerTag.markerId;
            selectMarker(id, true);
        }
    }

    private void removeRoute() {
        if (route != null) {
            route.remove();
            route = null;
        }
    }
}
