/*
 * One trkseg as MapXmlParser builds it; elements inside it other than trkpt were skipped.
 */
package gpx;

import java.util.List;

/**
 * A trkseg: its track points in file order.
 */
public final class GpxSegment {
    public final List<GpxTrackPoint> trackPoints;

    public GpxSegment(List<GpxTrackPoint> trackPoints) {
        this.trackPoints = trackPoints;
    }
}
