/*
 * Opens DetailActivity for routes served by a local RoutesServer and checks what the screen shows.
 * This covers the StateLayout's loading, content and error views, formatted units, durations and
 * grades with their icons, and images. It also covers the expandable itinerary and the intents for
 * the photo viewer, map viewer and Up. In these tests StateLayout state 0 is content, view 1 is
 * loading and 2 is error. Helpers store the base URL, read rows from the routes file, and wait on
 * the main looper for a state. They can also push a changed TrailItemUi straight to the screen
 * without a new request.
 */
package com.garvelor.app.caminsderonda.ui.detailroute;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import app.collectors.ScreenStateCollector;
import app.detail.DataState;
import app.detail.DetailActivityArgs;
import app.detail.TrailItemUi;
import app.garvelor.statelayout.StateLayout;
import coil.drawable.CrossfadeDrawable;
import com.garvelor.app.caminsderonda.R;
import com.garvelor.app.caminsderonda.models.TrailTypeEnum;
import com.garvelor.app.caminsderonda.views.ExpandableTextView;
import com.garvelor.mapviewer.MapViewerActivity;
import com.garvelor.photoviewer.PhotoViewerActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import routesserver.RoutesServer;
import viewmodel.DetailViewModel;
import testsupport.Sandbox;

/**
 * The route detail through its own wiring (view model, use case, repository, Retrofit) against the
 * routes stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private RoutesServer server;

    @Before
    public void start() throws Exception {
        Sandbox.forgetEarlierApplication();
        server = RoutesServer.start();
        pointAt(server);
        // The UK locale gives the metric formats asserted below. Switching to US gives miles and
        // feet.
        Locale.setDefault(Locale.UK);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void pointAt(RoutesServer routes) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("routes_base_url", routes.baseUrl()).commit();
    }

    private static JsonObject route(int index) throws Exception {
        return new JsonParser().parse(new FileReader("stubs/routesserver/routes.json"))
                .getAsJsonArray().get(index).getAsJsonObject();
    }

    /**
     * Builds and fully sets up the activity for uid, then waits until the StateLayout reaches
     * endState.
     */
    private static DetailActivity open(String uid, int endState) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("uid", uid);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        StateLayout state = activity.findViewById(R.id.content);
        await(() -> state.state == endState);
        return activity;
    }

    /**
     * Idles the main looper every 20 ms until done holds, and fails with timed out once 15 seconds
     * have passed.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(DetailActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Index 1 of the relative compound drawables is the top one. The shadow reports the resource
     * it was created from, so icons compare as resource ids.
     */
    private static int topIcon(DetailActivity activity, int id) {
        return shadowOf(((TextView) activity.findViewById(id)).getCompoundDrawablesRelative()[1]).getCreatedFromResId();
    }

    /**
     * An image counts as loaded when it shows a bitmap, either directly or as the end drawable of
     * a CrossfadeDrawable.
     */
    private static boolean loaded(ImageView view) {
        Drawable shown = view.getDrawable();
        return (shown instanceof CrossfadeDrawable ? ((CrossfadeDrawable) shown).getEnd() : shown) instanceof BitmapDrawable;
    }

    /**
     * Emits a DataState straight into a ScreenStateCollector bound to the activity, then idles.
     * This redraws the screen from a changed item with no network request; the 1 and null
     * arguments are passed as they stand.
     */
    private static void render(DetailActivity activity, TrailItemUi item) {
        new ScreenStateCollector(1, activity).emit(new DataState(item), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Copies t with only type, duration, grade, photos and itinerary replaced; every other field
     * is carried over in constructor order.
     */
    private static TrailItemUi with(TrailItemUi t, TrailTypeEnum type, Integer duration, Integer grade, List photos,
                                    String itinerary) {
        return new TrailItemUi(t.uid, t.sku, type, t.title, t.location, t.lat, t.lon, t.length, duration,
                t.elevationGain, grade, t.cover, photos, t.trackUri, t.description, t.tips, itinerary, t.ctime);
    }

    @Test
    public void showsTheRouteAfterLoading() throws Exception {
        JsonObject route = route(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("uid", route.get("uid").getAsString());
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent).create();
        DetailActivity activity = controller.get();
        StateLayout state = activity.findViewById(R.id.content);
        // After create alone, view 1 (loading) is visible; once the data arrives it is gone and
        // the state is 0.
        assertEquals(View.VISIBLE, state.stateViews.get(1).getVisibility());
        controller.start().resume().visible();
        await(() -> state.state == 0);
        assertEquals(View.GONE, state.stateViews.get(1).getVisibility());
        assertEquals(route.get("title").getAsString(), text(activity, R.id.headline_text));
        assertEquals(route.get("location").getAsString(), text(activity, R.id.headline_text_2));
        assertEquals("11.4 km", text(activity, R.id.tv_length));
        assertEquals(R.drawable.ic_trail_loop, topIcon(activity, R.id.tv_length));
        assertEquals("3 h 30 min", text(activity, R.id.tv_duration));
        assertEquals("420 m", text(activity, R.id.tv_level_gain));
        assertEquals("41 hkg", text(activity, R.id.tv_grade_IBP));
        assertEquals(R.drawable.ic_medium, topIcon(activity, R.id.tv_grade_IBP));
        assertEquals(route.get("description").getAsString(), text(activity, R.id.tv_description));
        // Each line's leading spaces are replaced by a bullet and a space, so a line of two spaces
        // then Bring water is expected as a bullet, a space and Bring water.
        assertEquals(route.get("tips").getAsString().replaceAll("(?m)^ *", "\u2022 "), text(activity, R.id.tv_tips));
        assertEquals(route.get("itinerary").getAsString(), text(activity, R.id.trail_itinerary));
        // Backdrop and gallery images load asynchronously, so the test waits until both hold
        // bitmaps.
        await(() -> loaded(activity.findViewById(R.id.backdrop)) && loaded(activity.findViewById(R.id.photo_gallery)));
        int[] content = new int[2];
        state.getLocationInWindow(content);
        View appBar = activity.findViewById(R.id.app_bar);
        // The content must begin at or below the bottom of a laid-out app bar, so the bar does not
        // cover it.
        assertTrue(appBar.getHeight() > 0 && content[1] >= appBar.getBottom());
    }

    @Test
    public void rendersByTheRulesOfUnitsDurationsGradesAndTypes() throws Exception {
        DetailActivity activity = open(route(1).get("uid").getAsString(), 0);
        // The loaded item is read back from the view model's DataState, so the renders below start
        // from real served data.
        TrailItemUi item = ((DataState) ((DetailViewModel) activity.viewModel.getValue()).uiState.getValue()).data;
        // After switching to US, the same item re-renders in imperial units: 11.4 km becomes 7.08
        // mi, since a mile is 1.609344 km.
        Locale.setDefault(Locale.US);
        render(activity, item);
        assertEquals("7.08 mi", text(activity, R.id.tv_length));
        assertEquals("1377 ft", text(activity, R.id.tv_level_gain));
        // Pairs of grade and expected icon. Below 25 is low, 25 to 44 is medium, and 45 and up is
        // high; each boundary is checked on both sides.
        int[][] gradeIcons = {{0, R.drawable.ic_low}, {24, R.drawable.ic_low}, {25, R.drawable.ic_medium},
                {44, R.drawable.ic_medium}, {45, R.drawable.ic_high}};
        for (int[] grade : gradeIcons) {
            // Duration 135 renders as 2 h 15 min: 135 / 60 gives 2 hours, with 15 minutes left
            // over.
            render(activity, with(item, item.type, 135, grade[0], item.photos, item.itinerary));
            assertEquals(grade[0] + " hkg", text(activity, R.id.tv_grade_IBP));
            assertEquals("grade " + grade[0], grade[1], topIcon(activity, R.id.tv_grade_IBP));
            assertEquals("2 h 15 min", text(activity, R.id.tv_duration));
        }
        // A present but empty photo list renders like none.
        render(activity, with(item, item.type, item.duration, item.gradeIBP, List.of(), item.itinerary));
        // The click still starts the viewer, with an assets array of length zero.
        activity.findViewById(R.id.photo_gallery).performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getStringArrayExtra("assets").length);
        // A linear route served without photos: the thumbnail's click opens the viewer with none.
        JsonObject bare = route(1);
        // A duration under an hour renders as minutes only, so 45 gives 45 min. An empty photos
        // string is how this row is served with no photos.
        bare.addProperty("type", TrailTypeEnum.OUT_TO_BACK.name());
        bare.addProperty("duration", 45);
        bare.addProperty("photos", "");
        // The changed row is written as a one-element JSON array into the temporary folder. A
        // server on that folder replaces the old one, and its URL is stored again.
        Files.writeString(new File(folder.getRoot(), "routes.json").toPath(), "[" + bare + "]");
        server.stop();
        // Reassigning server means the @After method stops this new server.
        server = RoutesServer.start(folder.getRoot());
        pointAt(server);
        activity = open(bare.get("uid").getAsString(), 0);
        assertEquals("45 min", text(activity, R.id.tv_duration));
        assertEquals(R.drawable.ic_trail_linear, topIcon(activity, R.id.tv_length));
        activity.findViewById(R.id.photo_gallery).performClick();
        // Here no assets extra is put at all, so it reads as null rather than an empty array.
        assertNull(shadowOf(activity).getNextStartedActivity().getStringArrayExtra("assets"));
    }

    @Test
    public void failuresEndInTheErrorState() throws Exception {
        // An unknown uid ends in state 2, with the generic error title and a non-empty summary.
        View error = ((StateLayout) open("no-such-route", 2).findViewById(R.id.content)).stateViews.get(2);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_title), text(error, R.id.error_title));
        assertTrue(text(error, R.id.error_summary).length() > 0);

        // A server on the still-empty temporary folder leads to an error summary mentioning 404.
        // That server is stopped once the screen has reached the error state.
        RoutesServer empty = RoutesServer.start(folder.getRoot());
        pointAt(empty);
        error = ((StateLayout) open("any", 2).findViewById(R.id.content)).stateViews.get(2);
        empty.stop();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_title), text(error, R.id.error_title));
        assertTrue(text(error, R.id.error_summary), text(error, R.id.error_summary).contains("404"));

        // With the main server stopped but its URL still stored, the request cannot connect. The
        // screen shows the no-connection title and summary instead.
        server.stop();
        pointAt(server);
        error = ((StateLayout) open(route(1).get("uid").getAsString(), 2).findViewById(R.id.content)).stateViews.get(2);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_no_connection_title),
                text(error, R.id.error_title));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_no_connection_summary),
                text(error, R.id.error_summary));
    }

    @Test
    public void itineraryExpandsAndCollapses() throws Exception {
        DetailActivity activity = open(route(0).get("uid").getAsString(), 0);
        ExpandableTextView itinerary = activity.findViewById(R.id.trail_itinerary);
        View toggle = activity.findViewById(R.id.btn_toggle);
        // Route 0's itinerary is long enough to show the toggle. Expanding lets it grow past four
        // lines, and collapsing restores maxLines 4 and the earlier height. Each click is followed
        // by a second of looper time so the change settles.
        assertEquals(View.VISIBLE, toggle.getVisibility());
        int collapsed = itinerary.getHeight();
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(itinerary.getLineCount(), itinerary.getLayout().getLineCount());
        assertTrue(itinerary.getLineCount() > 4 && itinerary.getHeight() > collapsed);
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, itinerary.getMaxLines());
        assertEquals(collapsed, itinerary.getHeight());

        TrailItemUi item = ((DataState) ((DetailViewModel) activity.viewModel.getValue()).uiState.getValue()).data;
        // A one-sentence itinerary needs no toggle, so it is hidden.
        render(activity, with(item, item.type, item.duration, item.gradeIBP, item.photos, "Short."));
        assertEquals(View.GONE, toggle.getVisibility());
    }

    @Test
    public void galleryMapAndUpLeaveTheScreen() throws Exception {
        JsonObject route = route(1);
        DetailActivity activity = open(route.get("uid").getAsString(), 0);
        activity.findViewById(R.id.photo_gallery).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewerActivity.class.getName(), gallery.getComponent().getClassName());
        // Photo URLs resolve to the server's file URLs, in order, and the viewer starts at index
        // 0.
        assertArrayEquals(new String[]{server.fileUrl("cap-de-creus-1.png"), server.fileUrl("cap-de-creus-2.png")},
                gallery.getStringArrayExtra("assets"));
        assertEquals(0, gallery.getIntExtra("start_id", -1));

        activity.findViewById(R.id.fab2).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapViewerActivity.class.getName(), map.getComponent().getClassName());
        // fab2 opens the map viewer with the route's GPX file URL.
        assertEquals(server.fileUrl("cap-de-creus.gpx"), map.getStringExtra("arg_geo_json_url"));

        // A touch on the toolbar's Up arrow.
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // The Up arrow is taken as the last ImageButton among the toolbar's children. Its centre
        // in window coordinates gets a down and an up event 50 ms apart, after which the activity
        // must be finishing.
        View up = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            up = toolbar.getChildAt(i) instanceof ImageButton ? toolbar.getChildAt(i) : up;
        }
        int[] at = new int[2];
        up.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        float x = at[0] + up.getWidth() / 2f, y = at[1] + up.getHeight() / 2f;
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void argumentsNeedTheUidKey() {
        // fromBundle throws IllegalArgumentException when the bundle has no uid.
        assertThrows(IllegalArgumentException.class, () -> DetailActivityArgs.fromBundle(new Bundle()));
    }
}
