package app.location

import com.garvelor.mapviewer.MapViewerActivity
import app.scheduler.u_2

internal class LifecycleCollectorLauncher(private val activity: MapViewerActivity) {

    suspend fun launch() {
        // A new ActivityStateCollector is created each time the block runs.
        u_2.q(activity) { ActivityStateCollector(activity).run() }
    }
}
