/*
 * Adds no fields; the subclass only tells a track point from a waypoint.
 */
package gpx;

/**
 * A trkpt: one point of a track segment.
 */
public final class GpxTrackPoint extends GpxPoint {
    public GpxTrackPoint(Double latitude, Double longitude, String name) {
        super(latitude, longitude, name);
    }
}
