/*
 * One trk as MapXmlParser.readTrack builds it; if a track has more than one name element, the last
 * one read is kept.
 */
package gpx;

import java.util.List;

/**
 * A trk: its name, null when absent, and its segments in file order.
 */
public final class GpxTrack {
    public final String name;
    public final List<GpxSegment> trackSegments;

    public GpxTrack(String name, List<GpxSegment> trackSegments) {
        this.name = name;
        this.trackSegments = trackSegments;
    }
}
