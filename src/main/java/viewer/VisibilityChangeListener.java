/*
 * System UI visibility listener that reports to the handler whether the status bar is shown each
 * time the visibility flags change.
 */
package viewer;

import android.view.View;

import events.ViewEventHandler;

/**
 * Tells the handler whether the system bars are shown each time the system UI visibility changes
 * (before API 30).
 */
public final class VisibilityChangeListener implements View.OnSystemUiVisibilityChangeListener {

    public final ViewEventHandler handler;

    public VisibilityChangeListener(ViewEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // The bar counts as shown while the fullscreen bit is clear: visibility 0 reports true,
        // and any value with SYSTEM_UI_FLAG_FULLSCREEN set reports false.
        handler.onSystemBarsVisibilityChanged((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0);
    }
}
