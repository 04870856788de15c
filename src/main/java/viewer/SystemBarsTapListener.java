/*
 * Gesture listener that toggles the photo viewer's system bars on a confirmed single tap, through
 * the window's insets controller. The activity's flag is flipped first and then decides which
 * branch runs, so the flag and the bars stay in step as long as only this listener changes them.
 */
package viewer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.garvelor.photoviewer.PhotoViewerActivity;

/**
 * A single tap toggles the photo viewer's full screen: the system bars hide (a swipe shows them
 * for a moment) or show again. activity.pendingFlag holds whether they are hidden.
 */
public final class SystemBarsTapListener extends GestureDetector.SimpleOnGestureListener {

    public final PhotoViewerActivity activity;

    public SystemBarsTapListener(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    /**
     * GestureDetector confirms a single tap only once the double-tap timeout has ruled out a
     * second tap.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // Example: false becomes true and the bars hide; the next tap sets false and shows them.
        activity.pendingFlag = !activity.pendingFlag;
        if (activity.pendingFlag) {
            // Set before hide, so a swipe from the edge shows the bars only for a moment before
            // they hide again.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars());
        }
        // Returning true consumes the tap.
        return true;
    }
}
