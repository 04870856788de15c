/*
 * Shared base of track points and waypoints. Coordinates are boxed Doubles so that a missing lat
 * or lon attribute stays null.
 */
package gpx;

/**
 * A point of a GPX file: its lat and lon attributes and its name element, null when absent.
 */
public class GpxPoint {
    public final Double latitude;
    public final Double longitude;
    public final String name;

    public GpxPoint(Double latitude, Double longitude, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }
}
