// Stand-in for Google Maps (play-services-maps): a plain view that hands a GoogleMap to
// getMapAsync and passes taps to it. It draws no map. Its controls, like the real ones, hold a
// view with id 1 and the my-location button with id 2.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class MapView extends FrameLayout {
    private final GoogleMap googleMap = new GoogleMap(this);
    private final View myLocationButton;

    public MapView(Context context) {
        super(context);
        View surface = new View(context);
        surface.setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xF2));
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout controls = new RelativeLayout(context);
        View compass = new View(context);
        compass.setId(1);
        controls.addView(compass, new RelativeLayout.LayoutParams(0, 0));
        myLocationButton = new View(context);
        myLocationButton.setId(2);
        myLocationButton.setBackgroundColor(Color.WHITE);
        myLocationButton.setVisibility(GONE);
        myLocationButton.setOnClickListener(v -> googleMap.onMyLocationButtonClick());
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        controls.addView(myLocationButton, params);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(googleMap));
    }

    void showMyLocationButton(boolean show) {
        myLocationButton.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift counts, as a tap; drags and pinches do not move the camera as they do
        // in Google Maps.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            googleMap.onTap((int) event.getX(), (int) event.getY());
        }
        return true;
    }

    /**
     * These lifecycle calls do nothing here; Google Maps needs them forwarded to load and draw the
     * map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
