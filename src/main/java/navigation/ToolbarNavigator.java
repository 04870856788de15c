/*
 * A back-press callback that finishes the photo viewer activity instead of running the default
 * back handling.
 */
package navigation;

import androidx.activity.OnBackPressedCallback;

import com.garvelor.photoviewer.PhotoViewerActivity;

/**
 * Back, and Up through the back dispatcher, close the photo viewer.
 */
public final class ToolbarNavigator extends OnBackPressedCallback {

    public final PhotoViewerActivity activity;

    public ToolbarNavigator(PhotoViewerActivity activity) {
        // Passing true makes the callback enabled as soon as it is registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
