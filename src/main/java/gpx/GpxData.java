/*
 * Holds what MapXmlParser.readDocument collected: the two lists it filled in document order,
 * stored as given rather than copied.
 */
package gpx;

import java.util.List;

/**
 * A GPX document: its tracks and waypoints in file order; the lists are empty, never null, when the
 * file has none.
 */
public final class GpxData {
    public final List<GpxTrack> tracks;
    public final List<GpxWayPoint> wayPoints;

    public GpxData(List<GpxTrack> tracks, List<GpxWayPoint> wayPoints) {
        this.tracks = tracks;
        this.wayPoints = wayPoints;
    }
}
