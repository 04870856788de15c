/*
 * Checks the two layers the map screen's track loading rests on. GeoJsonParseTask is run directly
 * with a MapXmlParser on an in-memory GPX string, and the GpxData it returns is checked. ApiClient
 * fetches a file from a local RoutesServer first online and then offline, with Robolectric's
 * ConnectivityManager shadow. A plain OkHttpClient with CacheControlInterceptor in mode 1 shows
 * that mode on its own, with an empty cache.
 */
package com.garvelor.mapviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import apiclient.ApiClient;
import app.location.GeoJsonParseTask;
import app.net.CacheControlInterceptor;
import gpx.GpxData;
import gpx.GpxTrack;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import parsing.MapXmlParser;
import retrofit2.Response;
import routesserver.RoutesServer;

/**
 * The rules the track job rests on: the GPX reading step and the API client's cache modes.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackLoadingRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private RoutesServer server;

    @Before
    public void startServer() {
        // A new server for each test, stopped after it.
        server = RoutesServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void gpxReadsTracksSegmentsWaypointsAndNamesAndSkipsEverythingElse() {
        // Besides the wanted data, the XML holds metadata, a route, elevations, times and
        // extensions (one containing a name and one a trkseg) that the reader must skip.
        String xml = "<?xml version=\"1.0\"?><gpx xmlns=\"http://www.topografix.com/GPX/1/1\" version=\"1.1\">"
                + "<metadata><name>file</name><time>2024-01-01T00:00:00Z</time></metadata>"
                + "<wpt lat=\"1.5\" lon=\"2.5\"><ele>10</ele><name>Spring</name><extensions><name>x</name></extensions></wpt>"
                + "<rte><name>route</name><rtept lat=\"9\" lon=\"9\"><name>r</name></rtept></rte>"
                + "<trk><name>First</name><extensions><trkseg><trkpt lat=\"0\" lon=\"0\"/></trkseg></extensions>"
                + "<trkseg><trkpt lat=\"1\" lon=\"2\"><ele>3</ele><time>t</time></trkpt><trkpt lat=\"1.1\" lon=\"2.1\"/></trkseg>"
                + "<trkseg>\n <trkpt lat=\"1.2\" lon=\"-2.2\"/>\n</trkseg></trk>"
                + "<trk><trkseg/></trk><wpt lat=\"-3\" lon=\"-4\"/></gpx>";
        // invokeSuspend is called directly, so the task body runs synchronously on this thread and
        // its return value is the parsed data.
        GpxData gpx = (GpxData) new GeoJsonParseTask(new MapXmlParser(),
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null).invokeSuspend(Unit.INSTANCE);
        assertEquals(2, gpx.tracks.size());
        GpxTrack first = gpx.tracks.get(0);
        assertEquals("First", first.name);
        // Two segments: the trkseg inside extensions is not counted.
        assertEquals(2, first.trackSegments.size());
        assertEquals(2, first.trackSegments.get(0).trackPoints.size());
        assertEquals(1.1, first.trackSegments.get(0).trackPoints.get(1).latitude, 0);
        // Whitespace inside a segment is skipped, and a negative longitude is kept.
        assertEquals(-2.2, first.trackSegments.get(1).trackPoints.get(0).longitude, 0);
        // A track without a name element gets null, and its empty segment still counts as one
        // segment with no points.
        assertNull(gpx.tracks.get(1).name);
        assertEquals(0, gpx.tracks.get(1).trackSegments.get(0).trackPoints.size());
        assertEquals(2, gpx.wayPoints.size());
        // The waypoint's name comes from its own name element, not the "x" inside its extensions.
        assertEquals("Spring", gpx.wayPoints.get(0).name);
        assertEquals(2.5, gpx.wayPoints.get(0).longitude, 0);
        assertEquals(-3, gpx.wayPoints.get(1).latitude, 0);
        // A waypoint without a name element gets null.
        assertNull(gpx.wayPoints.get(1).name);
    }

    @Test
    public void onlineTheClientAsksTheNetworkAndOfflineItAnswersFromTheCache() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ApiClient client = new ApiClient(app);
        String url = server.fileUrl("sagaro.gpx");
        Response<String> online = fetch(client, url);
        // The request that went to the network carries a one-day max-age, 86400 seconds, so the
        // response can be kept and reused.
        assertEquals("public, max-age=86400", online.raw().networkResponse().request().header("Cache-Control"));
        // With no active network the client treats itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Response<String> offline = fetch(client, url);
        // Offline, the answer comes only from the cache, and its body matches the online one.
        assertNull(offline.raw().networkResponse());
        assertNotNull(offline.raw().cacheResponse());
        assertEquals(online.body(), offline.body());
    }

    @Test
    public void mode1NeverAsksTheNetwork() throws Exception {
        // A 1 MiB cache in an empty temporary folder, with the interceptor in mode 1.
        OkHttpClient http = new OkHttpClient.Builder().cache(new Cache(folder.getRoot(), 1 << 20))
                .addInterceptor(new CacheControlInterceptor(1)).build();
        okhttp3.Response response = http.newCall(new Request.Builder().url(server.fileUrl("sagaro.gpx")).build()).execute();
        // OkHttp answers 504 when a request may use only the cache and nothing is cached, so mode
        // 1 never reaches the server.
        assertEquals(504, response.code());
    }

    @SuppressWarnings("unchecked")
    private static Response<String> fetch(ApiClient client, String url) throws InterruptedException {
        // runBlocking blocks until the suspending fetchXml finishes; the lambda passes its
        // continuation straight to it, and the raw Object result needs the unchecked cast.
        return (Response<String>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> client.apiService.fetchXml(url, continuation));
    }
}
