package app.flow

import android.app.Activity
import app.scheduler.TaskScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import layout.LayoutInfo
import layout.LayoutInfoProducer
import layout.LayoutTracker

class ActivityCollectLambda(@JvmField val repository: LayoutInfoSource, @JvmField val activity: Activity) {

    suspend operator fun invoke(scope: TaskScope) {
        val tracker = repository.tracker as LayoutTracker
        val layoutInfo = callbackFlow<LayoutInfo>(LayoutInfoProducer(tracker, activity))
        // distinctUntilChanged drops values equal to the one just before, so repeats never reach
        // the collector.
        MappedFlow(layoutInfo, repository, 0)
            .distinctUntilChanged()
            .collect(StateCollector(repository))
    }
}
