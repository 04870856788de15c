/*
 * Tests drive MainActivity's route list against a local RoutesServer by writing that server's base
 * URL into the default shared preferences before the activity is built. Each test starts its
 * servers through start, which records them so the After hook stops them all. The list loads off
 * the main thread, so tests poll the main looper with waitUntil until the adapter, the StateLayout
 * or the "ListFragment" log reaches the expected point. Expected row contents and the detail
 * intent's uid are read straight from routes.json with Gson.
 */
package com.garvelor.app.caminsderonda.ui.listroutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import app.garvelor.statelayout.StateLayout;
import com.garvelor.app.caminsderonda.MainActivity;
import com.garvelor.app.caminsderonda.R;
import com.garvelor.app.caminsderonda.ui.detailroute.DetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.Gson;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadows.ShadowLog;
import routesserver.RoutesServer;
import testsupport.Sandbox;

/**
 * The route list, the start screen of MainActivity, against the routes stand-in: loading, the two
 * kinds of error, retry, and opening a route.
 */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds every server a test started, including ones the test stopped itself, so stopServers
     * can stop them even when an assertion fails part way.
     */
    private final List<RoutesServer> servers = new ArrayList<>();
    /**
     * Set only by launch; list, stateLayout and string read through it, so they must not run
     * before launch.
     */
    private MainActivity activity;

    @Before
    public void forgetEarlierApplications() throws Exception {
        Sandbox.forgetEarlierApplication();
    }

    @After
    public void stopServers() {
        servers.forEach(RoutesServer::stop);
    }

    @Test
    public void loadShowsLoadingThenOneRowPerServedRouteInOrder() throws Exception {
        // Port 0 lets the server take any free port, and baseUrl carries whichever port it got.
        launch(start(new File("stubs/routesserver"), 0).baseUrl());
        // A positive item count marks the first delivered result, because the adapter starts
        // empty.
        waitUntil(() -> list().getAdapter().getItemCount() > 0);
        // A first load logs FIRST_LOADING, not the WORKING that a retry logs, and reaches SUCCESS
        // with an empty detail.
        assertEquals(List.of("FIRST_LOADING: ", "SUCCESS: "), listLogs());
        assertEquals(StateLayout.STATE_CONTENT, stateLayout().state);

        JsonArray routes = routes();
        assertEquals(routes.size(), list().getAdapter().getItemCount());
        // RecyclerView creates view holders only after measure and layout; without this,
        // findViewHolderForAdapterPosition returns null.
        layOut();
        for (int i = 0; i < routes.size(); i++) {
            // Row i must match element i of the JSON array, so this also checks that the server's
            // order is kept.
            View row = list().findViewHolderForAdapterPosition(i).itemView;
            assertEquals(routes.get(i).getAsJsonObject().get("title").getAsString(),
                    text(row, R.id.route_title));
            assertEquals(routes.get(i).getAsJsonObject().get("location").getAsString(),
                    text(row, R.id.route_location));
        }
    }

    @Test
    public void httpErrorShowsGenericErrorWithItsMessage() throws Exception {
        // A table the server does not hold answers 404.
        launch(start(new File("stubs/routesserver"), 0).baseUrl() + "nosuch/");
        // waitForError has already checked the icon and that retry is enabled.
        View error = waitForError();
        assertEquals(string(R.string.error_title), text(error, R.id.error_title));
        // The summary is the HTTP status line, code and reason, not a localised string.
        assertEquals("HTTP 404 Not Found", text(error, R.id.error_summary));
    }

    @Test
    public void unreachableServerShowsNoConnectionErrorAndRetryReloadsUntilItIsBack() throws Exception {
        File data = new File("stubs/routesserver");
        // Starting and then stopping the server leaves a URL with a port that nothing listens on,
        // so the load fails to connect instead of getting an HTTP error.
        RoutesServer stopped = start(data, 0);
        stopped.stop();
        launch(stopped.baseUrl());
        View error = waitForError();
        assertEquals(string(R.string.error_no_connection_title), text(error, R.id.error_title));
        assertEquals(string(R.string.error_no_connection_summary), text(error, R.id.error_summary));
        View retry = error.findViewById(R.id.btn_retry);

        // A refresh shows the loading state at once and keeps the button off while it runs; the
        // next error enables it again.
        ShadowLog.clear();
        // ShadowLog was cleared just before, so listLogs sees only this refresh's states.
        retry.performClick();
        // Checked without idling the looper, so the click must switch to loading synchronously.
        assertEquals(StateLayout.STATE_LOADING, stateLayout().state);
        assertFalse(retry.isEnabled());
        // waitForError asserts that the retry button is enabled again after the failure.
        waitForError();
        // A retry logs WORKING, and the failure carries the IOException text, so this is the
        // no-connection branch and not the HTTP one.
        assertEquals(List.of("WORKING: ", "FAILED: java.io.IOException: No connection"), listLogs());

        // Restarting on the same port lets the base URL already stored in preferences reach the
        // new server.
        start(data, stopped.port());
        retry.performClick();
        assertEquals(StateLayout.STATE_LOADING, stateLayout().state);
        assertFalse(retry.isEnabled());
        waitUntil(() -> list().getAdapter().getItemCount() > 0);
        // The whole served table arrives after the reload, and the layout returns to content.
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals(StateLayout.STATE_CONTENT, stateLayout().state);
    }

    @Test
    public void emptyTableShowsAnEmptyListNotAnError() throws Exception {
        // A fresh temporary folder holding only routes.json with "[]" gives a table with zero
        // routes.
        File data = folder.newFolder();
        Files.writeString(new File(data, "routes.json").toPath(), "[]");
        launch(start(data, 0).baseUrl());
        // The item count stays 0 here, so the wait keys on the SUCCESS log line instead.
        waitUntil(() -> listLogs().contains("SUCCESS: "));
        assertEquals(StateLayout.STATE_CONTENT, stateLayout().state);
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void tappingARowOpensDetailActivityWithItsUid() throws Exception {
        launch(start(new File("stubs/routesserver"), 0).baseUrl());
        waitUntil(() -> list().getAdapter().getItemCount() > 0);
        layOut();
        // Position 1, not 0, shows that the uid comes from the tapped row and not simply from the
        // first one.
        list().findViewHolderForAdapterPosition(1).itemView.performClick();

        // Robolectric records started intents instead of launching them; this reads the one the
        // click produced.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        String uid = routes().get(1).getAsJsonObject().get("uid").getAsString();
        assertEquals(uid, started.getStringExtra("uid"));
    }

    private static JsonArray routes() throws Exception {
        // Reads the same file the server serves, so expectations follow the data.
        return new Gson().fromJson(new FileReader("stubs/routesserver/routes.json"), JsonArray.class);
    }

    private RoutesServer start(File data, int port) {
        RoutesServer server = RoutesServer.start(data, port);
        servers.add(server);
        return server;
    }

    private void launch(String baseUrl) {
        // Echoes logged lines to standard output; ShadowLog still keeps them for getLogsForTag.
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the URL is stored before setup below lets the fragment
        // read it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("routes_base_url", baseUrl).commit();
        // setup drives the activity through create, start and resume, so the list's first load
        // begins here.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_view);
    }

    private StateLayout stateLayout() {
        // Assumes the RecyclerView is a direct child of the StateLayout; the cast fails otherwise.
        return (StateLayout) list().getParent();
    }

    /** Waits for the error state and checks what every error shows: icon and enabled retry. */
    private View waitForError() throws InterruptedException {
        waitUntil(() -> stateLayout().state == StateLayout.STATE_ERROR);
        // stateViews is keyed by state, so this is the view shown for the error state.
        View error = stateLayout().stateViews.get(StateLayout.STATE_ERROR);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(R.drawable.ic_baseline_error_24, shadowOf(
                ((ImageView) error.findViewById(R.id.error_icon)).getDrawable()).getCreatedFromResId());
        assertTrue(error.findViewById(R.id.btn_retry).isEnabled());
        return error;
    }

    private void layOut() {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080 by 1920 exact size gives the rows real bounds, so the rows the tests read
        // get holders.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private List<String> listLogs() {
        List<String> messages = new ArrayList<>();
        // The collector's state logs, except EMPTY, which it only logs.
        ShadowLog.getLogsForTag("ListFragment").forEach(item -> {
            // Keeps messages shaped like "STATE: detail", for example "SUCCESS: ", and drops
            // "EMPTY: ..." and any other log line.
            if (item.msg.matches("[A-Z_]+: .*") && !item.msg.startsWith("EMPTY")) {
                messages.add(item.msg);
            }
        });
        return messages;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String string(int id) {
        return activity.getString(id);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is 15 seconds from the first call.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the main-looper tasks posted so far, so results delivered from background
            // threads land before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Fails with "timed out" once the deadline passes without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The pause gives background threads time to progress between looper passes.
            Thread.sleep(20);
        }
    }
}
