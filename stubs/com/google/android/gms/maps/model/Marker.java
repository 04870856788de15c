// Stand-in for the Maps SDK's Marker (the Maps SDK needs Google Play services): a marker added to
// the map, with the options it was added with.
package com.google.android.gms.maps.model;

public final class Marker {
    public final MarkerOptions options;

    public Marker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position");
        }
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public float getZIndex() {
        return options.getZIndex();
    }
}
