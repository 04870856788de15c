/*
 * Covers three behaviours of the main screen. The first is the rating prompt, driven by launch
 * counts and timestamps in the rate_dialog preferences file. The second is the consent trigger
 * counter kept in default preferences. The third is the pause, resume and destroy lifecycle of the
 * banner ads on the main and detail screens. Every test starts from a forgotten application, with
 * the routes base URL pointed at a fresh RoutesServer. The rating tests move time by rewriting
 * stored timestamps rather than waiting.
 */
package com.garvelor.app.caminsderonda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import com.garvelor.app.caminsderonda.ui.detailroute.DetailActivity;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonParser;
import consent.ui.ConsentFormHelper;
import java.io.FileReader;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import routesserver.RoutesServer;
import testsupport.Sandbox;

/** Issue 8: the rating prompt, the consent trigger and the banners. */
@RunWith(RobolectricTestRunner.class)
public class MainPromptsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * The prompt's own state lives here: install_date, ask_later_date and launch_times are the
     * keys the tests rewrite.
     */
    private final SharedPreferences rating = app.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
    private RoutesServer server;

    @Before
    public void startServer() throws Exception {
        Sandbox.forgetEarlierApplication();
        server = RoutesServer.start();
        prefs.edit().putString("routes_base_url", server.baseUrl()).commit();
    }

    @After
    public void stopServer() {
        // Prompts a test left open are dismissed before the server stops.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        server.stop();
    }

    /** Launches the main screen once and returns the prompt it showed, or null. */
    private AlertDialog launch() {
        // A prompt is detected when the shown-dialog list grows across one full create-to-destroy
        // cycle. The idle after destroy runs posted work first. If the list did not grow, the
        // launch showed nothing and null is returned; otherwise the newest dialog is the prompt.
        int before = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        int after = ShadowDialog.getShownDialogs().size();
        return after > before ? (AlertDialog) ShadowDialog.getShownDialogs().get(after - 1) : null;
    }

    private void daysAgo(String key, int days) {
        // Backdates a stored timestamp. With days 4, the key holds now minus 4 × 86,400,000 =
        // 345,600,000 ms, which is more than a three-day wait.
        rating.edit().putLong(key, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)).commit();
    }

    @Test
    public void promptAtFifthLaunchOnceAndOkOpensStore() {
        // Launches one to four show nothing. The fifth is kept alive in c so its prompt stays up
        // and its buttons can be clicked.
        for (int i = 1; i < 5; i++) assertNull("launch " + i, launch());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(app.getString(R.string.rta_dialog_message),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // A further launch while the prompt is still showing must add no dialog.
        assertNull("a showing prompt is not shown twice", launch());

        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertNull("no prompt after OK", launch());
    }

    @Test
    public void laterWaitsThreeDaysAndNoStopsThePrompt() {
        // After a single launch, backdating install_date by four days makes the second launch
        // prompt. So the install age alone is enough, well short of five launches.
        assertNull(launch());
        daysAgo("install_date", 4);
        AlertDialog prompt = launch();
        assertNotNull("3 days after install", prompt);
        // The neutral button is Later: right after it no prompt shows, and backdating
        // ask_later_date by four days brings the prompt back.
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("just after later", launch());

        daysAgo("ask_later_date", 4);
        prompt = launch();
        assertNotNull("3 days after later", prompt);
        // The negative button is No. Even with ask_later_date ten days back and launch_times at
        // 10, the prompt never returns.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        daysAgo("ask_later_date", 10);
        rating.edit().putInt("launch_times", 10).commit();
        assertNull("no prompt after No", launch());
    }

    @Test
    public void seventhResumeAsksForTheConsentFormAndRestartsTheCount() {
        // The counter starts at 5 under the key exactly as written. Creating the activity raises
        // it to 6. The pause and resume then make the seventh count, which resets it to 0 and asks
        // for the consent form.
        prefs.edit().putInt("TRIGGER_COUNTnull", 5).commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(6, prefs.getInt("TRIGGER_COUNTnull", 0));
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs.getInt("TRIGGER_COUNTnull", -1));
        // No form is available here, so the request only logs under the ConsentForm tag and shows
        // no dialog.
        assertTrue(ShadowLog.getLogsForTag("ConsentForm").stream()
                .anyMatch(l -> l.msg.contains("No available form")));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // A new helper has no consentInformation right after construction. It is set only once the
        // main looper has run posted work for 50 ms.
        ConsentFormHelper helper = new ConsentFormHelper(c.get());
        assertNull(helper.consentInformation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertNotNull(helper.consentInformation);
    }

    @Test
    public void bannersFollowTheirScreens() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        AdView banner = (AdView) ((ViewGroup) c.get().findViewById(R.id.ad_view_container)).getChildAt(0);
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // The banner width is the screen width in dp, truncated to an int. For example, 720 px at
        // density 2.0 gives 360.
        assertEquals((int) (metrics.widthPixels / metrics.density), banner.getAdSize().getWidth());
        assertEquals(app.getString(R.string.google_admob_main_banner_key), banner.getAdUnitId());
        assertNotNull(banner.getRequest());
        // The banner follows the activity: paused on pause, running again on resume, and destroyed
        // with the activity.
        assertFalse(banner.isPaused());
        c.pause();
        assertTrue(banner.isPaused());
        c.resume();
        assertFalse(banner.isPaused());
        c.pause().stop().destroy();
        assertTrue(banner.isDestroyed());

        // The detail screen is opened for the first route in the file; its middle banner must
        // follow the same lifecycle.
        Intent open = new Intent(app, DetailActivity.class).putExtra("uid", new JsonParser()
                .parse(new FileReader("stubs/routesserver/routes.json")).getAsJsonArray()
                .get(0).getAsJsonObject().get("uid").getAsString());
        ActivityController<DetailActivity> d = Robolectric.buildActivity(DetailActivity.class, open).setup();
        AdView middle = d.get().findViewById(R.id.ad_View_Middle);
        assertNotNull(middle.getRequest());
        d.pause();
        assertTrue(middle.isPaused());
        d.resume();
        assertFalse(middle.isPaused());
        d.pause().stop().destroy();
        assertTrue(middle.isDestroyed());
    }
}
