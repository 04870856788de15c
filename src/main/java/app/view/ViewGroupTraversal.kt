package app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

// Yields the view itself and, for a ViewGroup, everything from its descendants sequence.
fun ViewGroupTraversal(view: View): Sequence<View> = sequence {
    yield(view)
    // Only ViewGroups have children; any other view yields just itself.
    if (view is ViewGroup) {
        yieldAll(view.descendants)
    }
}
