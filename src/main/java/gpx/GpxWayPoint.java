/*
 * Adds no fields; lat, lon and name are read from the wpt element.
 */
package gpx;

/**
 * A wpt: a named place of the file.
 */
public final class GpxWayPoint extends GpxPoint {
    public GpxWayPoint(Double latitude, Double longitude, String name) {
        super(latitude, longitude, name);
    }
}
