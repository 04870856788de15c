/*
 * Window insets listener that reports to the handler whether the status bars are visible each time
 * the insets change.
 */
package viewer;

import android.view.View;
import android.view.WindowInsets;

import events.ViewEventHandler;

/**
 * Tells the handler whether the system bars are shown each time the window insets change (API 30
 * and later), then lets the view apply the insets as usual.
 */
public final class InsetsChangeListener implements View.OnApplyWindowInsetsListener {

    public final ViewEventHandler handler;

    public InsetsChangeListener(ViewEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // Only the status bars are checked; WindowInsets.isVisible is available only from API 30.
        handler.onSystemBarsVisibilityChanged(insets.isVisible(WindowInsets.Type.statusBars()));
        // Returning the view's own result keeps the view's default inset handling in place.
        return v.onApplyWindowInsets(insets);
    }
}
