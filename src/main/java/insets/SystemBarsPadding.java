/*
 * A window insets listener that replaces the view's whole padding with the system bar insets each
 * time insets are dispatched.
 */
package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a view by the system bars' insets, so what it holds stays clear of the bars.
 */
public final class SystemBarsPadding implements OnApplyWindowInsetsListener {

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returns the insets unconsumed, so children still receive them.
        return insets;
    }
}
