/*
 * A pull parser for GPX: readDocument walks the children of gpx, readTrack those of trk and
 * trkseg, and readName those of a point, each looping on nextChild until the element's end tag.
 * Unknown elements go to skip, which recurses through their subtree, so every reader returns with
 * the parser on its own element's end tag. Coordinates come from the lat and lon attributes.
 */
package parsing;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import gmsapi.GmsApi;
import gpx.GpxData;
import gpx.GpxSegment;
import gpx.GpxTrack;
import gpx.GpxTrackPoint;
import gpx.GpxWayPoint;
import tasks.TaskCompletion;

/**
 * Reads a GPX document: its tracks (trk with name and trkseg of trkpt) and waypoints (wpt with
 * name). Every other element (metadata, rte, ele, time, extensions...) is skipped whole.
 */
public final class MapXmlParser {

    /** The location client's flush call: fixes are never held back, so it completes at once. */
    public static final BiConsumer<GmsApi, TaskCompletion> REMOVE_UPDATES_CALL = (client, completion) -> completion.setResult(null);

    /**
     * The parser must stand on the gpx start tag, with namespace processing on.
     */
    public static GpxData readDocument(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Throws XmlPullParserException unless the current event is a start tag named gpx, in any
        // namespace.
        parser.require(XmlPullParser.START_TAG, null, "gpx");
        List<GpxTrack> tracks = new ArrayList<>();
        List<GpxWayPoint> wayPoints = new ArrayList<>();
        while (nextChild(parser)) {
            if (parser.getName().equals("trk")) {
                tracks.add(readTrack(parser));
            } else if (parser.getName().equals("wpt")) {
                // The attributes are read before readName moves the parser on, because they belong
                // to the current start tag.
                wayPoints.add(new GpxWayPoint(attribute(parser, "lat"), attribute(parser, "lon"), readName(parser)));
            } else {
                skip(parser);
            }
        }
        return new GpxData(tracks, wayPoints);
    }

    private static GpxTrack readTrack(XmlPullParser parser) throws XmlPullParserException, IOException {
        String name = null;
        List<GpxSegment> segments = new ArrayList<>();
        while (nextChild(parser)) {
            if (parser.getName().equals("name")) {
                // nextText leaves the parser on the name's end tag, so the next nextChild
                // continues with the following sibling.
                name = parser.nextText();
            } else if (parser.getName().equals("trkseg")) {
                List<GpxTrackPoint> points = new ArrayList<>();
                // The inner loop stops at trkseg's end tag, so the outer loop resumes with trk's
                // next child.
                while (nextChild(parser)) {
                    if (parser.getName().equals("trkpt")) {
                        points.add(new GpxTrackPoint(attribute(parser, "lat"), attribute(parser, "lon"), readName(parser)));
                    } else {
                        skip(parser);
                    }
                }
                segments.add(new GpxSegment(points));
            } else {
                skip(parser);
            }
        }
        return new GpxTrack(name, segments);
    }

    /** Reads a point's children up to its end tag; returns its name, or null. */
    private static String readName(XmlPullParser parser) throws XmlPullParserException, IOException {
        String name = null;
        while (nextChild(parser)) {
            if (parser.getName().equals("name")) {
                name = parser.nextText();
            } else {
                skip(parser);
            }
        }
        return name;
    }

    private static Double attribute(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        // A missing attribute gives null; a non-numeric value such as lat="abc" throws
        // NumberFormatException out of the parse.
        return value == null ? null : Double.valueOf(value);
    }

    /** Moves to the next child start tag (true) or to the current element's end tag (false). */
    private static boolean nextChild(XmlPullParser parser) throws XmlPullParserException, IOException {
        while (true) {
            // Text, comments and other events are passed over, e.g. the whitespace text between a
            // trkseg start tag and its first trkpt.
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                return true;
            }
            if (event == XmlPullParser.END_TAG) {
                return false;
            }
            if (event == XmlPullParser.END_DOCUMENT) {
                // A document that ends inside an open element is reported as a parse error rather
                // than looping forever.
                throw new XmlPullParserException("Unexpected end of document", parser, null);
            }
        }
    }

    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Each nested start tag is skipped recursively, and the loop stops at the matching end
        // tag, so <ext><a/><b><c/></b></ext> is consumed whole.
        while (nextChild(parser)) {
            skip(parser);
        }
    }
}
