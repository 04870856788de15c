/*
 * Tests PhotoViewerActivity under Robolectric with native graphics, so views really render into
 * bitmaps, against a RoutesServer that is started before and stopped after each test. open builds
 * the launching Intent from asset names turned into server URLs. Loading is asynchronous, so await
 * polls a condition while running the main looper. shownPage, selectedDot and drawsColour read the
 * result back from the view tree and its pixels, and tap feeds the activity a touch pair.
 */
package com.garvelor.photoviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;
import com.garvelor.app.caminsderonda.R;
import com.github.piasy.biv.view.BigImageView;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import routesserver.RoutesServer;

/**
 * The photo viewer as the detail screen opens it, on images served by the routes stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerActivityTest {
    /**
     * Three names give the pager three pages. Each name is fetched from the server by URL and also
     * read from disk at stubs/routesserver, so the bytes can be compared.
     */
    private static final String[] FILES = {"cap-de-creus-1.png", "cap-de-creus-2.png", "sagaro-1.png"};
    private RoutesServer server;

    @Before
    public void start() {
        // Each test gets a fresh server, and stop() shuts it after every test, even a failed one.
        server = RoutesServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * start_id is always sent. Null assets sends no "assets" extra at all, which
     * noAssetsGiveAnEmptyPager relies on; it is not the same as an empty array.
     */
    private PhotoViewerActivity open(String[] assets, int startId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class).putExtra("start_id", startId);
        if (assets != null) {
            String[] urls = new String[assets.length];
            for (int i = 0; i < assets.length; i++) {
                urls[i] = server.fileUrl(assets[i]);
            }
            intent.putExtra("assets", urls);
        }
        // setup() takes the activity through create, start, resume and visible, so the pager and
        // indicator are laid out before any assertion.
        return Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked first, so work already done costs no wait. Otherwise it polls
        // every 20 ms for up to 15 s of wall-clock time and fails with "timed out" after that.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs the main-thread callbacks posted by background image loads; without it
            // the condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static BigImageView shownPage(View view) {
        // Of the pager's laid-out pages, the current one is taken to be the visible BigImageView
        // at x 0 in its parent. The search is depth-first and returns the first match.
        if (view instanceof BigImageView && view.isShown() && view.getX() == 0) {
            return (BigImageView) view;
        }
        // For a view that is not a ViewGroup the loop ends at once and the method returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BigImageView page = shownPage(((ViewGroup) view).getChildAt(i));
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    /** Which third of the indicator holds its opaque (selected) dot. */
    private static int selectedDot(View indicator) {
        // Precondition: the indicator must draw at least one fully opaque pixel on its middle row.
        // Otherwise count is 0 and the long division below throws ArithmeticException.
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        long sum = 0;
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            // The unsigned shift by 24 leaves only the alpha byte, so partly transparent dots are
            // not counted.
            if (bitmap.getPixel(x, bitmap.getHeight() / 2) >>> 24 == 0xFF) {
                sum += x;
                count++;
            }
        }
        // The mean x is mapped to a third of the width. Example: width 90 with opaque pixels at x
        // 72 to 78 gives mean 75, and 3 × 75 / 90 truncates to 2. Multiplying by 3 before dividing
        // keeps that precision.
        return (int) (3 * sum / count / bitmap.getWidth());
    }

    /** Whether the page draws the photo's colour at its centre (RGB_565 keeps 5 or 6 bits a channel). */
    private static boolean drawsColour(View page, int rgb) {
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        // Only the centre pixel is sampled, so the photo must cover the page's middle.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        for (int shift = 0; shift < 24; shift += 8) {
            // Shifts 0, 8 and 16 compare blue, green and red; alpha is never compared. Example: a
            // drawn red of 224 against 0xE6 (230) differs by 6 and still matches.
            if (Math.abs((pixel >> shift & 0xFF) - (rgb >> shift & 0xFF)) > 8) {
                return false;
            }
        }
        return true;
    }

    private static void tap(PhotoViewerActivity activity) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a tap rather than a drag.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        // The 500 ms of looper time lets delayed tap handling run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void pagesShowTheServedPhotosFromTheStartPage() throws Exception {
        // Start id 7 is past the three pages, and the test expects the last page, index 2.
        PhotoViewerActivity activity = open(FILES, 7);
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(2, pager.getCurrentItem());
        View indicator = activity.findViewById(R.id.indicator);
        assertEquals(2, selectedDot(indicator));
        // shownPage is called twice because it can return null before the first layout.
        await(() -> shownPage(pager) != null && shownPage(pager).getCurrentImageFile() != null);
        // The file cached behind the shown page must be byte-for-byte the served file.
        assertArrayEquals(Files.readAllBytes(new File("stubs/routesserver", FILES[2]).toPath()),
                Files.readAllBytes(shownPage(pager).getCurrentImageFile().toPath()));
        assertTrue(shownPage(pager).getSSIV().hasImage());
        // Decoding finishes after the file arrives, so the colour check has to poll too.
        await(() -> drawsColour(shownPage(pager), 0xE678A0));

        // Passing false jumps without a smooth scroll, and the single idle is enough for the
        // indicator to redraw.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, selectedDot(indicator));
        // Page 0 is assumed laid out after that idle, so shownPage is no longer null here.
        await(() -> shownPage(pager).getCurrentImageFile() != null);
        assertArrayEquals(Files.readAllBytes(new File("stubs/routesserver", FILES[0]).toPath()),
                Files.readAllBytes(shownPage(pager).getCurrentImageFile().toPath()));
        await(() -> drawsColour(shownPage(pager), 0xC85A3C));
    }

    @Test
    public void tapsToggleFullScreenAndTheSafeAreaClearsTheBars() {
        PhotoViewerActivity activity = open(FILES, 0);
        View appBar = activity.findViewById(R.id.app_bar);
        View decor = activity.getWindow().getDecorView();
        assertEquals(View.VISIBLE, appBar.getVisibility());
        tap(activity);
        assertEquals(View.GONE, appBar.getVisibility());
        // The first tap hides the app bar and the status bars together; the second brings both
        // back.
        assertTrue(!decor.getRootWindowInsets().isVisible(android.view.WindowInsets.Type.statusBars()));
        tap(activity);
        assertEquals(View.VISIBLE, appBar.getVisibility());
        assertTrue(decor.getRootWindowInsets().isVisible(android.view.WindowInsets.Type.statusBars()));

        View safeArea = activity.findViewById(R.id.safe_area);
        // The insets are sent straight to the safe area, so the test expects the system-bar top
        // and bottom insets (24 and 48) to become its padding.
        ViewCompat.dispatchApplyWindowInsets(safeArea, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
        assertEquals(24, safeArea.getPaddingTop());
        assertEquals(48, safeArea.getPaddingBottom());
    }

    @Test
    public void upOrBackClosesTheViewer() {
        PhotoViewerActivity activity = open(FILES, 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // A second activity is opened because the first one is already finishing.
        activity = open(FILES, 0);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noAssetsGiveAnEmptyPager() {
        // Without the extra the adapter must still exist and report zero items.
        PhotoViewerActivity activity = open(null, 0);
        assertEquals(0, ((ViewPager2) activity.findViewById(R.id.view_pager)).getAdapter().getItemCount());
    }
}
