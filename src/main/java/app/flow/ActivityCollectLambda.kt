/*
 * Watches the window layout of the given activity through the tracker held by the repository,
 * drops repeated values and hands each new one to a collector built from that repository.
 */
package app.flow

import android.app.Activity
import kotlinx.coroutines.CoroutineScope as TaskScope
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.window.layout.WindowInfoTracker as LayoutTracker

class ActivityCollectLambda(@JvmField val repository: LayoutInfoSource, @JvmField val activity: Activity) {

    suspend operator fun invoke(scope: TaskScope) {
        val tracker = repository.tracker as LayoutTracker
        val layoutInfo = tracker.windowLayoutInfo(activity)
        TransformFlow(layoutInfo, repository, 0)
            .distinctUntilChanged()
            .collect(StateCollector(repository))
    }
}
