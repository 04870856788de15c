// Stand-in for the Maps SDK's GoogleMap (the Maps SDK renders and calls back only with Google Play
// services): it draws nothing and records what the app asks of it, the style, the camera moves,
// the polylines, the markers, the my-location layer and the click listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public MapStyleOptions mapStyle;
    public OnMapClickListener onMapClickListener;
    public final List<CameraUpdate> cameraUpdates = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public final List<Marker> markers = new ArrayList<>();
    private boolean myLocationEnabled;

    public boolean setMapStyle(MapStyleOptions style) {
        // Always true, JSON unparsed; the library returns false when the style fails to parse.
        this.mapStyle = style;
        return true;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only sets a flag; the library throws a SecurityException without a location permission
        // granted.
        this.myLocationEnabled = enabled;
    }

    public void moveCamera(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    public void animateCamera(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }
}
