/*
 * Drives the app shell around the route list. It covers the settings round trip back to
 * MainActivity, the theme choice, the about and licences dialogs, and bottom-bar and Up
 * navigation. It also checks that the soft keyboard hides on a touch. Each test starts from a
 * forgotten application, with the routes base URL pointed at a fresh RoutesServer so MainActivity
 * can load its list. Helpers idle the main looper before reading views, because fragment, menu and
 * navigation changes may only show after posted work runs.
 */
package com.garvelor.app.caminsderonda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import com.garvelor.app.caminsderonda.preferences.SettingsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import menu.GeneralSettingsMenuProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import routesserver.RoutesServer;
import testsupport.Sandbox;

/** Issue 7: settings, theme, about, dev mode, the first screen, Up and the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private RoutesServer server;

    @Before
    public void startServer() throws Exception {
        Sandbox.forgetEarlierApplication();
        server = RoutesServer.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("routes_base_url", server.baseUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles before reading the dev-mode item's visibility, so any pending menu update has been
     * applied to the toolbar.
     */
    private static boolean devItemShown(Activity main) {
        idle();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(R.id.action_dev_mode).isVisible();
    }

    /**
     * Returns the preference fragment in settings_container. Idling first lets the fragment's
     * transaction complete before the lookup.
     */
    private static PreferenceFragmentCompat settings(ActivityController<SettingsActivity> c) {
        idle();
        return (PreferenceFragmentCompat) c.get().getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
    }

    @Test
    public void settingsRoundTripRecreatesMainAndShowsDevMode() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        assertFalse(devItemShown(main));

        // Settings is started for a result. The test plays the round trip by hand: it builds
        // SettingsActivity from the captured intent, toggles DEV_MODE, destroys it, then delivers
        // RESULT_CANCELED to main.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<SettingsActivity> s =
                Robolectric.buildActivity(SettingsActivity.class, started.intent).setup();
        settings(s).findPreference("DEV_MODE").performClick();
        s.pause().stop().destroy();
        // Even with RESULT_CANCELED, main ends up recreated, as assertNotSame shows, and the new
        // instance shows the dev-mode item.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle();

        MainActivity recreated = c.get();
        assertNotSame(main, recreated);
        assertTrue(devItemShown(recreated));
        // Choosing dev mode navigates to devModeFragment and shows the Dev mode zone toast.
        shadowOf(recreated).clickMenuItem(R.id.action_dev_mode);
        idle();
        NavController nav = Navigation.findNavController(recreated, R.id.nav_host_fragment);
        assertEquals(R.id.devModeFragment, nav.getCurrentDestination().getId());
        assertEquals("Dev mode zone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void themeChoiceAppliesNowAndAtNextStart() {
        ActivityController<SettingsActivity> s = Robolectric.buildActivity(SettingsActivity.class).setup();
        ListPreference theme = settings(s).findPreference(app.getString(R.string.pref_app_theme_key));
        // With no stored value, the summary reads System default.
        assertEquals("System default", theme.getSummary().toString());

        // Once the value is stored and posted work has run, the default night mode is already
        // MODE_NIGHT_NO. A fresh lookup of the preference then shows Light as its summary.
        theme.setValue("light");
        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        ListPreference shown = settings(s).findPreference(app.getString(R.string.pref_app_theme_key));
        assertEquals("Light", shown.getSummary().toString());

        // Resetting to follow-system and rerunning MyApplication.onCreate shows that the stored
        // choice is applied again at start.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        ((MyApplication) app).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void aboutHeaderTextAndLicences() throws Exception {
        ActivityController<SettingsActivity> s = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = s.get();
        PreferenceFragmentCompat fragment = settings(s);
        assertEquals(app.getString(R.string.title_activity_settings),
                ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // The first row of the preference list holds the about header, whose app icon must have a
        // drawable.
        ImageView icon = fragment.getListView().getChildAt(0).findViewById(R.id.about_app_icon);
        assertNotNull(icon.getDrawable());

        shadowOf(activity).clickMenuItem(R.id.action_about);
        idle();
        AlertDialog about = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("about")).getDialog();
        TextView message = about.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Hiking routes"));
        Set<String> links = new HashSet<>();
        // Collects the URL of every URLSpan in the message. Every double-quoted href value in
        // src/main/assets/about.html must then be among them, so the dialog keeps every link from
        // that asset.
        for (URLSpan span : ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class)) {
            links.add(span.getURL());
        }
        Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(
                Files.readAllBytes(Paths.get("src/main/assets/about.html")), StandardCharsets.UTF_8));
        while (href.find()) {
            assertTrue(href.group(1), links.contains(href.group(1)));
        }
        // LinkMovementMethod is what makes those spans respond to taps. The positive button then
        // dismisses the dialog.
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(about.isShowing());

        shadowOf(activity).clickMenuItem(R.id.action_licenses);
        idle();
        AlertDialog licences = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("licenses")).getDialog();
        WebView web = licences.findViewById(R.id.web_view);
        // The licences URL must use https and must be the last URL the WebView loaded.
        String url = GeneralSettingsMenuProvider.LICENSES_URL;
        assertEquals("https", Uri.parse(url).getScheme());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        View progress = licences.findViewById(R.id.progress);
        // Reporting progress 100 through the WebChromeClient hides the progress view.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        // The neutral button opens the same URL outside the app with ACTION_VIEW.
        licences.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(url, open.getDataString());
    }

    @Test
    public void bottomNavReachesFirstScreenAndUpReturns() {
        // Selecting firstFragment in the bottom bar, then idling, moves navigation there. Its
        // action button shows a toast.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.firstFragment);
        idle();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        assertEquals(R.id.firstFragment, nav.getCurrentDestination().getId());
        main.findViewById(R.id.btn_action).performClick();
        assertEquals("Action done", ShadowToast.getTextOfLatestToast());

        // onSupportNavigateUp returns true, and after idling the current destination is
        // listFragment again.
        assertTrue(main.onSupportNavigateUp());
        idle();
        assertEquals(R.id.listFragment, nav.getCurrentDestination().getId());
    }

    @Test
    public void touchOutsideFocusedFieldHidesKeyboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A focusable EditText is put first in ad_view_container. setCurrentFocus then makes the
        // activity report it as the focused view, so the touch handling has a focused field to act
        // on.
        EditText field = new EditText(main);
        ((FrameLayout) main.findViewById(R.id.ad_view_container)).addView(field, 0);
        idle();
        field.requestFocus();
        shadowOf(main).setCurrentFocus(field);
        InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(field, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        long now = SystemClock.uptimeMillis();
        // A down event at window point (1, 1), the touch this test treats as outside the field,
        // goes through dispatchTouchEvent and the keyboard is hidden.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
