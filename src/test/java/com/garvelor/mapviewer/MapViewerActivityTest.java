/*
 * Tests launch MapViewerActivity with an intent whose "arg_geo_json_url" extra points at a GPX
 * file on a local RoutesServer, then inspect what the activity recorded on its googleMap: style,
 * polylines, markers and camera updates. Location behaviour is fed through the shadow of the
 * system LocationManager and through shadow permission grants; results are read from the
 * my-location button's icon and tint, from snackbars and from started intents. launch builds the
 * activity and idles the looper once; loaded also polls until markers appear or a toast shows,
 * because the track is fetched and parsed off the main thread. A fresh server is started before
 * each test and stopped after it, and gpx swaps it for one that serves a temporary folder.
 */
package com.garvelor.mapviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import app.location.LocationStatus;
import com.garvelor.app.caminsderonda.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import routesserver.RoutesServer;
import testsupport.Sandbox;

/**
 * The map screen's jobs through MapViewerActivity's own wiring: the track from the routes stand-in,
 * read back from the map stand-in's records; locations fed through Robolectric's LocationManager.
 */
@RunWith(RobolectricTestRunner.class)
public class MapViewerActivityTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set in startServer after the Sandbox reset, so it is the application this test's activities
     * run in.
     */
    private Application app;
    /**
     * Shadow of the same LocationManager the activity gets, so simulated fixes and provider
     * switches reach it.
     */
    private ShadowLocationManager locations;
    /**
     * Replaced by gpx when a test writes its own file; stopServer stops whichever server is
     * current.
     */
    private RoutesServer server;

    @Before
    public void startServer() throws Exception {
        Sandbox.forgetEarlierApplication();
        app = RuntimeEnvironment.getApplication();
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        server = RoutesServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void drawsTheTrackWithItsEndMarkerAndWaypointsAndFitsTheCamera() {
        MapViewerActivity activity = loaded(server.fileUrl("cap-de-creus.gpx"));
        GoogleMap map = activity.googleMap;
        // Only checks that a style JSON was applied, by looking for a key that style JSON uses.
        assertTrue(map.mapStyle.json.contains("featureType"));
        assertEquals(1, map.polylines.size());
        Polyline line = map.polylines.get(0);
        // Both segments joined: 7 + 8 points.
        assertEquals(15, line.getPoints().size());
        // Index 7 is the first point of the second segment, after the seven points of the first,
        // so segments are appended in order.
        assertEquals(new LatLng(42.295872, 3.256465), line.getPoints().get(7));
        // The first track takes the first entry of track_colors.
        assertEquals(app.getResources().getIntArray(R.array.track_colors)[0], line.getColor());
        // Three markers: the end marker first, then the two waypoints in file order.
        assertEquals(3, map.markers.size());
        Marker end = map.markers.get(0);
        assertEquals("Cap de Creus lighthouse loop", end.getTitle());
        assertEquals(new LatLng(42.293, 3.288), end.getPosition());
        // The end marker is told apart by its hue-coloured icon and its z-index, not by its title
        // alone.
        assertEquals(210f, end.options.getIcon().hue, 0f);
        assertEquals(2f, end.getZIndex(), 0f);
        assertEquals("Cadaques", map.markers.get(1).getTitle());
        assertEquals(new LatLng(42.319, 3.316), map.markers.get(2).getPosition());
        assertEquals("Far de Cap de Creus", map.markers.get(2).getTitle());
        // This waypoint's icon is a bitmap rather than a hue.
        assertNotNull(map.markers.get(2).options.getIcon().bitmap);
        CameraUpdate camera = last(map);
        // The bounds cover the track points plus the end marker: longitude 3.288 comes from the
        // end marker, while the waypoint at 42.319, 3.316 lies outside, so waypoints are left out.
        assertEquals(new LatLng(42.281087, 3.256465), camera.bounds.southwest);
        assertEquals(new LatLng(42.304913, 3.288), camera.bounds.northeast);
        // The same bounds are kept in routeBounds, which the fit-route action reuses.
        assertEquals(activity.routeBounds, camera.bounds);
    }

    @Test
    public void tracksCycleTheColoursAndTheBoundsSpanTheAntimeridian() throws Exception {
        // Longitude 185 is -175 once normalised.
        String url = gpx("<trk><name>a</name><trkseg>" + pt(10, 170) + pt(11, 175) + "</trkseg></trk>"
                + "<trk><name>b</name><trkseg>" + pt(12, 185) + "</trkseg></trk>"
                + "<trk><trkseg>" + pt(9, 178) + "</trkseg></trk><trk><trkseg>" + pt(13, 179) + "</trkseg></trk>");
        // Four tracks: a with two points, b with one point at 185, and two unnamed one-point
        // tracks at 9, 178 and 13, 179.
        GoogleMap map = loaded(url).googleMap;
        int[] colours = app.getResources().getIntArray(R.array.track_colors);
        assertEquals(4, map.polylines.size());
        for (int i = 0; i < 4; i++) {
            // Colours wrap by index modulo the array length, so there are never more polylines
            // than colours could cover.
            assertEquals(colours[i % colours.length], map.polylines.get(i).getColor());
        }
        // Track b's point at longitude 185 comes back normalised to -175 as marker 1's position.
        assertEquals(new LatLng(12, -175), map.markers.get(1).getPosition());
        CameraUpdate camera = last(map);
        // Southwest longitude 170 with northeast -175 is a box that runs east through 180, about
        // 15 degrees wide instead of 345; latitudes 9 to 13 come from the unnamed tracks.
        assertEquals(new LatLng(9, 170), camera.bounds.southwest);
        assertEquals(new LatLng(13, -175), camera.bounds.northeast);
    }

    @Test
    public void aTrackListWithoutPointsDrawsAndFitsNothing() throws Exception {
        // A named waypoint and a named track whose only segment holds no points.
        String url = gpx("<wpt lat=\"1\" lon=\"2\"><name>w</name></wpt><trk><name>empty</name><trkseg/></trk>");
        MapViewerActivity activity = launch(url);
        // loaded cannot be used: no marker is drawn and no toast shows, so the wait is on the view
        // model reaching SuccessState.
        waitFor(() -> activity.getViewModel().uiState.getValue() instanceof app.location.SuccessState);
        assertTrue(activity.googleMap.polylines.isEmpty());
        // Even the waypoint gets no marker when the tracks hold no points.
        assertTrue(activity.googleMap.markers.isEmpty());
        assertNull(activity.routeBounds);
        shadowOf(activity).clickMenuItem(R.id.action_zoom_route_fit);
        // With routeBounds null the fit action leaves the camera alone.
        assertTrue(activity.googleMap.cameraUpdates.isEmpty());
    }

    @Test
    public void aFetchOrParseFailureShowsTheErrorToast() throws Exception {
        // A file the server lacks answers 404; the toast text is passed as the assertion message
        // so a failure shows what appeared.
        loaded(server.fileUrl("missing.gpx"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("error: HTTP 404"));
        // Without the reset, the old toast would end loaded's wait at once and would also satisfy
        // the next check.
        ShadowToast.reset();
        // A PNG served where a track is expected fails in parsing and reaches the same error
        // toast.
        MapViewerActivity activity = loaded(server.fileUrl("sagaro-cover.png"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error: "));
        assertTrue(activity.googleMap.polylines.isEmpty());
    }

    @Test
    public void fitRouteMovesTheCameraToTheRouteAgain() {
        MapViewerActivity activity = loaded(server.fileUrl("sagaro.gpx"));
        // Clearing the earlier updates makes last() the fit action's update.
        activity.googleMap.cameraUpdates.clear();
        shadowOf(activity).clickMenuItem(R.id.action_zoom_route_fit);
        assertEquals(activity.routeBounds, last(activity.googleMap).bounds);
        // Padding is 32 dp turned into pixels and truncated by the cast: density 1.0 gives 32,
        // density 2.625 gives 84.
        assertEquals((int) (32 * app.getResources().getDisplayMetrics().density), last(activity.googleMap).padding);
    }

    @Test
    public void downloadEnqueuesTheTrackIntoDownloads() {
        String url = server.fileUrl("sagaro.gpx");
        MapViewerActivity activity = loaded(url);
        shadowOf(activity).clickMenuItem(R.id.action_download_track);
        // The shadow records enqueued requests instead of downloading them.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(url, request.getUri().toString());
        // The title is the last segment of the track URL.
        assertEquals("sagaro.gpx", request.getTitle().toString());
        assertTrue(request.getDestination().toString().endsWith("/Download/sagaro.gpx"));
        // The toast names the path relative to public storage, "Download/sagaro.gpx".
        assertEquals(app.getString(R.string.downloaded_track, "Download/sagaro.gpx"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionTheButtonAsksAndTheFirstFixAfterTheGrantIsCentred() {
        // GPS is on, so once permission is granted the GPS state, not the denial, follows.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MapViewerActivity activity = loaded(server.fileUrl("sagaro.gpx"));
        // onActive posts the GPS state right after permissionDenied; the icon shows each in turn.
        activity.getViewModel().locationSource.setValue(LocationStatus.permissionDenied);
        assertIcon(activity, R.drawable.ic_round_location_disabled_24, R.color.md_theme_onSurface);
        // The activity already asked for permission on start; that request is kept to tell it from
        // the one the button makes.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.binding.fabMyLocation.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The button issues a new request rather than leaving only the start-up one.
        assertNotSame(asked, request);
        assertEquals(FINE, request.requestedPermissions[0]);
        // Granting in the shadow first makes later permission checks pass; the result is then
        // delivered by calling the callback directly, as no dialog runs.
        shadowOf(app).grantPermissions(FINE, COARSE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Lets the activity react to the grant and register for updates before the fix is sent.
        idle();
        Location fix = fix(41.8, 3.07);
        locations.simulateLocation(fix);
        // The fix is handled asynchronously, so the wait is for a camera update that carries a
        // position.
        waitFor(() -> last(activity.googleMap).latLng != null);
        assertEquals(new LatLng(41.8, 3.07), last(activity.googleMap).latLng);
        assertEquals(12f, last(activity.googleMap).zoom, 0f);
        // After the grant the map's my-location layer is on.
        assertTrue(activity.googleMap.isMyLocationEnabled());
    }

    @Test
    public void aPermanentDenialShowsThePermissionSnackbarWhoseActionOpensAppSettings() {
        MapViewerActivity activity = loaded(server.fileUrl("sagaro.gpx"));
        // The request made on start is answered with two denials.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        // After the denial, a snackbar with req_permission_location is shown, and its action opens
        // this package's app details settings.
        Intent settings = snackbarAction(activity, R.string.req_permission_location);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void withFinePermissionAndGpsTheButtonCentresOnTheCurrentFix() {
        shadowOf(app).grantPermissions(FINE, COARSE);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The last known fix differs from the simulated one, which shows that the button centres
        // on the newest fix, 41.9, 3.1, not 41.7, 2.9.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(41.7, 2.9));
        MapViewerActivity activity = loaded(server.fileUrl("sagaro.gpx"));
        // With permission and GPS but no fix yet, the icon is the searching one tinted onSurface.
        assertIcon(activity, R.drawable.ic_round_location_searching_24, R.color.md_theme_onSurface);
        locations.simulateLocation(fix(41.9, 3.1));
        idle();
        // Clearing leaves only the click's camera update for last().
        activity.googleMap.cameraUpdates.clear();
        activity.binding.fabMyLocation.performClick();
        assertEquals(new LatLng(41.9, 3.1), last(activity.googleMap).latLng);
        assertEquals(12f, last(activity.googleMap).zoom, 0f);
    }

    @Test
    public void withGpsOffTheButtonShowsTheGpsSnackbarWhoseActionOpensLocationSettings() {
        shadowOf(app).grantPermissions(FINE, COARSE);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MapViewerActivity activity = loaded(server.fileUrl("sagaro.gpx"));
        // With GPS off, the icon shows the provider-unavailable drawable tinted with the error
        // colour.
        assertIcon(activity, R.drawable.ic_location_provider_unavailable_24, R.color.md_theme_error);
        activity.binding.fabMyLocation.performClick();
        idle();
        Intent settings = snackbarAction(activity, R.string.req_gps_provider);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", settings.getAction());
    }

    @Test
    public void aTapStartsAGeoIntentOnlyWhenAnAppCanHandleIt() {
        shadowOf(app).grantPermissions(FINE, COARSE);
        MapViewerActivity activity = loaded(server.fileUrl("sagaro.gpx"));
        // The listener the activity set is read back from the map and invoked directly.
        GoogleMap.OnMapClickListener tap = activity.googleMap.onMapClickListener;
        tap.onMapClick(new LatLng(41.8, 3.07));
        // With no app able to handle the geo intent, a tap starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Registers an activity with a VIEW, DEFAULT, "geo" filter so intent resolution finds a
        // handler.
        ComponentName maps = new ComponentName("org.example.maps", "org.example.maps.Show");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("geo");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, filter);
        tap.onMapClick(new LatLng(41.8, 3.07));
        Intent geo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The URI carries the tapped coordinates twice, as the location and as a query labelled
        // POI.
        assertEquals("geo:41.8,3.07?q=41.8,3.07(POI)", geo.getDataString());
    }

    @Test
    public void backAndUpCloseTheScreen() {
        MapViewerActivity back = launch(server.fileUrl("sagaro.gpx"));
        // Back is sent through the dispatcher, as the system would send it.
        back.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(back.isFinishing());
        MapViewerActivity up = launch(server.fileUrl("sagaro.gpx"));
        ViewGroup toolbar = up.binding.toolbar;
        // The toolbar's ImageButton child is its navigation (up) button; clicking it must finish
        // the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(up.isFinishing());
    }

    private MapViewerActivity launch(String url) {
        // The activity reads the track URL from the "arg_geo_json_url" extra.
        Intent intent = new Intent(app, MapViewerActivity.class).putExtra("arg_geo_json_url", url);
        // setup drives the activity to resumed, which starts the fetch, the map and the location
        // checks.
        MapViewerActivity activity = Robolectric.buildActivity(MapViewerActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Launches and waits until the track is drawn or the error toast shows. */
    private MapViewerActivity loaded(String url) {
        MapViewerActivity activity = launch(url);
        // Markers end the wait on success, and any toast ends it on failure.
        waitFor(() -> !activity.googleMap.markers.isEmpty() || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    private String gpx(String body) throws Exception {
        // Always the same name, so the URL below is fileUrl("t.gpx").
        File file = new File(folder.getRoot(), "t.gpx");
        Files.writeString(file.toPath(), "<gpx xmlns=\"http://www.topografix.com/GPX/1/1\">" + body + "</gpx>");
        // Restarts the server on the temporary folder, replacing the one from startServer, so it
        // serves the file just written.
        server.stop();
        server = RoutesServer.start(folder.getRoot());
        return server.fileUrl("t.gpx");
    }

    private static String pt(double lat, double lon) {
        // Uses Java's double formatting, so pt(10, 170) yields lat="10.0" lon="170.0".
        return "<trkpt lat=\"" + lat + "\" lon=\"" + lon + "\"/>";
    }

    private static Location fix(double lat, double lon) {
        // Stamps the fix with the current time on both the wall clock and the elapsed-realtime
        // clock, with 5 m accuracy.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static CameraUpdate last(GoogleMap map) {
        // Returns null when no update was made; a caller reading a field from it then fails the
        // test.
        return map.cameraUpdates.isEmpty() ? null : map.cameraUpdates.get(map.cameraUpdates.size() - 1);
    }

    private void assertIcon(MapViewerActivity activity, int drawable, int colour) {
        FloatingActionButton fab = activity.binding.fabMyLocation;
        assertEquals(drawable, shadowOf(fab.getDrawable()).getCreatedFromResId());
        // The tint is applied as a SRC_ATOP colour filter; equality compares its colour and mode.
        assertEquals(new PorterDuffColorFilter(app.getColor(colour), PorterDuff.Mode.SRC_ATOP), fab.getColorFilter());
    }

    /** Finds the shown snackbar with the text, clicks its action and returns the started intent. */
    private Intent snackbarAction(MapViewerActivity activity, int text) {
        View root = activity.binding.getRoot();
        // Looks the snackbar up by the Material library's view ids under the activity's root view.
        TextView message = root.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(text), message.getText().toString());
        root.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // The action's result is read as the next started intent, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) {
        // Loops until the condition holds or 10 seconds pass, idling the main looper each time.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure, so waitFor needs no throws clause.
                throw new AssertionError(e);
            }
        }
        // A final idle and check let a condition met right at the deadline still pass, and
        // otherwise fail with "timed out".
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
