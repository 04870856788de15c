/*
 * Launches MainActivity the way the launcher does and waits for the route list to fill. It then
 * collects every visible text and writes a PNG of the window. Setup first clears earlier
 * application state, then starts a RoutesServer and stores its base URL. All of this happens
 * before the activity is built, so its first request reaches this server. The test passes only if
 * every title in the routes file appears among the collected texts.
 */
package com.garvelor.app.caminsderonda;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import routesserver.RoutesServer;
import testsupport.Sandbox;

/**
 * The app's start: the routes stand-in on 127.0.0.1, MainActivity launched from the launcher intent
 * with the routes base URL setting pointed at it. The README's start command runs this class: it
 * prints the texts on screen and writes target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityStartTest {
    private RoutesServer server;

    @Before
    public void startServer() throws Exception {
        Sandbox.forgetEarlierApplication();
        server = RoutesServer.start();
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("routes_base_url", server.baseUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherStartShowsTheServedRoutes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package's launch intent carries the launcher's action and category, so the activity
        // starts with the same intent a launcher tap would give it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Loading is asynchronous, so the main looper is idled every 50 ms until the adapter
        // reports at least one item, or 15 seconds pass. On timeout the loop simply ends, and the
        // title assertions below report the failure.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The decor view is measured and laid out again at its current size. This gives rows bound
        // after the data arrived real positions before texts are collected and the bitmap is
        // drawn.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Texts on screen:");
        texts.forEach(t -> System.out.println("  " + t));
        // mkdirs creates target/screens when it is missing and does nothing if it already exists.
        File png = new File("target/screens/main.png");
        png.getParentFile().mkdirs();
        // The bitmap matches the window size. The class runs in native graphics mode so that
        // drawing into it produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());

        // Each title check puts the whole collected list into its failure message, so a missing
        // title shows what was on screen instead.
        for (JsonElement route : new JsonParser().parse(
                new FileReader("stubs/routesserver/routes.json")).getAsJsonArray()) {
            String title = route.getAsJsonObject().get("title").getAsString();
            assertTrue(title + " not on screen: " + texts, texts.contains(title));
        }
    }

    /**
     * Walks the view tree depth-first in child order and adds the text of every non-empty
     * TextView, including subclasses such as buttons. A view that is not shown is skipped together
     * with its whole subtree, because isShown is false when the view or any ancestor is not
     * visible.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
